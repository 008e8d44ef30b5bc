// Stand-in for IRecyclerView (com.aspsine.irecyclerview): called when the refresh header is pulled down and released, or refreshing is set on.
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
