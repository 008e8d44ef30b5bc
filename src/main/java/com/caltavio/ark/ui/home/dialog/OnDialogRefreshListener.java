package com.caltavio.ark.ui.home.dialog;

/**
 * Callback with one argument-free refresh method for implementers to handle.
 */
public interface OnDialogRefreshListener {
    void refresh();
}
