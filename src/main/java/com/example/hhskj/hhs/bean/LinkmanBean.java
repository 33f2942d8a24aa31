/*
 * A contact that screens hand to each other. Being Serializable, it can go into an Intent extra,
 * as FragmentAdd and FragmentSocial do for DetailsActivity. Every field but similarity has a
 * setter, so a screen can fill a bean before sending it.
 */
package com.example.hhskj.hhs.bean;

import java.io.Serializable;

/**
 * One contact of the user; similarity is set only in a recognition result.
 */
public class LinkmanBean implements Serializable {
    private String linkmanId;
    private String name;
    private String tel;
    private String position;
    private String company;
    private String wechat;
    private String email;
    private String address;
    private String remark;
    private String picturePath;
    /**
     * A boxed Double, so it stays null wherever the server leaves it out. Unboxing it to a double
     * there would throw a NullPointerException.
     */
    private Double similarity;

    public String getLinkmanId() {
        return linkmanId;
    }

    public void setLinkmanId(String linkmanId) {
        this.linkmanId = linkmanId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    /**
     * There is no setter, so only deserialisation fills this value.
     */
    public Double getSimilarity() {
        return similarity;
    }
}
