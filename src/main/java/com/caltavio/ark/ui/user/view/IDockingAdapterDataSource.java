/*
 * Data source for a grouped list whose group headers can dock. It gives group and child counts,
 * the items, and views built from recycled views.
 */
package com.caltavio.ark.ui.user.view;

import android.view.View;
import android.view.ViewGroup;

public interface IDockingAdapterDataSource {


	int getGroupCount();

	int getChildCount(int groupPosition);

	Object getGroup(int groupPosition);

	Object getChild(int groupPosition, int childPosition);

	/* these views will be recycled */
	View getGroupView(int groupPosition, boolean isExpanded, View recycledView, ViewGroup parent);

	/* these views will be recycled */
	View getChildView(int groupPosition, int childPosition, boolean isLastChild, View recycledView, ViewGroup parent);

}
