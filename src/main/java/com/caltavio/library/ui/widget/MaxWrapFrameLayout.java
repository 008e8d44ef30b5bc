/*
 * FrameLayout that caps its measured height at a max_size dimension read from XML. The cap works
 * by shrinking the height MeasureSpec before normal FrameLayout measurement; the width spec passes
 * through untouched.
 */
package com.caltavio.library.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.caltavio.library.R;

/**
 * 可以指定最大高度的布局
 */
public class MaxWrapFrameLayout extends FrameLayout {
    float max; //最大高度

    /**
     * Only this constructor is declared, so code that builds the view directly must still pass an
     * AttributeSet or null.
     */
    public MaxWrapFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no attributes, max stays 0, and a zero or negative value turns the cap off
        // entirely.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxWrapFrameLayout);
            max = ta.getDimension(R.styleable.MaxWrapFrameLayout_max_size, 0);
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Caps only the size and keeps the parent's mode, e.g. AT_MOST 1200 with max 800 becomes
        // AT_MOST 800; an UNSPECIFIED mode becomes AT_MOST max.
        if (max > 0) {
            int specMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (specMode == MeasureSpec.UNSPECIFIED) {
                // The float max is truncated to an int here, so 800.7 px becomes 800.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) max, MeasureSpec.AT_MOST);
            } else {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) Math.min(heightSize, max), specMode);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
