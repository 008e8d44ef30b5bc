/*
 * Mutable holder for one tab, with a getter and a setter for each field.
 */
package com.caltavio.ark.bean;

/**
 * A tab: id, name and typeset (which list the tab shows).
 */
public class CategoryBean {
    private int id;
    private String name;
    private int typeset;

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

    public int getTypeset() {
        return typeset;
    }

    public void setTypeset(int typeset) {
        this.typeset = typeset;
    }
}
