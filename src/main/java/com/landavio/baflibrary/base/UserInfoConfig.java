/*
 * Keeps the logged-in user's profile in the application's shared-preference config and caches it
 * as a LoginUserBean inside a lazily created singleton. setLoginUser writes every field under the
 * key constants and replaces the cache. getLoginUser and isLogin rebuild the cache from storage
 * when it is empty, and loginOutAccount drops the cache and clears the store. Login and logout
 * both send a local broadcast with the action "loginChange" so other components can react.
 */
package com.landavio.baflibrary.base;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.landavio.baflibrary.BAFApplication;
import com.landavio.baflibrary.model.LoginUserBean;
import com.landavio.baflibrary.sharepreference.MAFShaPreferIConfig;

public class UserInfoConfig {

    /**
     * Stored as an int. Any value above 0 lets initLoginUser load the other fields, but only
     * exactly 1 makes isLogin true. For example, a stored 2 loads the profile yet isLogin returns
     * false.
     */
    public static final String USERISLOGIN = "isLogin";
    public static final String USERID = "user_id";
    public static final String TOKEN = "token";

    public static final String REFRESHTOKEN="refreshToken";
    public static final String TOKEN_TIME="token_time";
    public static final String EXPIRE="expire";

    public static final String OPENID = "openid";
    public static final String CODE = "code";
    public static final String MOBILE = "mobile";
    public static final String SEX = "sex";
    public static final String BIRTHDAY = "birthday";
    public static final String HEAD_PIC = "head_pic";
    public static final String NICKNAME = "nickname";
    public static final String LEVEL = "level";
    public static final String IS_LOCK = "is_lock";
    public static final String IS_DISTRIBUT = "is_distribut";
    public static final String USERNAME = "user_name";
    public static final String REALNAME = "real_name";
    public static final String IDCART = "id_cart";
    public static final String TYPE = "type";
    public static final String INVITEUID = "invite_uid";
    public static final String LEVELNAME = "level_name";
    public static final String HASPAYPWD = "has_pay_pwd";
    public static final String IS_APP = "is_app";
    public static final String ISNOTSHOWJK = "is_not_show_jk";
    /**
     * OTHER_DATA is stored under its own key, separate from KEYWORD.
     */
    public static final String OTHER_DATA = "other_data";
    public static final String KEYWORD = "keyword";
    public static final String QQ = "qq";


    public static final String ISMATCHINGCOUNT = "ismatchingcount";// 是否有正在匹配中的决战

    public static UserInfoConfig requestUserInfo;
    public static UserInfoConfig getInstance() {
        if(requestUserInfo == null) {
            synchronized (UserInfoConfig.class) {
                if(requestUserInfo == null) {
                    requestUserInfo = new UserInfoConfig();
                }
            }
        }
        return requestUserInfo;
    }

    /**
     * In-memory copy of the stored user. Null means the next read rebuilds it from preferences.
     */
    private LoginUserBean loginUser;

    public LoginUserBean getLoginUser(){
        if (loginUser == null){
            initLoginUser();
        }
        return loginUser;
    }

    public boolean isLogin(){
        if (loginUser == null){
            initLoginUser();
        }
        // Example: a stored flag of 1 loads all fields and returns true. A stored 0 stops loading
        // early, so the result comes from LoginUserBean's default flag value.
        if (loginUser.getIslogin() == 1){
            return true;
        }else {
            return false;
        }
    }

    public void loginOutAccount(){
        MAFShaPreferIConfig preferIConfig = BAFApplication.getInstance().getSysAppSharePreference();
        // The flag is written as 0 and the cache is nulled, so a later read rebuilds the bean and
        // finds no flag above 0.
        preferIConfig.setInt(USERISLOGIN, 0);
        loginUser = null;
        preferIConfig.clear();

        // Sent after storage and cache are updated, so receivers that call getLoginUser see the
        // logged-out state.
        Intent messageIntent = new Intent("loginChange");
        LocalBroadcastManager.getInstance(BAFApplication.getInstance()).sendBroadcast(messageIntent);
    }

