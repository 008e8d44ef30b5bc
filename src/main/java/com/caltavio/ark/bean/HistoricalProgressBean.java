/*
 * Read-only holder for one progress-history entry: the poster's avatar, nickname and medal info,
 * the progress text and its creation time.
 */
package com.caltavio.ark.bean;

import com.caltavio.ark.bean.WeiBoBean.DataBean.ListsBean.UserBean;

/**
 * One entry of a project's progress history.
 */
public class HistoricalProgressBean {
    private String avatar;
    private String nickname;
    private String projectProcess;
    private long createdTime;
    /**
     * Reuses the medal type nested in WeiBoBean's post user, so this entry and a post's author
     * share one medal shape.
     */
    private UserBean.NickMedalInfluenceBean nickMedalInfluence;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProjectProcess() {
        return projectProcess;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public UserBean.NickMedalInfluenceBean getNickMedalInfluence() {
        return nickMedalInfluence;
    }
}
