/*
 * Pairs a phone contact's name and number with the matching app user, if there is one. The three
 * setters are independent: nothing ties phone to crbbUser's userId, so whoever builds the object
 * keeps them consistent.
 */
package com.caltavio.ark.bean.vo;

/**
 * One phone contact, with the app user found for the number (crbbUser, may be null).
 */
public class MyContacts {
    private String name;
    private String phone;
    private CRBBUser.DataBean crbbUser;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public CRBBUser.DataBean getCrbbUser() {
        return crbbUser;
    }

    public void setCrbbUser(CRBBUser.DataBean crbbUser) {
        this.crbbUser = crbbUser;
    }
}
