/*
 * Sugar ORM entity: SugarRecord maps each field to a column, supplies save, find and delete, and
 * adds its own id. Each row holds a signed-in account's user id, names, avatar, both tokens and an
 * int type. token has only a setter while refreshToken has a getter, so the stored access token is
 * never read back through this class.
 */
package com.caltavio.ark.database.tb;

import com.orm.SugarRecord;

/**
 * Local table of the accounts signed in on this device, for switching accounts.
 */
public class TbAccount extends SugarRecord {
    /**
     * No uniqueness is declared on userId, so saving the same account again without first looking
     * it up adds a second row.
     */
    private int userId;
    private String username;
    private String nickName;
    private String avatar;
    private String token;
    private String refreshToken;
    private int type;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
