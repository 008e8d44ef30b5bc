/*
 * Login request body filled through setters; only type and mobile can be read back.
 */
package com.caltavio.ark.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Body of /auth/app/login. type: 0 SMS code, 1 password, 2 WeChat, 3 Weibo, 4 QQ, 5/6/7 the same
 * three with a phone number to bind. info holds the third-party profile. Serializable so it can
 * travel as an intent extra to the phone binding screens.
 */
public class LoginBean implements Serializable {

    private int type;
    private String mobile;
    private String code;
    private String password;
    /**
     * Serializing the bean also serializes this map. The map and every value in it must be
     * Serializable, or writeObject throws NotSerializableException.
     */
    private Map<String, Object> info;
    private String registrationId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setInfo(Map<String, Object> info) {
        this.info = info;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
