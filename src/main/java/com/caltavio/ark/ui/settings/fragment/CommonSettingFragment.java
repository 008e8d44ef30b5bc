/*
 * Shows the general settings page. Labels for the stored font size, picture mode and language are
 * read from TokenUtil when the view is created, and a switch writes the remarks preference through
 * RemarksUtil as soon as it is toggled. Row clicks either ask the host listener to swap in another
 * settings fragment by string key or, for font size, replace the host activity with
 * FontSizeActivity. The labels are read only in onCreateView, so they show the preferences as they
 * stood at view creation.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.settings.FontSizeActivity;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.TokenUtil;

public class CommonSettingFragment extends Fragment {

    @BindView(R.id.iv_common_setting_back)
    ImageView ivCommonSettingBack;
    @BindView(R.id.iv_common_setting_close)
    ImageView ivCommonSettingClose;
    @BindView(R.id.rl_common_setting_font_size)
    RelativeLayout rlCommonSettingFontSize;
    @BindView(R.id.rl_common_setting_pic)
    RelativeLayout rlCommonSettingPic;
    @BindView(R.id.rl_common_setting_voice)
    RelativeLayout rlCommonSettingVoice;
    @BindView(R.id.rl_common_setting_language)
    RelativeLayout rlCommonSettingLanguage;
    @BindView(R.id.tv_common_setting_font_size)
    TextView tvCommonSettingFontSize;
    @BindView(R.id.tv_common_setting_comment_status)
    TextView tvCommonSettingCommentStatus;
    @BindView(R.id.tv_common_setting_pic_size)
    TextView tvCommonSettingPicSize;
    @BindView(R.id.tv_common_setting_language)
    TextView tvCommonSettingLanguage;
    @BindView(R.id.sw_common_setting_remarks)
    Switch swRemarks;

    private Context context;
    /**
     * Receives fragment keys for navigation and is set only by the two-argument constructor.
     */
    private OnUpdateFragmentListener listener;


    public CommonSettingFragment() {
    }

    public CommonSettingFragment(Context context, OnUpdateFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_setting, container, false);
        ButterKnife.bind(this, view);
        tvCommonSettingFontSize.setText(getFontSize());
        tvCommonSettingPicSize.setText(getPicStatus());
        tvCommonSettingLanguage.setText(getLanguage());
        // The switch gets its stored state before its change listener is attached, so restoring it
        // does not write the preference back.
        swRemarks.setChecked(RemarksUtil.showRemarks());
        swRemarks.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RemarksUtil.showRemarksSwitch(isChecked);
            }
        });
        return view;
    }


    /**
     * Maps the stored pic_status int to a label, with 0 when it is unset. Each of 0, 1 and 2 has
     * its own label, and any other value, such as 5, falls through to the initial one.
     */
    public String getPicStatus() {
        String picState = "标准";
        int type = TokenUtil.getInstance().getInt("pic_status", 0);
        if (type == 0) {
            picState = "自适应";
        }
        if (type == 1) {
            picState = "高清";
        }
        if (type == 2) {
            picState = "普通";
        }
        return picState;
    }

    /**
     * Maps font_size, default 1, to one of five labels for 0 through 4. The initial value equals
     * the label for 1, so an out-of-range value such as 7 reads the same as the default.
     */
    public String getFontSize() {
        String fontSize = "标准";
        int type = TokenUtil.getInstance().getInt("font_size", 1);
        if (type == 0) {
            fontSize = "小";
        }
        if (type == 1) {
            fontSize = "标准";
        }
        if (type == 2) {
            fontSize = "大";
        }
        if (type == 3) {
            fontSize = "较大";
        }
        if (type == 4) {
            fontSize = "特大";
        }
        return fontSize;
    }

    /**
     * Same pattern for language with default 0. The indices 0 to 3 match the constants
     * MultiLanguageFragment saves, and any other value shows the label for 0.
     */
    private String getLanguage() {
        String language = "自动";
        int type = TokenUtil.getInstance().getInt("language", 0);
        if (type == 0) {
            language = "自动";
        }
        if (type == 1) {
            language = "简体中文";
        }
        if (type == 2) {
            language = "繁体中文";
        }
        if (type == 3) {
            language = "English";
        }
        return language;
    }


    @OnClick({R.id.iv_common_setting_back, R.id.iv_common_setting_close, R.id.rl_common_setting_font_size,
            R.id.rl_common_setting_pic, R.id.rl_common_setting_voice, R.id.rl_common_setting_language,
            R.id.rl_common_setting_note,R.id.rl_common_setting_auto_download})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_setting_back:
                listener.updateFragment("settingsFragment");
                break;
            case R.id.iv_common_setting_close:
                listener.updateFragment("settingsFragment");
                break;
            case R.id.rl_common_setting_font_size:
                // Opens FontSizeActivity and finishes the host activity with transitions turned
                // off, so the screen switches without animation, and context must be an Activity
                // for the casts.
                Intent intent = new Intent(context, FontSizeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(0, 0);
                ((Activity) context).finish();
                break;
            // The picture, voice and language rows swap in their subpages by key through the host
            // listener.
            case R.id.rl_common_setting_pic:
                listener.updateFragment("picSettingFragment");
                break;
            case R.id.rl_common_setting_voice:
                listener.updateFragment("voiceSettingFragment");
                break;
            case R.id.rl_common_setting_language:
                listener.updateFragment("multiLanguageFragment");
                break;
        }
    }
}
