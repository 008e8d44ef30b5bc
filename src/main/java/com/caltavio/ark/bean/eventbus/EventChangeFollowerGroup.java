/*
 * Mutable event that carries one user id, which stays 0 until setId is called.
 */
package com.caltavio.ark.bean.eventbus;

/**
 * Event asking to move a followed user (id) to another group.
 */
public class EventChangeFollowerGroup {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
