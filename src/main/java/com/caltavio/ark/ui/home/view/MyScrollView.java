/*
 * Forwards every scroll change to the listener and also detects the edges. The last top and bottom
 * states are kept, so onScrolledToTop and onScrolledToBottom fire only when an edge is reached,
 * not on every move while it stays there.
 */
package com.caltavio.ark.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to a listener, and tells it once each time the
 * content reaches the top or the bottom.
 */
public class MyScrollView extends ScrollView {

    private ISmartScrollChangedListener mListener;
    /**
     * Starts true, so no top callback fires until the view has first left the top.
     */
    private boolean mAtTop = true;
    private boolean mAtBottom = false;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener the edge flags are not updated either, so they may be stale when a
        // listener is set later.
        if (mListener == null) {
            return;
        }
        mListener.onScrollChanged(l, t, oldl, oldt);
        boolean atTop = t <= 0;
        View content = getChildAt(0);
        // The bottom is reached when the offset plus the padded view height covers the child's
        // height. Example: a 1000 px child in a 400 px view with no padding is at the bottom at t
        // 600, since 600 + 400 >= 1000.
        boolean atBottom = content != null && t + getHeight() - getPaddingTop() - getPaddingBottom() >= content.getHeight();
        if (atTop && !mAtTop) {
            mListener.onScrolledToTop();
        }
        if (atBottom && !mAtBottom) {
            mListener.onScrolledToBottom();
        }
        mAtTop = atTop;
        mAtBottom = atBottom;
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
