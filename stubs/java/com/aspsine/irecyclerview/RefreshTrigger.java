// Stand-in for IRecyclerView (com.aspsine.irecyclerview): a refresh header view implementing this is told how the pull goes.
package com.aspsine.irecyclerview;

public interface RefreshTrigger {

    /** A pull starts; headerHeight is the height that triggers a refresh. */
    void onStart(boolean automatic, int headerHeight, int finalHeight);

    /** The header is now moved pixels tall; finished once it reached headerHeight. */
    void onMove(boolean finished, boolean automatic, int moved);

    void onRefresh();

    void onRelease();

    void onComplete();

    void onReset();
}
