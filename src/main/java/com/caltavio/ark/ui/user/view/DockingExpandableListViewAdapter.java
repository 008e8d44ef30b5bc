/*
 * Adapts a MyFollowerDockingAdapterDataSource to a DockingExpandableListView. Counts, items and
 * row views all come straight from the source, and the listener and the more flag are stored there
 * too. The adapter also keeps a reference to the list so that getDockingState can ask which groups
 * are open while the list decides how to dock its header.
 */
package com.caltavio.ark.ui.user.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Expandable-list adapter over the follower group data source, which also tells the docking list
 * how the current group's header should be docked at the top.
 */
public class DockingExpandableListViewAdapter extends BaseExpandableListAdapter implements IDockingController {

    private final DockingExpandableListView mListView;
    private final MyFollowerDockingAdapterDataSource mSource;

    public DockingExpandableListViewAdapter(Context context, DockingExpandableListView listView,
                                            MyFollowerDockingAdapterDataSource source) {
        this.mListView = listView;
        this.mSource = source;
    }

    public void setListener(MyFollowerDockingAdapterDataSource.OnFollowerChangeListener listener) {
        mSource.setListener(listener);
    }

    /**
     * Switches the group rename/delete controls on or off and redraws the rows.
     */
    public void setMore(boolean more) {
        // The flag lives in the source; notifyDataSetChanged makes the list rebuild its rows so
        // the row views pick up the new flag.
        mSource.setMore(more);
        notifyDataSetChanged();
    }

    public boolean getMore() {
        return mSource.getMore();
    }

    @Override
    public int getGroupCount() {
        return mSource.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mSource.getChildCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSource.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mSource.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are simply the positions, so a group's id changes when groups before it are added or
        // removed.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return mSource.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return mSource.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * childPosition is -1 for the group row itself. A collapsed group's header is not docked; the
     * last row of an open group pushes the docked header up; anything else keeps it docked.
     */
    @Override
    public int getDockingState(int groupPosition, int childPosition) {
        // This is checked first, so a collapsed group never reports DOCKING, even when it has no
        // children.
        if (childPosition == -1 && !mListView.isGroupExpanded(groupPosition)) {
            return DOCKING_HEADER_HIDDEN;
        }
        // Example: for a group with 3 children, the header stays docked while child 0 or 1 is
        // first visible and is pushed at child 2. An open group with no children gives -1 here, so
        // its own row already pushes.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return DOCKING_HEADER_DOCKING;
        }
        return DOCKING_HEADER_DOCKED;
    }
}
