/*
 * Plain holder whose private fields Http reads by reflection, so each field's name is the form key
 * sent and renaming a field changes the request; it has only setters, and a setter given null
 * drops that key.
 */
package com.example.hhskj.hhs.timolib.http;

/**
 * Form fields of an Http request, named as the server spells them; fields left null are not sent.
 */
public class Params {
    /**
     * Every field declared here is read by Http, so a new field adds a form key to any request
     * that sets it; values are sent with toString.
     */
    private String phone;
    private String smsCode;
    private String sessionId;
    private String password;
    private String name;
    private String weChat;
    private String company;
    private String email;
    private String address;
    private String remark;
    private String position;
    private String pic;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
