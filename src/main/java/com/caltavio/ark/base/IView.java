/*
 * Screen callbacks for loading, retry, error and token-expiry states. BaseActivity implements all
 * of them.
 */
package com.caltavio.ark.base;

/**
 * MVP模式-View基类
 */
public interface IView {

    void showLoading();

    void hideLoading();

    void showRetry();

    void hideRetry();

    void showError(String message);

    /**
     * token丢失
     */
    void tokenTimeout();
}
