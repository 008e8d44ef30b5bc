/*
 * Picks user-facing Chinese text by exception type, testing HTTP errors, JSON parse errors, API
 * errors and unknown hosts in that order. API errors and any other type return their own message,
 * which can be null. It implements the library's translator interface, not the one in this
 * package.
 */
package com.caltavio.ark.network.exception;

import com.caltavio.library.okgo.exception.ApiException;
import com.google.gson.JsonParseException;
import com.lzy.okgo.exception.HttpException;

import java.net.UnknownHostException;

public class MyErrorTranslator implements com.caltavio.library.okgo.translator.ErrorTranslator {
    @Override
    public String translate(Throwable throwable) {
        String message;

        if (throwable instanceof HttpException) {
            message = "服务器异常";
        } else if (throwable instanceof JsonParseException) {
            message = "网络接口异常";
        } else if (throwable instanceof ApiException) {
            message = throwable.getMessage();
        } else if (throwable instanceof UnknownHostException) {
            message = "请检查网络是否打开!";
        } else {
            message = throwable.getMessage();
        }

        return message;
    }
}
