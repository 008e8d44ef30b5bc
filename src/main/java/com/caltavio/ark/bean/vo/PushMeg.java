/*
 * Mutable event carrying one tag string. The empty constructor leaves tag null, so a handler that
 * switches on or compares tag must allow for null.
 */
package com.caltavio.ark.bean.vo;

/**
 * Event posted when a push list is read; tag names the list.
 */
public class PushMeg {
    private String tag;

    public PushMeg() {
    }

    public PushMeg(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
