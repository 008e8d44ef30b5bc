/*
 * Holds a single close flag, true by default, read and written through a getter and setter.
 */
package com.caltavio.ark.bean.eventbus;

public class EventChangeProject {
    private boolean isClose = true;

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
