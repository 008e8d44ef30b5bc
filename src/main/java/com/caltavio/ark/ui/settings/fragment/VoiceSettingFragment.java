/*
 * Settings screen for vibration and notification-sound toggles, shown inside a host that swaps
 * fragments by name. The host link comes through the two-argument constructor or, failing that,
 * through onAttach when the host implements OnUpdateFragmentListener. onCreateView binds the views
 * and loads the saved switch states from VibrateUtil and VoiceUtil. Only after that does it attach
 * handlers that write changes back and send back or close requests to the host.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltavio.ark.R;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.ark.util.VibrateUtil;
import com.caltavio.ark.util.VoiceUtil;

public class VoiceSettingFragment extends Fragment {

    @BindView(R.id.sw_voice_setting_refresh)
    Switch swRefresh;
    @BindView(R.id.sw_voice_setting_vibrate)
    Switch swVibrate;
    @BindView(R.id.sw_voice_setting_msg)
    Switch swMsg;
    @BindView(R.id.sw_voice_setting_voice)
    Switch swVoice;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private Context context;
    private OnUpdateFragmentListener listener;

    public VoiceSettingFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Values passed to the constructor win; onAttach only fills what is still null, and sets
        // the listener only when the host implements the interface.
        if (this.context == null) {
            this.context = context;
        }
        if (listener == null && context instanceof OnUpdateFragmentListener) {
            listener = (OnUpdateFragmentListener) context;
        }
    }

    public VoiceSettingFragment(Context context, OnUpdateFragmentListener listener) {
        this.context =context;
        this.listener =listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_setting,container,false);
        // Binding must come before initView and initBind, because the annotated fields stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this,view);
        // Initial states are set before initBind adds the change listeners, so restoring them does
        // not trigger a vibration or a notice update.
        initView();
        initBind();
        return view;
    }

    private void initView() {
        swVibrate.setChecked(VibrateUtil.canVibrate());
        swMsg.setChecked(VoiceUtil.canNotice());
    }

    private void initBind() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and close both hand a fragment name to the host, which decides what to show
                // next.
                listener.updateFragment("commonSettingFragment");
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.updateFragment("settingsFragment");
            }
        });
        swVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the new setting first, then calls vibrate with the attached context and
                // 100L.
                VibrateUtil.vibrateSwitch(isChecked);

                VibrateUtil.vibrate(context,100L);
            }
        });

        swMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the notice flag before calling openNotice, in the same order as the
                // vibrate switch.
                VoiceUtil.canNoticeSwitch(isChecked);
                VoiceUtil.openNotice();
            }
        });
    }
}
