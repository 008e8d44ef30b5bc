/*
 * Short-lived popup that shows one message. The constructor inflates the layout, sets the text,
 * sizes the window to the given fraction of screen width and a fixed 100 px height, and schedules
 * its own dismissal 2000 ms later. showAtBottom places it against an anchor view with fixed
 * offsets. backgroundAlpha sets the host window's alpha to 1 both at setup and on dismissal, so
 * the context must be an Activity.
 */
package com.caltavio.ark.ui.home.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltavio.ark.R;

public class MedalPopWindow extends PopupWindow {
    private Context context;
    private double width;
    private String meg;
    private TextView tv_meg;
    private RelativeLayout rl_content;

    @SuppressLint("InflateParams")
    public MedalPopWindow(Context context, String meg, double width) {
        super(context);
        this.context = context;
        this.width = width;
        this.meg = meg;
        this.initalize();
        // new Handler() uses the Looper of the constructing thread, so construct on the main
        // thread; the dismissal runs after 2000 ms whether or not the popup was shown.
        new Handler()
                .postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        MedalPopWindow.this.dismiss();
                    }
                }, 2000);
    }

    /**
     * 初始化
     */
    private void initalize() {
        // 创建视图
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_medal_pop, null);
        tv_meg = (TextView) view.findViewById(R.id.tv_meg);
        rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        tv_meg.setText(meg);
        this.setContentView(view);
        this.initWindow();
    }

    /**
     * 设置此弹窗口背景色
     */
    public void setBackgroundColor(int color) {
        rl_content.setBackgroundColor(color);
    }

    /**
     * 初始化视图属性
     */
    private void initWindow() {
        DisplayMetrics d = this.context.getResources().getDisplayMetrics();
        // width is a fraction of the screen: 0.6 on a 1080 px screen gives 648 px; the height of
        // 100 is raw pixels, not dp.
        this.setWidth((int) (d.widthPixels * width));
        this.setHeight(100);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 0x000000 has an alpha of zero, so the drawable is transparent; having a background set
        // lets outside touches close the popup.
        ColorDrawable dw = new ColorDrawable(0x000000);
        this.setBackgroundDrawable(dw);
        this.backgroundAlpha((Activity) this.context, 1f);
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MedalPopWindow.this.backgroundAlpha((Activity) context, 1f);
            }
        });
    }

    /**
     * 设置所在界面的透明度：0f代表完全透明; 1f代表完全不透明
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Also adds FLAG_DIM_BEHIND to the activity window, and this class never clears it.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 显示弹窗
     * 
     * @param parent
     */
    public void showAtBottom(View parent) {
        // For x, half the width difference plus 50 is taken as an absolute value: an anchor of 400
        // and a popup of 648 give (400 - 648) / 2 + 50 = -74, so 74; y is -350 px.
        this.showAsDropDown(parent, Math.abs((parent.getWidth() - this.getWidth()) / 2 + 50), -350);// 第一个是偏移的是x轴，第二个是偏移的y轴
    }

}
