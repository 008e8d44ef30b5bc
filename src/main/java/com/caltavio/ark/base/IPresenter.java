/*
 * Presenter lifecycle that BaseActivity drives: attachView in onCreate, detachView in onDestroy.
 */
package com.caltavio.ark.base;

/**
 * mPersenter的基类，所有的mPersenter都必须实现这个接口
 */

public interface IPresenter<V extends IView> {

    void pause();

    void resume();

    void destroy();

    void attachView(V mView);

    void detachView();
}
