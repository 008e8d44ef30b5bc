/*
 * Holds three fire-and-forget view animations behind one shared instance. Each call builds and
 * starts new animators and keeps no reference to them, so none can be cancelled from here.
 */
package com.caltavio.ark.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Small view animations: a pop-in for the sign-in result, a bounce for the selected bottom tab and
 * a flip for the counters of a post.
 */
public class AnimeUtil {
    private static final AnimeUtil animeUtil = new AnimeUtil();

    public static AnimeUtil getInstance() {
        return animeUtil;
    }

    /**
     * Grows the view from nothing to its full size, overshooting a little at the end.
     */
    public void scale2(View view) {
        // Starting at scale 0 hides the view at first; the overshoot then carries it slightly past
        // 1 before it settles.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(500);
        set.start();
    }

    /**
     * Short press bounce: 1 → 1.2 → 1.
     */
    public void scale3(View view) {
        // Three values make the animation go up and back within the 300 ms, so the view ends at
        // its normal size.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(300);
        set.start();
    }

    /**
     * Flips the view once around its horizontal axis.
     */
    public void rotate(View view) {
        // Ending at 360 leaves the view looking as before, but its rotationX stays 360 afterward.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotationX", 0f, 360f);
        rotation.setDuration(600);
        rotation.start();
    }
}
