/*
 * One keyword with a string id and name, plus a check flag that is the only settable field; check
 * starts false.
 */
package com.caltavio.ark.bean;

/**
 * A keyword choice; check marks it selected.
 */
public class KeywordsBean {
    private String id;
    private String name;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
