// Stand-in for the Hyphenate IM SDK (com.hyphenate.EMValueCallBack): outcome of an IM call that yields a value.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
