/*
 * Checks that the user controls a phone number by sending an SMS code and verifying it, then opens
 * ReSetPassWordActivity with that number. The get-code button validates the phone, starts a
 * 60-second countdown on the button, and sends the request with type on an IO thread; the numeric
 * result status is then shown as a toast on the main thread. The confirm button re-validates the
 * phone, checks the code's format, and posts both to UrlContainer.check_sms; only status 100 moves
 * on. The subscription and the timer are held in fields so that onDestroy can stop them.
 */
package com.example.hhskj.hhs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.base.BaseManagerActivity;
import com.example.hhskj.hhs.bean.RegisterBean;
import com.example.hhskj.hhs.bean.ReturnObjectBean;
import com.example.hhskj.hhs.network.NewWorkService;
import com.example.hhskj.hhs.timolib.AppInfo;
import com.example.hhskj.hhs.timolib.BaseTools;
import com.example.hhskj.hhs.timolib.CommonMethodUtils;
import com.example.hhskj.hhs.timolib.LogUtil;
import com.example.hhskj.hhs.timolib.http.Http;
import com.example.hhskj.hhs.timolib.http.HttpListener;
import com.example.hhskj.hhs.timolib.http.Params;
import com.example.hhskj.hhs.urls.UrlContainer;
import com.example.hhskj.hhs.utils.Density;
import com.example.hhskj.hhs.utils.RegexUtils;
import com.example.hhskj.hhs.utils.TimeCount;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPwdActivity extends BaseManagerActivity {

    @BindView(R.id.img_login_back)
    ImageView mImgLoginBack;

    @BindView(R.id.img_register_touxiang)
    ImageView mImgRegisterTouxiang;
    @BindView(R.id.register_edt_phone)
    EditText mRegisterEdtPhone;
    @BindView(R.id.register_btn_get_yzm)
    Button mRegisterBtnGetYzm;
    @BindView(R.id.register_edt_yzm)
    EditText mRegisterEdtYzm;
    @BindView(R.id.register_btn_sure)
    Button mRegisterBtnSure;
    /**
     * Holds the latest send-code request, so onDestroy can cancel it before a late response shows
     * a toast on a destroyed screen.
     */
    private Subscription mSubscribe;

    /**
     * Drives the countdown on the get-code button; it is replaced on every accepted get-code
     * click.
     */
    private TimeCount mTimeCount;
    private Subscription mSubscribe1;
    public String sessionID;
    private String mPhoneNum;
    private SharedPreferences mSharedPreferences;
    private String mWujay;
    private View LoadingLayout;
    private View bodyLayout;
    /**
     * Holds the phone number trimmed at the last click; the check_sms success callback reads it
     * when the response arrives, not when the request is sent.
     */
    private String mRegisterPhone;
    /**
     * Sent unchanged as the second argument of every send-code request.
     */
    public static final String type = "02";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_regster;
    }

    @Override
    protected void initInjectorDagger() {

    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public boolean isMain() {
        return false;
    }

    // 设置宽度和高度的像素
    @Override
    public void setOrientation() {
        Density.setOrientation(mActivity, "height");
        Density.setOrientation(mActivity, "width");
    }


    @Override
    protected void onKeyBoardShow() {

    }

    @Override
    protected void onKeyBoardHide() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups must follow super.onCreate, because they need the content view already in
        // place.
        LoadingLayout = findViewById(R.id.forget_psw);
        bodyLayout = findViewById(R.id.forget_reg);
        // At start the forget_psw view is shown and forget_reg is hidden; nothing else in this
        // class changes their visibility.
        LoadingLayout.setVisibility(View.VISIBLE);
        bodyLayout.setVisibility(View.GONE);
        mSharedPreferences = getSharedPreferences("wujay", MODE_PRIVATE);
        mWujay = mSharedPreferences.getString("wujay", sessionID);

    }

    @Override
    public void update(Object obj, String tag) {

    }

    @OnClick({R.id.img_login_back, R.id.register_btn_get_yzm, R.id.register_btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_login_back:
                finish();
                break;
            case R.id.register_btn_get_yzm:
                mRegisterPhone = mRegisterEdtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mRegisterPhone)) {
                    BaseTools.getInstance().showToast(getString(R.string.please_edit_phone));
                    return;
                }

                // When a user is logged in and has a stored phone, only that exact number is
                // accepted; for example, stored A with typed B is rejected, while no stored phone
                // lets any number through.
                if (AppInfo.getInstance().isLogin() && !TextUtils.isEmpty(AppInfo.getInstance().getUser().getPhone()) && !AppInfo.getInstance().getUser().getPhone().equals(mRegisterPhone)) {
                    BaseTools.getInstance().showToast(getString(R.string.please_edit_right_phone));
                    return;
                }

                // The countdown starts only after the format check passes, and it starts before
                // the request is sent, so it keeps running even if the request fails.
                if (RegexUtils.isMobileSimple(mRegisterPhone)) {
                    mTimeCount = new TimeCount(60000, 1000, mRegisterBtnGetYzm);
                    mTimeCount.start();
                    mPhoneNum = mRegisterEdtPhone.getText().toString().trim();

                    mSubscribe = NewWorkService.getRegisterSendCode(this)
                            .registersendCode(mPhoneNum, type)

                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

                            .subscribe(new Subscriber<RegisterBean>() {

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Any transport or parsing failure ends up here, and the
                                    // response status is never checked.
                                    CommonMethodUtils.getInstance().showNetErrorToast();
                                }

                                @Override
                                public void onNext(RegisterBean resultReturn) {

                                    // Status 100 shows the success text; 200 shows params_is_null;
                                    // 301 shows error_phone_is_registed; 302 shows
                                    // error_vertify_limit_5. Both 300 and any unlisted status show
                                    // error_vertify_code.
                                    switch (resultReturn.getStatus()) {
                                        case 100:
                                            BaseTools.getInstance().showToast(getString(R.string.success));
                                            break;
                                        case 200:
                                            BaseTools.getInstance().showToast(getString(R.string.params_is_null));
                                            break;
                                        case 300:
                                            BaseTools.getInstance().showToast(getString(R.string.error_vertify_code));
                                            break;

                                        case 301:
                                            BaseTools.getInstance().showToast(getString(R.string.error_phone_is_registed));
                                            break;
                                        case 302:
                                            BaseTools.getInstance().showToast(getString(R.string.error_vertify_limit_5));
                                            break;
                                        default:
                                            BaseTools.getInstance().showToast(getString(R.string.error_vertify_code));
                                            break;
                                    }


                                }

                            });
                } else {
                    BaseTools.getInstance().showToast(getString(R.string.error_edit_phone));
                }
                break;
            case R.id.register_btn_sure:
                mRegisterPhone = mRegisterEdtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mRegisterPhone)) {
                    BaseTools.getInstance().showToast(getString(R.string.please_edit_phone));
                    return;
                }

                if (AppInfo.getInstance().isLogin() && !TextUtils.isEmpty(AppInfo.getInstance().getUser().getPhone()) && !AppInfo.getInstance().getUser().getPhone().equals(mRegisterPhone)) {
                    BaseTools.getInstance().showToast(getString(R.string.please_edit_right_phone));
                    return;
                }
                // The code is read before the remaining checks run, so an empty code is reported
                // before an invalid phone format.
                String regedtyzm = mRegisterEdtYzm.getText().toString().trim();
                LogUtil.getInstance().e("ForgetActivity111");
                mPhoneNum = mRegisterEdtPhone.getText().toString().trim();
                LogUtil.getInstance().e("ForgetActivity222" + mPhoneNum);

                if (BaseTools.getInstance().isEmpty(regedtyzm)) {
                    BaseTools.getInstance().showToast(getString(R.string.code_cant_null));
                    return;
                }
                if (BaseTools.getInstance().isEmpty(mPhoneNum)) {
                    BaseTools.getInstance().showToast(getString(R.string.phone_cant_null));
                    return;
                }

                // Unlike get-code, confirm rejects a badly formatted phone with its own message,
                // and the code's format is checked only after that.
                if (!RegexUtils.isMobileSimple(mPhoneNum)) {
                    BaseTools.getInstance().showToast(getString(R.string.error_please_edit_right_phone));
                    return;
                }

                if (!RegexUtils.isCheckCode(regedtyzm)) {
                    BaseTools.getInstance().showToast(getString(R.string.error_please_edit_right_yzm));
                    return;
                }

                Params params = new Params();
                params.setSmsCode(regedtyzm);
                params.setPhone(mPhoneNum);

                // Only the response handlers decide whether the flow moves on; a mismatched or
                // expired code reaches code_200 or code_300, and the activity stays open.
                Http.getInstance().post(this, UrlContainer.check_sms, params, ReturnObjectBean.class, new HttpListener<ReturnObjectBean>() {
                    @Override
                    public void success_code_100(ReturnObjectBean data) {
                        Intent intent = new Intent();
                        intent.setClass(ForgetPwdActivity.this, ReSetPassWordActivity.class);
                        // ReSetPassWordActivity receives the number under the key numOne, so that
                        // key must match what it reads.
                        intent.putExtra("numOne", mRegisterPhone);
                        // This screen is not finished here, so pressing back from the next screen
                        // returns to it.
                        startActivity(intent);
                    }

                    @Override
                    public void code_200(String msg) {
                        BaseTools.getInstance().showToast(getString(R.string.check_error));

                    }

                    @Override
                    public void code_300(String msg) {
                        BaseTools.getInstance().showToast( getString(R.string.code_error));

                    }
                });
                break;
        }
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and runnable posted to this handler.
        handler.removeCallbacksAndMessages(null);
        if (mTimeCount != null) {
            // Cancelling the timer stops its ticks from touching the button after the activity is
            // gone.
            mTimeCount.cancel();
        }
        if (mSubscribe != null) {
            // The else-if means mSubscribe1 is unsubscribed only when mSubscribe is null.
            mSubscribe.unsubscribe();
        } else if (mSubscribe1 != null) {
            mSubscribe1.unsubscribe();
        }
    }
}
