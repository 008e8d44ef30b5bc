/*
 * Data for one entry in a circle list.
 */
package com.caltavio.ark.bean;

/**
 * A circle in the circle lists; status is the user's membership state.
 */
public class Circle {
    private int id;
    private String name;
    private String logo;
    private String description;
    private int needCheck;
    private int status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }

    public int getNeedCheck() {
        return needCheck;
    }

    public int getStatus() {
        return status;
    }

    /**
     * status is the only field with a setter, so it is the only one that can change after parsing.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
