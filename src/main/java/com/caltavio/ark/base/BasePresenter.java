/*
 * A minimal presenter base whose only state is the attached view reference.
 */
package com.caltavio.ark.base;

/**
 * Base of the MVP presenters: keeps the attached view in the field {@code view} between
 * attachView and detachView; the lifecycle hooks do nothing unless a presenter overrides them.
 */
public class BasePresenter<V extends IView> implements IPresenter<V> {

    protected V view;

    public BasePresenter() {
    }

    @Override
    public void attachView(V mView) {
        this.view = mView;
    }

    @Override
    public void detachView() {
        // After this, view is null; results that arrive later must check it before use.
        this.view = null;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }
}