    private void initLoginUser(){
        // Both callers reach this point only with loginUser null, so in practice each rebuild
        // starts from a new bean.
        if (loginUser == null){
            loginUser = new LoginUserBean();
        }

        MAFShaPreferIConfig preferIConfig = BAFApplication.getInstance().getSysAppSharePreference();

        // With no login flag, the new bean is returned with every field at its class default.
        if(preferIConfig.getInt(USERISLOGIN, 0) <= 0) {

            return;
        }

        // A missing string key loads as an empty string, and a missing int key loads as 0.
        loginUser.setUser_id(preferIConfig.getString(USERID, ""));
        loginUser.setSex(preferIConfig.getString(SEX,""));
        loginUser.setBirthday(preferIConfig.getString(BIRTHDAY,""));
        loginUser.setMobile(preferIConfig.getString(MOBILE,""));
        loginUser.setHead_pic(preferIConfig.getString(HEAD_PIC,""));
        loginUser.setLevel(preferIConfig.getString(LEVEL,""));
        loginUser.setIs_lock(preferIConfig.getString(IS_LOCK,""));
        loginUser.setNickname(preferIConfig.getString(NICKNAME,""));
        loginUser.setIs_distribut(preferIConfig.getString(IS_DISTRIBUT,""));
        loginUser.setUser_name(preferIConfig.getString(USERNAME,""));
        loginUser.setReal_name(preferIConfig.getString(REALNAME,""));
        loginUser.setId_cart(preferIConfig.getString(IDCART,""));
        loginUser.setToken(preferIConfig.getString(TOKEN, ""));
        loginUser.setType(preferIConfig.getString(TYPE, ""));
        loginUser.setInvite_uid(preferIConfig.getString(INVITEUID, ""));
        loginUser.setLevel_name(preferIConfig.getString(LEVELNAME, ""));
        loginUser.setIs_not_show_jk(preferIConfig.getString(ISNOTSHOWJK, ""));
        loginUser.setHas_pay_pwd(preferIConfig.getInt(HASPAYPWD, 0));
        loginUser.setIs_app(preferIConfig.getInt(IS_APP, 0));
        loginUser.setCode(preferIConfig.getString(CODE, ""));
        loginUser.setOpenid(preferIConfig.getString(OPENID, ""));
        loginUser.setIslogin(preferIConfig.getInt(USERISLOGIN, 0));
        loginUser.setKeyword(preferIConfig.getString(KEYWORD, ""));
        loginUser.setOther_data(preferIConfig.getString(OTHER_DATA, ""));
        loginUser.setRefreshToken(preferIConfig.getString(REFRESHTOKEN,""));
        // The stored value is read as a string and parsed, so it must be a decimal number string,
        // for example "1700" gives 1700. Otherwise Long.parseLong throws NumberFormatException.
        loginUser.setToken_time(Long.parseLong(preferIConfig.getString(TOKEN_TIME,"")));
        loginUser.setExpire(preferIConfig.getString(EXPIRE,""));
        loginUser.setIsMatchIngCount(preferIConfig.getInt(ISMATCHINGCOUNT, 0));
    }

    public void setLoginUser(LoginUserBean loginUser){
        MAFShaPreferIConfig preferIConfig = BAFApplication.getInstance().getSysAppSharePreference();
        // The bean must be non-null, and each getter result is written as it is. The login flag
        // also comes from the bean, so saving a bean whose flag is 0 stores a logged-out state.
        preferIConfig.setString(USERID, loginUser.getUser_id());
        preferIConfig.setString(TOKEN, loginUser.getToken());
        preferIConfig.setString(MOBILE, loginUser.getMobile());
        preferIConfig.setString(SEX, loginUser.getSex());
        preferIConfig.setString(BIRTHDAY, loginUser.getBirthday());
        preferIConfig.setString(HEAD_PIC, loginUser.getHead_pic());
        preferIConfig.setString(LEVEL, loginUser.getLevel());
        preferIConfig.setString(NICKNAME, loginUser.getNickname());
        preferIConfig.setString(IS_LOCK, loginUser.getIs_lock());
        preferIConfig.setString(IS_DISTRIBUT, loginUser.getIs_distribut());
        preferIConfig.setInt(USERISLOGIN, loginUser.getIslogin());
        preferIConfig.setString(USERNAME, loginUser.getUser_name());
        preferIConfig.setString(REALNAME, loginUser.getReal_name());
        preferIConfig.setString(IDCART, loginUser.getId_cart());
        preferIConfig.setString(TYPE, loginUser.getType());
        preferIConfig.setString(INVITEUID, loginUser.getInvite_uid());
        preferIConfig.setString(LEVELNAME, loginUser.getLevel_name());
        preferIConfig.setString(ISNOTSHOWJK, loginUser.getIs_not_show_jk());
        preferIConfig.setInt(HASPAYPWD, loginUser.getHas_pay_pwd());
        preferIConfig.setInt(IS_APP, loginUser.getIs_app());
        preferIConfig.setString(CODE, loginUser.getCode());
        preferIConfig.setString(OPENID, loginUser.getOpenid());
        preferIConfig.setString(KEYWORD, loginUser.getKeyword());
        preferIConfig.setString(OTHER_DATA, loginUser.getOther_data());
        preferIConfig.setString(REFRESHTOKEN, loginUser.getRefreshToken());
        preferIConfig.setLong(TOKEN_TIME,loginUser.getToken_time());
        preferIConfig.setString(EXPIRE, loginUser.getExpire());
        preferIConfig.setInt(ISMATCHINGCOUNT, loginUser.getIsMatchIngCount());
        // The passed bean itself becomes the cache. Later changes to it show through getLoginUser
        // but are not written back to storage.
        this.loginUser = loginUser;

        Intent messageIntent = new Intent("loginChange");
        LocalBroadcastManager.getInstance(BAFApplication.getInstance()).sendBroadcast(messageIntent);
    }
}
