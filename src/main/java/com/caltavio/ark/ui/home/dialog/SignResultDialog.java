/*
 * Shows the sign-in reward for a given streak day with animated images and a close control. The
 * caller passes the day count and then calls show().
 */
package com.caltavio.ark.ui.home.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caltavio.ark.R;
import com.caltavio.ark.animation.AnimationUtil;
import com.caltavio.ark.util.AnimeUtil;
import com.caltavio.ark.util.WindowSizeUtil;

/**
 * 签到结果对话框
 */
public class SignResultDialog extends AlertDialog {
    private Context context;
    private ImageView ivSignResult,ivBg,exitView;
    /**
     * The streak day passed in by SignInDialog; it alone selects the reward text.
     */
    private int count;
    private TextView tvCount;
    private LinearLayout llContent;
    public SignResultDialog(Context context, int count) {
        super(context);
        this.context = context;
        this.count = count;
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_result, null);
        setView(view);

        ivSignResult = view.findViewById(R.id.iv_sign_result);
        ivBg = view.findViewById(R.id.iv_bg);
        exitView = view.findViewById(R.id.view_sign_in_close);
        llContent = view.findViewById(R.id.ll_content);
        tvCount = view.findViewById(R.id.tv_count);
        // The animations start during construction, before show() is called.
        AnimeUtil.getInstance().scale2(ivSignResult);
        AnimeUtil.getInstance().scale2(ivBg);
        AnimationUtil.signInStateLightRotateAnimation(ivBg);
        // Days below 7 show their own number as the reward, so day 4 shows 积分+4; day 7 or any
        // later day shows 积分+60.
        if (count <7){
            tvCount.setText("积分+"+count);
        }else {
            tvCount.setText("积分+60");
        }
        bindView();
    }

    private void bindView(){
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
    @Override
    public void show() {
        // Same window setup as SignInDialog: transparent background, screen width and screen
        // height minus the status bar, applied after super.show().
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setLayout(WindowSizeUtil.getInstance(context).Width, WindowSizeUtil.getInstance(context).Height - WindowSizeUtil.getStatusBarHeight(context));

    }
}
