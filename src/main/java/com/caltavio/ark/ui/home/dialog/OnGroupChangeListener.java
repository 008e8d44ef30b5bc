package com.caltavio.ark.ui.home.dialog;

/**
 * Callback pair, changeGroup and dismissParent, both taking no arguments.
 */
public interface OnGroupChangeListener {
    void changeGroup();

    void dismissParent();
}
