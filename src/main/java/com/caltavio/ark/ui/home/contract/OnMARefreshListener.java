/*
 * Single-method callback; onRefresh takes no arguments and returns nothing.
 */
package com.caltavio.ark.ui.home.contract;

/**
 * 刷新
 */

public interface OnMARefreshListener {
    void onRefresh();
}
