/*
 * Lets the user choose who may send private messages: everyone, people they follow, or fans,
 * stored as 0, 1 or 2 under "msg_type". The saved value is read when the view is created and shown
 * as a single visible check mark. Tapping a row saves the new value and redraws the marks.
 * PrivacySettingFragment reads the same key for its summary label, so both screens must use the
 * same numbers.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltavio.ark.R;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.ark.util.TokenUtil;

/**
 * 隐私设置模块-私聊可见范围
 */
public class PrivacyGetRangeFragment extends Fragment {
    private Context context;
    private OnUpdateFragmentListener listener;
    @BindView(R.id.iv_privacy_get_all)
    ImageView ivPrivacyGetAll;
    @BindView(R.id.iv_privacy_get_follower)
    ImageView ivPrivacyGetFollower;
    @BindView(R.id.iv_privacy_get_fans)
    ImageView ivPrivacyGetFans;
    @BindView(R.id.iv_privacy_get_back)
    ImageView ivPrivacyGetBack;
    private final int ALL = 0;
    private final int FOLLOWER = 1;
    private final int FANS = 2;

    public PrivacyGetRangeFragment() {
    }

    public PrivacyGetRangeFragment(Context context, OnUpdateFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
        // Takes the listener from a host activity that implements OnUpdateFragmentListener when
        // the no-argument constructor left it empty.
        if (listener == null && context instanceof OnUpdateFragmentListener) {
            listener = (OnUpdateFragmentListener) context;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_get_range, container, false);
        // Views must be bound before setting up the listener and doing the first redraw, because
        // both use the bound fields.
        ButterKnife.bind(this, view);
        initViewBinds();
        getMsgTypeChange(TokenUtil.getInstance().getInt("msg_type", 0));
        return view;
    }

    private void initViewBinds() {
        ivPrivacyGetBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.updateFragment("privacySettingFragment");
            }
        });
    }


    /**
     * Rows map to the constants, not to the order listed here: the fans row stores 2 and the
     * follower row stores 1.
     */
    @OnClick({R.id.iv_privacy_get_close,
            R.id.rl_privacy_get_all,
            R.id.rl_privacy_get_fans,
            R.id.rl_privacy_get_follower})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_privacy_get_close:
                listener.updateFragment("settingsFragment");
                break;
            case R.id.rl_privacy_get_all:
                saveMsgTypeChange(ALL);
                getMsgTypeChange(ALL);
                break;
            case R.id.rl_privacy_get_fans:
                saveMsgTypeChange(FANS);
                getMsgTypeChange(FANS);
                break;
            case R.id.rl_privacy_get_follower:
                saveMsgTypeChange(FOLLOWER);
                getMsgTypeChange(FOLLOWER);
                break;

        }
    }

    //保存消息范围数据
    private void saveMsgTypeChange(int type) {
        TokenUtil.getInstance().saveInt("msg_type", type);
        TokenUtil.getInstance().conmit();
    }

    //根据当前状态改变图标
    private void getMsgTypeChange(int type) {
        // Hides all three marks and then shows the one matching type, so any value other than 0, 1
        // or 2 leaves no mark shown.
        ivPrivacyGetAll.setVisibility(View.GONE);
        ivPrivacyGetFollower.setVisibility(View.GONE);
        ivPrivacyGetFans.setVisibility(View.GONE);
        if (type == ALL) {
            ivPrivacyGetAll.setVisibility(View.VISIBLE);
        }
        if (type == FOLLOWER) {
            ivPrivacyGetFollower.setVisibility(View.VISIBLE);
        }
        if (type == FANS) {
            ivPrivacyGetFans.setVisibility(View.VISIBLE);
        }
    }
}
