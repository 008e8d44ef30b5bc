/*
 * Supplies the adapter library's LoadMoreView with this list's footer layout and the ids of its
 * loading, failure and end sections. The library then shows one of those sections to match the
 * load state.
 */
package com.caltavio.ark.ui.home.view;

import com.caltavio.ark.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Load-more row of the pre-loading list: a spinner while the next page loads, a retry hint when
 * it failed, and "没有更多了" at the end.
 */
public class PreLoadLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // This layout must contain all three ids returned below.
        return R.layout.view_preload_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_preload_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.tv_preload_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_preload_load_more_end;
    }
}
