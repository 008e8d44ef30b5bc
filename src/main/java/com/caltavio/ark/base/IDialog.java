/*
 * Contract for dialog actions: sharing, navigating home, font-size changes, toasts and reopening a
 * page. BaseAlertDialog implements every one.
 */
package com.caltavio.ark.base;

import android.os.Parcelable;

public interface IDialog {


    /**
     * 分享
     */
    void share(String platForm);

    /**
     * 跳转到首页
     */
    void moveToIndex(Class<?> c);

    /**
     * 跳转置字号设置页
     */
    void moveToChangeFontSize();

    /**
     * 字号切换
     */
    void fontSizeChange();

    /**
     * Toast
     */
    void showMsg(String msg);

    /**
     * 刷新页面
     */
    void refresh(Class<?> clazz, Parcelable parcelable, boolean isUserClick);
}
