/*
 * Holds full endpoint URLs as static strings built once from a base address. That address is read
 * from the hhs.base_url system property and falls back to a built-in default.
 */
package com.example.hhskj.hhs.urls;

public class UrlContainer {
    /**
     * The fields below are concatenated during class initialization, so reassigning BASE_URL later
     * leaves them unchanged.
     */
    public static String BASE_URL = System.getProperty("hhs.base_url", "http://203.0.113.10:8088");
    public static String verify_old_password = BASE_URL + "/hhsapp/base/examinePassword.action";//修改密码验证原来旧密码
    public static String check_sms = BASE_URL + "/hhsapp/base/examineCode.action";//服务器判断验证码是否正确
    public static String getUserDetail = BASE_URL + "/hhsapp/user/showUserInfo.action";//获取用户详情
    public static String updateUserMessage = BASE_URL + "/hhsapp/user/editUserInfo.action";//更新用户信息
    public static String updateUserPhoto = BASE_URL + "/hhsapp/user/uploadPic.action";//更新用户头像
    //确认新密码，传给服务器
    public static String remakePw = BASE_URL + "/hhsapp/base/affirmPW.action";
    public static String addLinkman = BASE_URL + "/hhsapp/operateLinkman/addLinkman.action";//添加联系人

    public static String editLinkman = BASE_URL + "/hhsapp/operateLinkman/editLinkman.action";//编辑联系人

}
