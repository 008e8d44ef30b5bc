/*
 * Measures a RecyclerView to the total size of all its rows instead of only the visible ones. With
 * auto-measure turned off, RecyclerView calls this onMeasure, which gets, measures and recycles
 * every item in turn and then sets the summed size. The cost grows with the item count, since each
 * row is fetched once per measure pass.
 */
package com.caltavio.ark.ui.home.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager for lists that sit inside a scrolling parent or another list: a
 * wrap_content RecyclerView is measured to the full size of all its rows, so every row is shown
 * and the outer container does the scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Returning false makes RecyclerView hand measuring to the onMeasure below instead of its
        // own layout-based measuring.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        boolean vertical = getOrientation() == VERTICAL;
        int padWidth = getPaddingLeft() + getPaddingRight();
        int padHeight = getPaddingTop() + getPaddingBottom();
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = 0;
        int height = 0;
        // Each row is measured unbounded along the list direction and against the parent across
        // it; rows add up along the list and the widest (or tallest) one sets the other side.
        for (int i = 0; i < state.getItemCount(); i++) {
            // getViewForPosition may create and bind a view for the position. The view goes back
            // to the recycler at the end of each iteration.
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int marginsH = lp.leftMargin + lp.rightMargin;
            int marginsV = lp.topMargin + lp.bottomMargin;
            int childWidthSpec = vertical
                    ? ViewGroup.getChildMeasureSpec(widthSpec, padWidth + marginsH, lp.width) : unspecified;
            int childHeightSpec = vertical
                    ? unspecified : ViewGroup.getChildMeasureSpec(heightSpec, padHeight + marginsV, lp.height);
            view.measure(childWidthSpec, childHeightSpec);
            if (vertical) {
                height += view.getMeasuredHeight() + marginsV;
                width = Math.max(width, view.getMeasuredWidth() + marginsH);
            } else {
                width += view.getMeasuredWidth() + marginsH;
                height = Math.max(height, view.getMeasuredHeight() + marginsV);
            }
            recycler.recycleView(view);
        }
        // chooseSize takes the spec size under EXACTLY, the smaller of content and limit under
        // AT_MOST, and the content size otherwise, never going below the minimum. Example: a
        // vertical list of three 40 px rows with no margins and 8 px top and bottom padding
        // measures 136 px tall.
        setMeasuredDimension(chooseSize(widthSpec, width + padWidth, getMinimumWidth()),
                chooseSize(heightSpec, height + padHeight, getMinimumHeight()));
    }
}
