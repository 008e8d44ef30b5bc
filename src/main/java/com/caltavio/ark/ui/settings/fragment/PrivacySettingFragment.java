/*
 * Shows the main privacy settings screen: two summary labels read from TokenUtil and rows that
 * lead to the sub-screens. When the view is created it binds the views and sets up four click
 * listeners, each passing a screen key to the listener. It then turns the stored "msg_type" and
 * "visible_type" ints into label text. Both the back and close icons lead to "settingsFragment".
 */
package com.caltavio.ark.ui.settings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltavio.ark.R;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.ark.util.TokenUtil;

/**
 * 隐私设置模块
 */
public class PrivacySettingFragment extends Fragment {
    private Context context;
    private OnUpdateFragmentListener listener;
    @BindView(R.id.rl_privacy_setting_visible)
    RelativeLayout rlPrivacySettingVisible;
    @BindView(R.id.rl_privacy_setting_private_letter)
    RelativeLayout rlPrivacySettingPrivateLetter;
    @BindView(R.id.iv_privacy_setting_back)
    ImageView iv_privacy_setting_back;
    @BindView(R.id.iv_privacy_setting_close)
    ImageView ivPrivacySettingClose;
    @BindView(R.id.tv_privacy_setting_comment_status)
    TextView tvPrivacySettingCommentStatus;
    @BindView(R.id.tv_privacy_setting_visible_status)
    TextView tvPrivacySettingVisibleStatus;
    public PrivacySettingFragment() {
    }

    public PrivacySettingFragment(Context context, OnUpdateFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The labels are filled in only here, so a change made on a sub-screen shows up once this
        // view is created again.
        View view = inflater.inflate(R.layout.fragment_privacy_setting, container, false);
        ButterKnife.bind(this, view);
        initViewBinds();
        getMsgType();
        getVisibleType();
        return view;
    }

    private void initViewBinds() {
        iv_privacy_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.updateFragment("settingsFragment");
            }
        });
        ivPrivacySettingClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.updateFragment("settingsFragment");
            }
        });
        rlPrivacySettingVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visible-range row opens "privacyVisibleRangeFragment", and the private
                // letter row opens "privacyGetRangeFragment", which saves its choice under
                // "msg_type".
                listener.updateFragment("privacyVisibleRangeFragment");
            }
        });
        rlPrivacySettingPrivateLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.updateFragment("privacyGetRangeFragment");
            }
        });
    }

    private void getMsgType() {
        // Values 0, 1 and 2 match ALL, FOLLOWER and FANS in PrivacyGetRangeFragment, so a stored 2
        // shows the fans label. Any other value leaves the text from the layout.
        int type = TokenUtil.getInstance().getInt("msg_type", 0);
        if (type == 0) {
            tvPrivacySettingCommentStatus.setText("所有人");
        }
        if (type == 1) {
            tvPrivacySettingCommentStatus.setText("关注的人");
        }
        if (type == 2) {
            tvPrivacySettingCommentStatus.setText("粉丝");
        }
    }

    private void getVisibleType() {
        // The default of 0 also applies when nothing is stored, which selects the first label;
        // values outside 0 to 2 set no text.
        int type = TokenUtil.getInstance().getInt("visible_type", 0);
        if (type == 0) {
            tvPrivacySettingVisibleStatus.setText("全部");
        }
        if (type == 1) {
            tvPrivacySettingVisibleStatus.setText("三个月");
        }
        if (type == 2) {
            tvPrivacySettingVisibleStatus.setText("最近半年");
        }
    }
}
