/*
 * Checks the signed-in user's old password before a new one is set. initEvents sends a user
 * without a session to login. Confirm posts the trimmed old password with the session id to
 * verify_old_password. On code 100 it opens ReSetPassWordActivity with the stored user's phone as
 * "numOne" and finishes, so back from the next screen skips this one. code_300 reports a wrong old
 * password.
 */
package com.example.hhskj.hhs.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.base.BaseActivity;
import com.example.hhskj.hhs.bean.RegisterBean;
import com.example.hhskj.hhs.timolib.AppInfo;
import com.example.hhskj.hhs.timolib.BaseTools;
import com.example.hhskj.hhs.timolib.http.Http;
import com.example.hhskj.hhs.timolib.http.HttpListener;
import com.example.hhskj.hhs.timolib.http.Params;
import com.example.hhskj.hhs.urls.UrlContainer;

/**
 * Change password, first step: the old password is checked, then ReSetPassWordActivity takes the
 * new one for the user's phone.
 */
public class RemakePasswordActivity extends BaseActivity {
    @BindView(R.id.remake_edt_old_password)
    EditText mRemakeEdtOldPassword;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_remake_password;
    }

    @Override
    protected void initEvents() {
        // The result is ignored because when no one is logged in the screen is already finishing
        // and nothing else runs here.
        toLoginIfNeeded();
    }

    @OnClick({R.id.img_login_back, R.id.remake_btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_login_back:
                finish();
                break;
            case R.id.remake_btn_sure:
                String password = mRemakeEdtOldPassword.getText().toString().trim();
                // Only emptiness is checked here; whether the password is right is for the server
                // to answer.
                if (TextUtils.isEmpty(password)) {
                    BaseTools.getInstance().showToast(getString(R.string.password_cant_null));
                    return;
                }
                Params params = new Params();
                params.setPassword(password);
                // The session id names the user whose old password is checked.
                params.setSessionId(AppInfo.getInstance().getUser().getSessionId());
                Http.getInstance().post(this, UrlContainer.verify_old_password, params, RegisterBean.class, new HttpListener<RegisterBean>() {
                    @Override
                    public void success_code_100(RegisterBean data) {
                        Intent intent = new Intent(RemakePasswordActivity.this, ReSetPassWordActivity.class);
                        // The phone comes from the stored user, not from any field, since this
                        // screen only asks for the password.
                        intent.putExtra("numOne", AppInfo.getInstance().getUser().getPhone());
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void code_200(String msg) {
                        BaseTools.getInstance().showToast(getString(R.string.params_is_null));
                    }

                    @Override
                    public void code_300(String msg) {
                        BaseTools.getInstance().showToast(getString(R.string.error_old_password));
                    }
                });
                break;
        }
    }
}
