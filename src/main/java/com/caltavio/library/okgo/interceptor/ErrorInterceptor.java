/*
 * Contract that receives a request error and returns a boolean interception result.
 */
package com.caltavio.library.okgo.interceptor;

public interface ErrorInterceptor {

    /**
     * 拦截异常
     */
    boolean interceptException(Throwable error);
}
