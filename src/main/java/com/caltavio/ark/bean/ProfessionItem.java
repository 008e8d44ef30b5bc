/*
 * One selectable industry entry: a name and a check flag, both settable so a grid can build items
 * and toggle selection.
 */
package com.caltavio.ark.bean;

/**
 * An industry name in the choice grid; check marks it selected.
 */
public class ProfessionItem {
    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
