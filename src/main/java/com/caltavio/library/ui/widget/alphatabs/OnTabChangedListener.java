/*
 * Callback that receives the number of the tab that became selected.
 */
package com.caltavio.library.ui.widget.alphatabs;

public interface OnTabChangedListener {
    void onTabSelected(int num);
}
