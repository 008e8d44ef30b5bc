/*
 * Pairs an IM user name, fixed in the constructor, with a nickname that starts null and can be
 * changed later.
 */
package com.hyphenate.easeui.domain;

/**
 * A chat user as the chat screens show it: the IM user name and the nickname to display.
 */
public class EaseUser {

    private String username;
    private String nickname;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
