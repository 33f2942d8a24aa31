/*
 * Shows the signed-in user's profile and leads to editing it. Every onResume posts the session id
 * to getUserDetail, so returning from EditUserPersonalActivity redraws the saved values. The code
 * 100 callback stores the result in mUser and fills each view; codes 200 and 500 show one shared
 * failure message. The edit button passes mUser on as "params".
 */
package com.example.hhskj.hhs.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.base.BaseActivity;
import com.example.hhskj.hhs.bean.ApiUserDetailBean;
import com.example.hhskj.hhs.bean.UserDetailBean;
import com.example.hhskj.hhs.timolib.AppInfo;
import com.example.hhskj.hhs.timolib.BaseTools;
import com.example.hhskj.hhs.timolib.CommonMethodUtils;
import com.example.hhskj.hhs.timolib.GlideUtils;
import com.example.hhskj.hhs.timolib.http.Http;
import com.example.hhskj.hhs.timolib.http.HttpListener100_200_500;
import com.example.hhskj.hhs.timolib.http.Params;
import com.example.hhskj.hhs.urls.UrlContainer;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The user's own profile, fetched again on every resume; edit opens EditUserPersonalActivity.
 */
public class UserPersonalDetailsActivity extends BaseActivity {
    @BindView(R.id.photo)
    CircleImageView mPhoto;
    @BindView(R.id.user_te_name)
    TextView mUserTeName;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.user_te_profession)
    TextView mUserTeProfession;
    @BindView(R.id.user_te_company)
    TextView mUserTeCompany;
    @BindView(R.id.user_te_address)
    TextView mUserTeAddress;
    @BindView(R.id.user_te_wechat)
    TextView mUserTeWechat;
    @BindView(R.id.user_te_email)
    TextView mUserTeEmail;
    @BindView(R.id.user_te_remark)
    TextView mUserTeRemark;
    /**
     * The last profile fetched; it stays null until the first successful reply, so the edit button
     * does nothing until then.
     */
    private UserDetailBean mUser;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_user_personal_details;
    }

    @Override
    protected void initEvents() {
        // Runs once at create; the resume below checks login again on its own.
        toLoginIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request needs the stored user's session id, so nothing is sent while no one is
        // logged in.
        if (!AppInfo.getInstance().isLogin()) {
            return;
        }
        Params params = new Params();
        params.setSessionId(AppInfo.getInstance().getUser().getSessionId());
        // post100_200_500 takes a listener with callbacks for codes 100, 200 and 500, unlike the
        // 100/200/300 listener used by the editing screens.
        Http.getInstance().post100_200_500(this, UrlContainer.getUserDetail, params, ApiUserDetailBean.class, new HttpListener100_200_500<ApiUserDetailBean>() {
            @Override
            public void success_code_100(ApiUserDetailBean data) {
                mUser = data.getReturnData().getResult();
                BaseTools.getInstance().setText(mUser.getName(), mUserTeName);
                // The phone shown is the stored login phone, not a field of the fetched profile.
                BaseTools.getInstance().setText(AppInfo.getInstance().getUser().getPhone(), mPhone);
                BaseTools.getInstance().setText(mUser.getPosition(), mUserTeProfession);
                BaseTools.getInstance().setText(mUser.getCompany(), mUserTeCompany);
                BaseTools.getInstance().setText(mUser.getAddress(), mUserTeAddress);
                BaseTools.getInstance().setText(mUser.getWeChat(), mUserTeWechat);
                BaseTools.getInstance().setText(mUser.getEmail(), mUserTeEmail);
                BaseTools.getInstance().setText(mUser.getRemark(), mUserTeRemark);
                // An empty picture resets the view to the default head drawable, so an image from
                // an earlier resume does not stay.
                if (!TextUtils.isEmpty(mUser.getPicture())) {
                    GlideUtils.getInstance().load(UserPersonalDetailsActivity.this, mUser.getPicture(), mPhoto);
                } else {
                    mPhoto.setImageResource(R.drawable.fragment_my_head);
                }
            }

            @Override
            public void code_200(String msg) {
                // Both failure codes leave the views and mUser as the last successful fetch set
                // them, if there was one.
                CommonMethodUtils.getInstance().showGetUserDetailFailed();
            }

            @Override
            public void code_500(String msg) {
                CommonMethodUtils.getInstance().showGetUserDetailFailed();
            }
        });
    }

    @OnClick({R.id.icon_back, R.id.bt_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.bt_edit:
                // The profile is handed on only once it has been fetched.
                if (mUser != null) {
                    Intent intent = new Intent(this, EditUserPersonalActivity.class);
                    intent.putExtra("params", mUser);
                    startActivity(intent);
                }
                break;
        }
    }
}
