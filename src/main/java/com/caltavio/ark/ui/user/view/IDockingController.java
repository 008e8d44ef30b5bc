/*
 * Per list position, reports whether the group header is hidden, docking or docked.
 */
package com.caltavio.ark.ui.user.view;

public interface IDockingController {

	int DOCKING_HEADER_HIDDEN = 1;

	int DOCKING_HEADER_DOCKING = 2;

	int DOCKING_HEADER_DOCKED = 3;

	int getDockingState(int groupPosition, int childPosition);

}
