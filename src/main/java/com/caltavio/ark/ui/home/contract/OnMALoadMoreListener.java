/*
 * Single-method callback; onLoadMore takes no arguments and returns nothing.
 */
package com.caltavio.ark.ui.home.contract;

/**
 * 更多
 */

public interface OnMALoadMoreListener {
    void onLoadMore();
}
