/*
 * Lays out children in wrapping rows. onMeasure first measures every visible child against the
 * parent's spec, then runs flow without placing anything to get the size it uses. onLayout runs
 * the same flow again with the final width to position the children. All row logic lives in the
 * static flow method, so measuring and placing always break rows in the same places, and other
 * ViewGroups can reuse it the same way. The generateLayoutParams overrides give children margin
 * params that flow can read.
 */
package com.caltavio.ark.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places its children left to right and starts a new row when the next child would not fit,
 * like words in a paragraph. Child margins are honoured.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Children must be measured before flow runs, because flow reads only their
                // measured sizes. The used sizes are 0 because flow does the placing itself, so a
                // single child may still be as wide as the whole container.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        int[] size = flow(this, MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(widthMeasureSpec), false);
        // resolveSize clamps the flowed size to an AT_MOST limit or takes the EXACTLY size. Under
        // UNSPECIFIED the flowed size is used as it is.
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The final width is passed as EXACTLY so rows break at the real bounds, even if measuring
        // ran with an UNSPECIFIED width that never wrapped.
        flow(this, r - l, MeasureSpec.EXACTLY, true);
    }

    /**
     * Runs the row placement over the already measured, visible children of parent. A child goes
     * on the current row while it fits in width (an UNSPECIFIED width never wraps). With layout
     * true the children are moved into place. Returns the width and height used, padding included.
     */
    public static int[] flow(ViewGroup parent, int width, int widthMode, boolean layout) {
        int left = parent.getPaddingLeft();
        int right = width - parent.getPaddingRight();
        int x = left;
        int y = parent.getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int ml = 0, mt = 0, mr = 0, mb = 0;
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                ml = lp.leftMargin;
                mt = lp.topMargin;
                mr = lp.rightMargin;
                mb = lp.bottomMargin;
            }
            int childWidth = child.getMeasuredWidth() + ml + mr;
            int childHeight = child.getMeasuredHeight() + mt + mb;
            // A new row starts only when the current row already holds a child (x > left), so a
            // child wider than the row still gets a row of its own. Example: left 0, right 100,
            // children 60 and 50 wide: the first ends at x 60, and 60 + 50 > 100, so the second
            // starts at x 0 one row lower.
            if (x > left && widthMode != MeasureSpec.UNSPECIFIED && x + childWidth > right) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                // The child is placed inside its margin box at its measured size; margins shift it
                // but never stretch it.
                child.layout(x + ml, y + mt, x + ml + child.getMeasuredWidth(), y + mt + child.getMeasuredHeight());
            }
            x += childWidth;
            // usedWidth is the rightmost edge reached so far, which already includes the left
            // padding.
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, childHeight);
        }
        // The last row is added here because no break follows it. With no visible children the
        // result is just the paddings.
        return new int[]{usedWidth + parent.getPaddingRight(), y + rowHeight + parent.getPaddingBottom()};
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Margins are kept when the given params already carry them; otherwise only width and
        // height are copied.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for params without margins makes the framework convert them through
        // generateLayoutParams when the child is added.
        return p instanceof MarginLayoutParams;
    }
}
