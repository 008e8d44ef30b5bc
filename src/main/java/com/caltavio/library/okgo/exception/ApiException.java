/*
 * Checked exception that keeps the server's numeric code beside the message, read back with
 * getCode.
 */
package com.caltavio.library.okgo.exception;

/**
 * The server answered, but with a code other than 0; the message is the server's msg.
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
