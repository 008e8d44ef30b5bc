/*
 * Mutable event holding one string. The no-argument constructor leaves message null, so calling a
 * method directly on getMessage() then throws NullPointerException.
 */
package com.caltavio.ark.bean.vo;

/**
 * Event telling screens to refresh, e.g. "updateConversation".
 */
public class Message {
    private String message;

    public Message() {
    }

    public Message(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
