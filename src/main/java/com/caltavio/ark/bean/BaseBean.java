/*
 * Common envelope fields that reply handlers read.
 */
package com.caltavio.ark.bean;

/**
 * Envelope shared by every server reply: code 0 means success, otherwise msg says why.
 */
public class BaseBean {

    public int code;

    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
