/*
 * View contract for MVP screens. It exposes the host Activity and whether it is started or
 * resumed, waiting-dialog control, and plain and rate-limited toasts, each by string or resource
 * id. It also covers finishing the page and launching activities by class, optionally for a
 * result.
 */
package com.caltavio.library.ui.base.mvp;

import android.app.Activity;

public interface UiView {
    Activity getActivity();
    /**
     * 判断Activity是否已开始
     */
    boolean isActivityStarted();

    /**
     * 判断Activity是否已经处理前台状态
     */
    boolean isActivityResumed();

    /**
     * 显示等待提示框
     */
    void showWaitingDialog(String message, boolean outsideCancelable);

    /**
     * 显示等待提示框
     */
    void showWaitingDialog(int message, boolean outsideCancelable);

    /**
     * 取消等待
     */
    void dismissWaitingDialog();

    /**
     * 完成当前页面
     */
    void finishActivity();

    /**
     * 显示toast
     */
    void showToast(String str);

    void showToast(int resId);

    /**
     * 显示Toast，在指定时间内只显示一次
     */
    void showOneToast(String str);

    void showOneToast(int resId);

    void startActivity(Class<? extends Activity> activity);

    void startActivityForResult(Class<? extends Activity> activity, int requestCode);
}
