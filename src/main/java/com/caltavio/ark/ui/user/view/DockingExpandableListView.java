/*
 * Extends ExpandableListView to draw one extra header view over the rows. After the rows are
 * drawn, updateDockingHeader asks the adapter for the state of the first visible row; the adapter
 * must implement IDockingController. It refreshes the header through the listener when the group,
 * its expanded state or the layout changed, then measures and positions the header, which is drawn
 * last. Touches that start on the visible header are kept from the list and turned into a click on
 * the group row, so the usual group click handling applies.
 */
package com.caltavio.ark.ui.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the group being scrolled through docked at the top.
 * The next group pushes it up, as the adapter (an IDockingController) decides. The header view is
 * refreshed through the IDockingHeaderUpdateListener, and tapping it opens or closes its group
 * like tapping the group row.
 */
public class DockingExpandableListView extends ExpandableListView {

    private View mDockingHeader;
    private IDockingHeaderUpdateListener mListener;
    private boolean mDockingHeaderVisible;
    /**
     * Group shown in the header at the last refresh, -1 before any; a tap on the header acts on
     * this group.
     */
    private int mDockingHeaderGroup = -1;
    private boolean mDockingHeaderExpanded;
    /** Set when the header must be refreshed and measured again even for the same group. */
    private boolean mDockingHeaderDirty;
    private boolean mDockingHeaderTouched;

    public DockingExpandableListView(Context context) {
        this(context, null);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDockingHeader(View header, IDockingHeaderUpdateListener listener) {
        this.mDockingHeader = header;
        this.mListener = listener;
        mDockingHeaderDirty = true;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Data or size may have changed, so the header is refreshed on the next draw.
        mDockingHeaderDirty = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDockingHeader == null) {
            return;
        }
        updateDockingHeader();
        if (mDockingHeaderVisible) {
            // The header is drawn after the rows so it covers them; drawChild uses the header's
            // own layout, so with a negative top its upper part falls outside the view.
            drawChild(canvas, mDockingHeader, getDrawingTime());
        }
    }

    private void updateDockingHeader() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        mDockingHeaderVisible = false;
        if (!(adapter instanceof IDockingController) || getChildCount() == 0) {
            return;
        }
        // A flat position that maps to no group or child gives the null type, and the header stays
        // hidden.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL) {
            return;
        }
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD ? getPackedPositionChild(packed) : -1;
        int state = ((IDockingController) adapter).getDockingState(group, child);
        if (state == IDockingController.DOCKING_HEADER_HIDDEN) {
            return;
        }
        boolean expanded = isGroupExpanded(group);
        if (mDockingHeaderDirty || group != mDockingHeaderGroup || expanded != mDockingHeaderExpanded) {
            if (mListener != null) {
                mListener.onUpdate(mDockingHeader, group, expanded);
            }
            ViewGroup.LayoutParams lp = mDockingHeader.getLayoutParams();
            // A fixed layout height is used exactly; wrap, match or missing params let the header
            // take the height it asks for.
            int heightSpec = lp != null && lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mDockingHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), heightSpec);
            mDockingHeaderGroup = group;
            mDockingHeaderExpanded = expanded;
            mDockingHeaderDirty = false;
        }
        int height = mDockingHeader.getMeasuredHeight();
        int top = 0;
        if (state == IDockingController.DOCKING_HEADER_DOCKING) {
            // The last row of the group is at the top: once it is shorter than the header, the
            // header rides up with it.
            int bottom = getChildAt(0).getBottom();
            if (bottom < height) {
                // Example: a header 60 px high over a last row whose bottom is at 40 px gives top
                // -20, so the header spans -20 to 40 and its lower edge meets the next group's
                // row.
                top = bottom - height;
            }
        }
        mDockingHeader.layout(0, top, getWidth(), top + height);
        mDockingHeaderVisible = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The whole gesture is decided on DOWN: if it starts on the header, every later event
            // of it is consumed here, and the list neither scrolls nor sees it.
            mDockingHeaderTouched = mDockingHeaderVisible && ev.getY() <= mDockingHeader.getBottom();
        }
        if (!mDockingHeaderTouched) {
            return super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDockingHeaderTouched = false;
            // It counts as a click only if the finger lifts while still over the header; a cancel,
            // or a lift below the header, just ends the capture.
            if (action == MotionEvent.ACTION_UP && mDockingHeaderVisible && ev.getY() <= mDockingHeader.getBottom()) {
                clickDockingHeader();
            }
        }
        return true;
    }

    /**
     * Acts as a tap on the docked group's own row, so the group click listener still decides.
     * When that closes the group, its row is scrolled back to the top.
     */
    private void clickDockingHeader() {
        int group = mDockingHeaderGroup;
        boolean wasExpanded = isGroupExpanded(group);
        // performItemClick works on flat list positions, so the group is converted to its flat row
        // first.
        int flatPosition = getFlatListPosition(getPackedPositionForGroup(group));
        performItemClick(mDockingHeader, flatPosition, getItemIdAtPosition(flatPosition));
        if (wasExpanded && !isGroupExpanded(group)) {
            setSelectedGroup(group);
        }
    }
}
