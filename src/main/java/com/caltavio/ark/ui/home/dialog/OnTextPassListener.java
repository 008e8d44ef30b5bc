package com.caltavio.ark.ui.home.dialog;

/**
 * Callback that receives a string; NicknameChangeDialog passes it the saved nickname.
 */
public interface OnTextPassListener {
    void updateRemarks(String remarks);
}
