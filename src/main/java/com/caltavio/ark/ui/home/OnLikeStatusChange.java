/*
 * Callback reporting a toggled like state, with item position and updated count.
 */
package com.caltavio.ark.ui.home;

import java.io.Serializable;

public interface OnLikeStatusChange extends Serializable {
    void likeStatusChange(boolean isLike, int position, int likeCount);
}
