/*
 * Height and rotation animations applied directly to views. The two height animators resize a view
 * over 500 ms by writing its layout-params height on every frame and then requesting layout. The
 * rotation animator spins a view without end. None of the methods returns its animator, so a
 * running animation cannot be cancelled through this class.
 */
package com.caltavio.ark.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.caltavio.ark.util.LogUtil;

/**
 * 动画特效工具类
 */

public class AnimationUtil {
    public static void userDetailShowMoreAnimation(final View view, int height) {
        // The animation starts at 1, not 0, so a height of 300 grows through values from 1 up to
        // 300. The caller must pass the final height, because the view is not measured here.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, height);
        LogUtil.showELog("animation_height_all", String.valueOf(height));
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                LogUtil.showELog("animation_height", String.valueOf(currentValue));
                view.getLayoutParams().height = currentValue;
                view.requestLayout();
                // Visibility is set on every frame, so a view that starts GONE appears from the
                // first update on.
                view.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.start();
    }

    public static void userDetailHiddenMoreAnimation(final View view) {
        // The animation starts from the current laid-out height, so an unmeasured view gives 0 and
        // does not shrink. The view ends at height 0, and its visibility is never changed.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getHeight(), 0);
        LogUtil.showELog("animation_height_hidden_all", String.valueOf(view.getHeight()));
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                LogUtil.showELog("animation_height_hidden", String.valueOf(currentValue));
                view.getLayoutParams().height = currentValue;
                view.requestLayout();
            }
        });
        valueAnimator.start();
    }

    /**
     * 无限循环的旋转动画
     */
    public static void signInStateLightRotateAnimation(View imageView) {
        ObjectAnimator rotation = ObjectAnimator
                .ofFloat(imageView, "rotation", 0F, 359F);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(5000);
        rotation.start();
    }
}
