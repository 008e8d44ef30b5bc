/*
 * Uses the same two-step FlowLayout.flow as FlowLayout, but measures each visible child with
 * UNSPECIFIED width and height. Children therefore take their content size whatever their params
 * say, and a child is never squeezed to fit a row.
 */
package com.caltavio.ark.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.caltavio.ark.ui.home.view.FlowLayout;

/**
 * Keyword chip container: every child is measured at its own content size, whatever its layout
 * params ask for, and the children are placed in rows that wrap at the container's width.
 */
public class MyViewGroup extends ViewGroup {

    public MyViewGroup(Context context) {
        this(context, null);
    }

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Unless a child is added with margin params, flow finds no margins here and
                // places children edge to edge.
                child.measure(unspecified, unspecified);
            }
        }
        int[] size = FlowLayout.flow(this, MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(widthMeasureSpec), false);
        // A chip wider than the container still gets its own row at full width and may extend past
        // the container's edge.
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        FlowLayout.flow(this, r - l, MeasureSpec.EXACTLY, true);
    }
}
