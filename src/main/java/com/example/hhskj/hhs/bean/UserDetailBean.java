/*
 * AppInfo holds this as the current user once login is called. Its presence is what isLogin
 * checks. Being Serializable it can go into an Intent extra, and with only getters, its values
 * come from a deserialised reply.
 */
package com.example.hhskj.hhs.bean;

import java.io.Serializable;

/**
 * The logged-in user's profile, as login and showUserInfo return it.
 */
public class UserDetailBean implements Serializable {
    /**
     * The fragments send this as the first argument of recognition and showLinkman. AppInfo also
     * stores it in preferences on login.
     */
    private String sessionId;
    private String phone;
    private String name;
    private String position;
    private String company;
    private String picture;
    private String weChat;
    private String email;
    private String address;
    private String remark;

    public String getSessionId() {
        return sessionId;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }

    public String getPicture() {
        return picture;
    }

    public String getWeChat() {
        return weChat;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }
}
