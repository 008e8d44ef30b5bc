// Stand-in for OkGo 3.x (com.lzy.okgo) HttpException: a reply whose HTTP status is not 2xx.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {

    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
    }
}
