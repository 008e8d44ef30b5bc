/*
 * Keeps RadioGroup's checking behaviour but replaces its single-line measure and layout with
 * FlowLayout.flow. The visible buttons are measured first, then the shared row logic runs once to
 * size the group and once to place the buttons.
 */
package com.caltavio.ark.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.caltavio.ark.ui.home.view.FlowLayout;

/**
 * RadioGroup whose buttons flow left to right and wrap onto new rows instead of staying on one
 * line. Checking still works as in a RadioGroup.
 */
public class LineWrapRadioGroup extends RadioGroup {

    public LineWrapRadioGroup(Context context) {
        this(context, null);
    }

    public LineWrapRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // RadioGroup's layout params extend the margin params, so the margins taken into
                // account here are also read by flow.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        int[] size = FlowLayout.flow(this, MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(widthMeasureSpec), false);
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The actual width is passed as EXACTLY so buttons wrap at the group's real right edge.
        FlowLayout.flow(this, r - l, MeasureSpec.EXACTLY, true);
    }
}
