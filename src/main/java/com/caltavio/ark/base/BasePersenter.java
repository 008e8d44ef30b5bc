/*
 * Presenter base that holds its view through a WeakReference, so the presenter does not keep a
 * destroyed screen alive. attachView creates a fresh CompositeDisposable and request map, then
 * calls persenterStart. detachView must follow an attachView, because it clears the request map
 * without a null check; it then calls persenterDestory and clears the disposables.
 */
package com.caltavio.ark.base;

import com.landavio.baflibrary.networkpackge.apiservice.OnDisposablesListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BasePersenter<V> implements OnDisposablesListener {

    public WeakReference<V> tWeakReference;
    private V cachedView;
    public CompositeDisposable compositeDisposables;
    public Map<String, String> requestMap;

    public void attachView(V view) {
        compositeDisposables = new CompositeDisposable();
        requestMap = new HashMap<>();
        if (view != null) {
            tWeakReference = new WeakReference<V>(view);
        }
        // With a null view and no earlier reference, persenterStart receives null.
        persenterStart(getAttachView());
    }

    public abstract void persenterStart(V v);

    protected V getAttachView() {
        if (tWeakReference != null) {
            cachedView = tWeakReference.get();
            return cachedView;
        } else {
            return null;
        }
    }

    public abstract void persenterDestory();

    public boolean isViewAttached() {
        return tWeakReference != null && tWeakReference.get() != null;
    }

    @Override
    public void onDisposable(Disposable disposable) {
        // Disposables reported after detachView are dropped, because the composite is null by
        // then.
        if (null != compositeDisposables) {
            if (null != disposable) {
                compositeDisposables.add(disposable);
            }
        }
    }

    public void detachView() {
        if (tWeakReference != null) {
            tWeakReference.clear();
            // Reads back the cleared reference, which yields null and drops the strong copy held
            // in cachedView.
            cachedView = tWeakReference.get();
            tWeakReference = null;
        }
        requestMap.clear();
        requestMap = null;
        persenterDestory();
        if (compositeDisposables != null) {
            compositeDisposables.clear();
            compositeDisposables = null;
        }
    }

}
