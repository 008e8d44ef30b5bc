/*
 * Single-method notification hook that a task receives through setTaskCallBack.
 */
package com.caltavio.library.starter;

public interface TaskCallBack {
    void call();
}
