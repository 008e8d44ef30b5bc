/*
 * Called once per request, before any result, so disposing stops the later callbacks.
 */
package com.landavio.baflibrary.networkpackge.apiservice;

import io.reactivex.disposables.Disposable;

/**
 * Receives the subscription of each request, so its owner can cancel it.
 */
public interface OnDisposablesListener {
    void onDisposable(Disposable disposable);
}
