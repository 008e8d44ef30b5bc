/*
 * Callback through which a screen or fragment is asked to refresh for an event.
 */
package com.caltavio.ark.util;

public interface OnUpdateFragmentListener {
    /**
     * 更新当前界面或Fragment
     */
    void updateFragment(String event);
}
