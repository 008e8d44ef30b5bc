/*
 * Holds an integer id and a display name for one funds type, both set and read through plain
 * accessors.
 */
package com.caltavio.ark.bean;

/**
 * A funds type choice.
 */
public class FundsTypes {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
