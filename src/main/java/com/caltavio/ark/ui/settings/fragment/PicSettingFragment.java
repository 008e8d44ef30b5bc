/*
 * Lets the user pick one of three picture quality modes, stored as an int under "pic_status"
 * through TokenUtil. onCreateView reads the saved mode, with AUTO (0) as the default, and shows
 * the matching check mark. Tapping a row saves the new mode and then redraws the marks. Back asks
 * the listener for "commonSettingFragment" and close asks for "settingsFragment".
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
 * 通用设置-图片质量
 */
public class PicSettingFragment extends Fragment {
    private Context context;
    private OnUpdateFragmentListener listener;
    @BindView(R.id.iv_pic_setting_auto)
    ImageView ivPicSettingAuto;
    @BindView(R.id.iv_pic_setting_hd)
    ImageView ivPicSettingHD;
    @BindView(R.id.iv_pic_setting_normal)
    ImageView ivPicSettingNormal;

    /**
     * These values are what gets written to "pic_status", so changing them changes how stored
     * choices are read back.
     */
    private final int AUTO = 0;
    private final int HD = 1;
    private final int NORMAL = 2;

    public PicSettingFragment() {
    }

    public PicSettingFragment(Context context, OnUpdateFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
        // When the framework recreates the fragment through the no-argument constructor, this
        // takes the listener from a host activity that implements OnUpdateFragmentListener.
        if (listener == null && context instanceof OnUpdateFragmentListener) {
            listener = (OnUpdateFragmentListener) context;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic_setting, container, false);
        ButterKnife.bind(this, view);
        int type = TokenUtil.getInstance().getInt("pic_status", 0);
        picStatusChange(type);
        return view;
    }


    /**
     * ButterKnife sends clicks from these five ids here; an id that is not listed gets no handler
     * from this method.
     */
    @OnClick({R.id.iv_pic_setting_back,
            R.id.iv_pic_setting_close,
            R.id.rl_pic_setting_auto,
            R.id.rl_pic_setting_hd,
            R.id.rl_pic_setting_normal})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic_setting_back:
                listener.updateFragment("commonSettingFragment");
                break;
            case R.id.iv_pic_setting_close:
                listener.updateFragment("settingsFragment");
                break;
            case R.id.rl_pic_setting_auto:
                // Saving before redrawing keeps the stored mode and the shown mark in step; for
                // example, tapping the HD row writes 1 and leaves only ivPicSettingHD visible.
                picStatusSave(AUTO);
                picStatusChange(AUTO);
                break;
            case R.id.rl_pic_setting_hd:
                picStatusSave(HD);
                picStatusChange(HD);
                break;
            case R.id.rl_pic_setting_normal:
                picStatusSave(NORMAL);
                picStatusChange(NORMAL);
                break;
        }
    }


    //保存修改
    private void picStatusSave(int type) {
        TokenUtil.getInstance().saveInt("pic_status", type);
        TokenUtil.getInstance().conmit();
    }

    private void picStatusChange(int type) {
        //清除状态
        ivPicSettingAuto.setVisibility(View.GONE);
        ivPicSettingHD.setVisibility(View.GONE);
        ivPicSettingNormal.setVisibility(View.GONE);
        if (type == AUTO) {
            ivPicSettingAuto.setVisibility(View.VISIBLE);
        }
        if (type == HD) {
            ivPicSettingHD.setVisibility(View.VISIBLE);
        }
        if (type == NORMAL) {
            ivPicSettingNormal.setVisibility(View.VISIBLE);
        }
    }
}
