/*
 * Has the same shape as ApiUserDetailBean under another type name and adds nothing.
 */
package com.example.hhskj.hhs.bean;

public class ShowUserInfo extends ApiUserDetailBean {
}
