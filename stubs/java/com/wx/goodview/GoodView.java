// Stand-in for GoodView (com.wx.goodview): a popup with an image (the "+1") that rises from above a view and fades out.
package com.wx.goodview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class GoodView extends PopupWindow {

    private static final int DISTANCE_DP = 60;

    private final ImageView mImage;
    private final int mDistance;

    public GoodView(Context context) {
        super(context);
        mDistance = (int) (DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        FrameLayout content = new FrameLayout(context);
        mImage = new ImageView(context);
        content.addView(mImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        setContentView(content);
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(false);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    public void setImage(int resId) {
        mImage.setImageResource(resId);
    }

    /** Shows the image just above v, then moves it up and fades it out and closes. */
    public void show(View v) {
        mImage.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = Math.max(v.getWidth(), mImage.getMeasuredWidth());
        int height = mImage.getMeasuredHeight() + mDistance;
        setWidth(width);
        setHeight(height);
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int x = location[0] + (v.getWidth() - width) / 2;
        int y = location[1] - height;
        showAtLocation(v, Gravity.NO_GRAVITY, x, y);
        mImage.setTranslationY(0);
        mImage.setAlpha(1f);
        mImage.animate().translationY(-mDistance).alpha(0f).setDuration(800).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }
        }).start();
    }
}
