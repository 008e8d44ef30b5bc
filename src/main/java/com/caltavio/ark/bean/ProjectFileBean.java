/*
 * Holds one project file for display and selection: its name, path, size as display text and as an
 * int, time text and a check flag, each with a getter and a setter.
 */
package com.caltavio.ark.bean;

import java.io.Serializable;

/**
 * A project file as listed on the project screens; Serializable so ChangeProject can parcel the list.
 */
public class ProjectFileBean implements Serializable {
    private String name;
    private String file_path;
    private String size;
    private String time;
    /**
     * size is the text shown and intSize holds the number, so keep both in step when changing one.
     */
    private int intSize;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIntSize() {
        return intSize;
    }

    public void setIntSize(int intSize) {
        this.intSize = intSize;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
