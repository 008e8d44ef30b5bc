/*
 * Maps any failure from the request chain to a ResponeThrowable with a code and a display text.
 * The checks run in order and the first match wins.
 */
package com.landavio.baflibrary.networkpackge.exceptonhandle;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Turns request failures into a code and a text for OnRequestFailListener.
 */
public class ExceptionHandle {

    /**
     * These codes lie above 599, so they never clash with the HTTP statuses that execute puts into
     * ResponeThrowable.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;

    public static ResponeThrowable handleException(Throwable e) {
        // ServerException and HTTP-status errors are already ResponeThrowables and pass through
        // unchanged, keeping their own code and text.
        if (e instanceof ResponeThrowable) {
            return (ResponeThrowable) e;
        } else if (e instanceof JsonParseException) {
            return new ResponeThrowable(PARSE_ERROR, "解析错误");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponeThrowable(TIMEOUT_ERROR, "连接超时");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponeThrowable(NETWORK_ERROR, "网络连接失败，请重试");
        }
        // Anything else, such as an SSL error or a dropped-connection IOException, becomes
        // UNKNOWN.
        return new ResponeThrowable(UNKNOWN, "未知错误");
    }

    /**
     * A failure with its code and the text to show. An HTTP error carries the HTTP status as code.
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        /**
         * message mirrors the text also passed to super, so getMessage returns the same value.
         */
        public String message;

        public ResponeThrowable(int code, String message) {
            super(message);
            this.code = code;
            this.message = message;
        }
    }

    /**
     * The server answered with a code other than 0; message is its msg.
     */
    public static class ServerException extends ResponeThrowable {
        public ServerException(int code, String message) {
            super(code, message);
        }
    }
}
