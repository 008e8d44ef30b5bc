/*
 * Callback that refreshes a docked header view for its group.
 */
package com.caltavio.ark.ui.user.view;

import android.view.View;

public interface IDockingHeaderUpdateListener {

	void onUpdate(View headerView, int groupPosition, boolean isExpanded);

}
