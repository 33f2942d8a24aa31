/*
 * Declares the app's server calls as a Retrofit interface. Each method posts a form-encoded body
 * whose keys are its @Field names, and returns an RxJava Observable that parses the reply into the
 * matching bean. Account calls come first (login, register, code checks and password changes),
 * followed by profile, photo and contact calls. Many of these carry the session as a sessionId
 * form field instead of a header. With Retrofit's RxJava adapter, no request is sent until the
 * Observable is subscribed.
 */
package com.example.hhskj.hhs.network;

import com.example.hhskj.hhs.bean.LoginBean;
import com.example.hhskj.hhs.bean.LoginOutBean;
import com.example.hhskj.hhs.bean.RecognitionBean;
import com.example.hhskj.hhs.bean.RegisterBean;
import com.example.hhskj.hhs.bean.ShowLinkmanBean;
import com.example.hhskj.hhs.bean.ShowUserInfo;
import com.example.hhskj.hhs.bean.StarBean;
import com.example.hhskj.hhs.bean.UplodeBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime. Every path starts with "/", so it resolves from
 * the host root of the base URL and drops any path segment the base URL has.
 */
public  interface ServiceApi {
    @FormUrlEncoded
    @POST("/hhsapp/base/login.action")
    Observable<LoginBean> login(@Field("phoneNo") String phoneNo, @Field("password") String password);
    @FormUrlEncoded
    @POST("/hhsapp/base/register.action")
    Observable<RegisterBean> register(@Field("phoneNo") String phoneNo, @Field("password") String password);
    @FormUrlEncoded
    @POST("/hhsapp/base/logout.action")
    Observable<LoginOutBean> logout(@Field("sessionId") String sessionId);
    /**
     * This overload and the next one post to the same sendCode endpoint; this one omits the "type"
     * field altogether.
     */
    @FormUrlEncoded
    @POST("/hhsapp/base/sendCode.action")
    Observable<RegisterBean> registersendCode(@Field("phoneNo") String phoneNo);
    @FormUrlEncoded
    @POST("/hhsapp/base/sendCode.action")
    Observable<RegisterBean> registersendCode(@Field("phoneNo") String phoneNo, @Field("type") String type);
    /**
     * This check sends the number under "phone", while login, register and sendCode use "phoneNo".
     * Keys must match exactly what the server reads.
     */
    @FormUrlEncoded
    @POST("/hhsapp/base/examineCode.action")
    Observable<RegisterBean> registerCode(@Field("phone") String phone, @Field("smsCode") String smsCode);
    @FormUrlEncoded
    @POST("/hhsapp/base/examinePassword.action")
    Observable<RegisterBean> examinePassword(@Field("password") String password, @Field("sessionId") String sessionId);
    @FormUrlEncoded
    @POST("/hhsapp/base/setNewPW.action")
    Observable<RegisterBean> setNewPW(@Field("newPassword") String newPassword, @Field("sessionId") String sessionId);
    @FormUrlEncoded
    @POST("/hhsapp/base/affirmPW.action")
    Observable<RegisterBean> affirmPW(@Field("password") String password, @Field("phone") String phone);
    /**
     * Fields go into the body in parameter order. Retrofit leaves a null argument's key out of the
     * body instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("/hhsapp/user/editUserInfo.action")
    Observable< RegisterBean> editUserInfo(@Field("name") String name, @Field("phone") String phone, @Field("weChat") String weChat, @Field("company") String company, @Field("email") String email, @Field("address") String address, @Field("remark") String remark, @Field("position") String position, @Field("sessionId") String sessionId);

    @FormUrlEncoded
    @POST("/hhsapp/user/showUserInfo.action")
    Observable<ShowUserInfo> showUserInfo(@Field("sessionId") String sessionId);

    @FormUrlEncoded
    @POST("/hhsapp/user/uploadPic.action")
    Observable<UplodeBean> uploadPic(@Field("pic") String pic, @Field("sessionId") String sessionId);

    @FormUrlEncoded
    @POST("/hhsapp/amuse/compare.action")
    Observable<StarBean> compare(@Field("photoCode") String photoCode);


    @FormUrlEncoded
    @POST("/hhsapp/operateLinkman/showLinkman.action")
    Observable<ShowLinkmanBean> showLinkman(@Field("sessionId") String sessionId);

    /**
     * The contact key here is lowercase "wechat", while editUserInfo uses "weChat"; form keys are
     * case-sensitive.
     */
    @FormUrlEncoded
    @POST("/hhsapp/operateLinkman/addLinkman.action")
    Observable<UplodeBean> addLinkman(@Field("sessionId") String sessionId, @Field("name") String name, @Field("tel") String tel, @Field("wechat") String wechat, @Field("company") String company, @Field("email") String email, @Field("address") String address, @Field("remark") String remark,@Field("position") String position,@Field("photoCode") String photoCode);

    @FormUrlEncoded
    @POST("/hhsapp/linkman/recognition.action")
    Observable<RecognitionBean> recognition(@Field("sessionId") String sessionId, @Field("photoCode") String photoCode);

    /**
     * Takes the same fields as addLinkman, plus linkmanId to select the contact being changed, but
     * parses the reply as RegisterBean instead of UplodeBean.
     */
    @FormUrlEncoded
    @POST("/hhsapp/operateLinkman/editLinkman.action")
    Observable< RegisterBean> editLinkman(@Field("sessionId") String sessionId, @Field("linkmanId") String linkmanId,@Field("name") String name, @Field("tel") String tel, @Field("wechat") String wechat, @Field("company") String company, @Field("email") String email, @Field("address") String address, @Field("remark") String remark,@Field("position") String position,@Field("photoCode") String photoCode);



}
