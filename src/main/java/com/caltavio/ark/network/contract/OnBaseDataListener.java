/*
 * Callback pair generic in T, the type the successful response is parsed into.
 */
package com.caltavio.ark.network.contract;

/**
 * Result of a model request, delivered on the main thread: the parsed response, or the text to
 * show when it failed.
 */
public interface OnBaseDataListener<T> {

    void success(T response);

    void fail(String meg);
}
