/*
 * The class has only getters, so its values come from deserialising the reply. status and msg are
 * inherited from RegisterBean.
 */
package com.example.hhskj.hhs.bean;

/**
 * Answer of showUserInfo; returnData.result is the user's profile.
 */
public class ApiUserDetailBean extends RegisterBean {
    private ReturnDataBean returnData;

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public static class ReturnDataBean {
        private UserDetailBean result;

        public UserDetailBean getResult() {
            return result;
        }
    }
}
