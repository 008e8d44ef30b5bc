/*
 * Holds two flags with accessors: isShow starts true and isFans starts false, so a new instance
 * reads as shown and not fans until a setter changes it.
 */
package com.caltavio.ark.bean.eventbus;

public class EventMyFriendsDialog {
    private boolean isShow=true;
    private boolean isFans=false;

    public boolean isFans() {
        return isFans;
    }

    public void setFans(boolean fans) {
        isFans = fans;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
