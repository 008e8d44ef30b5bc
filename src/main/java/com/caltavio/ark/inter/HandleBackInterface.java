package com.caltavio.ark.inter;

/**
 * Back-press hook; returning true keeps the event from the activity.
 */
public interface HandleBackInterface {

    /**
     * 处理返回事件
     *
     * @return true 自己处理，false交给activity 处理
     */
    boolean onBackPressed();
}
