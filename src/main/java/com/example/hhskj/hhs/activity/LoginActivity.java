/*
 * Signs a user in with phone and password. login checks the phone format and that the password is
 * not empty. It then runs the login call from NewWorkService on an IO thread and handles the
 * LoginBean on the main thread. Status 100 stores the returned data through AppInfo and closes the
 * screen; 200 and 300 show fixed messages, and any other status shows the server's msg. The
 * subscription is kept so onDestroy can drop a pending reply.
 */
package com.example.hhskj.hhs.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.base.BaseActivity;
import com.example.hhskj.hhs.bean.LoginBean;
import com.example.hhskj.hhs.network.NewWorkService;
import com.example.hhskj.hhs.timolib.AppInfo;
import com.example.hhskj.hhs.timolib.BaseTools;
import com.example.hhskj.hhs.timolib.CommonMethodUtils;
import com.example.hhskj.hhs.timolib.LogUtil;
import com.example.hhskj.hhs.utils.RegexUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Logs in with phone and password; on success keeps the user through AppInfo and closes.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_edt_phone)
    EditText mLoginEdtPhone;
    @BindView(R.id.login_edt_password)
    EditText mLoginEdtPassword;
    /**
     * The latest login request; each tap on the sure button replaces it.
     */
    private Subscription mSubscribe;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.img_login_back, R.id.login_btn_sure, R.id.login_te_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_login_back:
                finish();
                break;
            case R.id.login_te_forget:
                // The forgot-password screen opens on top and this one stays, so backing out
                // returns here.
                startActivityNoFinish(ForgetPwdActivity.class);
                break;
            case R.id.login_btn_sure:
                login();
                break;
        }
    }

    private void login() {
        String phone = mLoginEdtPhone.getText().toString().trim();
        // The phone is checked before the password, so when both are wrong only the phone message
        // shows.
        if (!RegexUtils.isMobileSimple(phone)) {
            BaseTools.getInstance().showToast(getString(R.string.error_please_edit_right_phone));
            return;
        }
        String password = mLoginEdtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            BaseTools.getInstance().showToast(getString(R.string.password_cant_null));
            return;
        }
        // subscribeOn moves the network call off the main thread, and observeOn brings the result
        // back to it, where the toasts and finish can touch the UI.
        mSubscribe = NewWorkService.getLogin(this).login(phone, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the call land here instead of in onNext; the user sees a
                        // generic network toast and the error is logged.
                        CommonMethodUtils.getInstance().showNetErrorToast();
                        LogUtil.getInstance().printErrorMessage(e);
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        switch (loginBean.getStatus()) {
                            case 100:
                                BaseTools.getInstance().showToast(getString(R.string.login_success));
                                // The user is stored before finish, so the screen that opened
                                // login sees a session when it resumes.
                                AppInfo.getInstance().login(loginBean.getReturnData());
                                finish();
                                break;
                            case 200:
                                BaseTools.getInstance().showToast(getString(R.string.params_is_null));
                                break;
                            case 300:
                                BaseTools.getInstance().showToast(getString(R.string.error_phone_or_password));
                                break;
                            default:
                                BaseTools.getInstance().showToast(loginBean.getMsg());
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops onNext from running after the screen is gone, where it would toast
        // and finish a destroyed activity.
        super.onDestroy();
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }
}
