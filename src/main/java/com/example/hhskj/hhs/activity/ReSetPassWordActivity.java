/*
 * Last step of setting a password. It takes the phone from the "numOne" extra and requires a
 * non-empty password that matches the second field after trimming. It then posts the phone and
 * password to remakePw. Code 100 closes the screen with a confirmation; the code_200 and code_300
 * callbacks only show a toast and leave the fields for another try.
 */
package com.example.hhskj.hhs.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.base.BaseActivity;
import com.example.hhskj.hhs.bean.RegisterBean;
import com.example.hhskj.hhs.timolib.BaseTools;
import com.example.hhskj.hhs.timolib.http.Http;
import com.example.hhskj.hhs.timolib.http.HttpListener;
import com.example.hhskj.hhs.timolib.http.Params;
import com.example.hhskj.hhs.urls.UrlContainer;

/**
 * Sets a new password for the phone in the "numOne" extra, typed twice.
 */
public class ReSetPassWordActivity extends BaseActivity {
    @BindView(R.id.reset_edt_password)
    EditText mResetEdtPassword;
    @BindView(R.id.reset_edt_password_again)
    EditText mResetEdtPasswordAgain;
    /**
     * The phone whose password is set; it is null when the extra is absent.
     */
    private String mPhone;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initEvents() {
        mPhone = getIntent().getStringExtra("numOne");
    }

    @OnClick({R.id.img_login_back, R.id.reset_btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_login_back:
                finish();
                break;
            case R.id.reset_btn_sure:
                // Both fields are trimmed before comparing, so spaces at either end neither count
                // nor make the two differ.
                String password = mResetEdtPassword.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    BaseTools.getInstance().showToast(getString(R.string.password_cant_null));
                    return;
                }
                // The comparison comes after the emptiness check, so an empty first field always
                // gives the empty-password message.
                if (!password.equals(mResetEdtPasswordAgain.getText().toString().trim())) {
                    BaseTools.getInstance().showToast(getString(R.string.error_password_not_same));
                    return;
                }
                Params params = new Params();
                params.setPassword(password);
                // No session id is sent here; the phone alone says whose password changes.
                params.setPhone(mPhone);
                Http.getInstance().post(this, UrlContainer.remakePw, params, RegisterBean.class, new HttpListener<RegisterBean>() {
                    @Override
                    public void success_code_100(RegisterBean data) {
                        BaseTools.getInstance().showToast(getString(R.string.password_changed));
                        // When opened from RemakePasswordActivity, that screen has already
                        // finished, so closing here returns to the screen before it.
                        finish();
                    }

                    @Override
                    public void code_200(String msg) {
                        BaseTools.getInstance().showToast(getString(R.string.params_is_null));
                    }

                    @Override
                    public void code_300(String msg) {
                        BaseTools.getInstance().showToast(getString(R.string.error_update));
                    }
                });
                break;
        }
    }
}
