/*
 * Mutable record of a two-level industry choice. The names have getters and setters, but mFirst
 * and mSecond have only setters, so the stored list positions are never read back through this
 * class.
 */
package com.caltavio.ark.bean.vo;

/**
 * One chosen industry: first and second level names and their positions in the lists.
 */
public class Profession {
    private String first;
    private String second;
    private int mFirst;
    private int mSecond;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setmFirst(int mFirst) {
        this.mFirst = mFirst;
    }

    public void setmSecond(int mSecond) {
        this.mSecond = mSecond;
    }
}
