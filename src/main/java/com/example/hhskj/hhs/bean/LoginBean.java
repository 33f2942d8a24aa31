package com.example.hhskj.hhs.bean;

/**
 * Answer of login; returnData is the logged-in user with the session id.
 */
public class LoginBean extends RegisterBean {
    private UserDetailBean returnData;

    public UserDetailBean getReturnData() {
        return returnData;
    }
}
