/*
 * Called on the main thread with the code and text from ExceptionHandle.handleException.
 */
package com.landavio.baflibrary.networkpackge.apiservice;

/**
 * A failed request: the server's code and msg, or one of the ExceptionHandle codes and texts.
 */
public interface OnRequestFailListener {
    void onReqeustFail(int code, String msg);
}
