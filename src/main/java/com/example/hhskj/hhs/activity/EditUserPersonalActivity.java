/*
 * Lets the signed-in user change their profile text and photo. initEvents first sends a user
 * without a session to login. It then fills the fields from the UserDetailBean in the "params"
 * extra, and shows the phone from the stored user as plain text. Confirm checks the name, copies
 * each trimmed field with the stored phone and session id into Params, and posts them to
 * updateUserMessage, closing only on code 100. Picking a photo is a separate path: the result
 * handler reads the image bytes, shows them and posts them at once to updateUserPhoto, apart from
 * the confirm button.
 */
package com.example.hhskj.hhs.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.base.BaseActivity;
import com.example.hhskj.hhs.bean.RegisterBean;
import com.example.hhskj.hhs.bean.UplodeBean;
import com.example.hhskj.hhs.bean.UserDetailBean;
import com.example.hhskj.hhs.timolib.AppInfo;
import com.example.hhskj.hhs.timolib.BaseTools;
import com.example.hhskj.hhs.timolib.GlideUtils;
import com.example.hhskj.hhs.timolib.LogUtil;
import com.example.hhskj.hhs.timolib.http.Http;
import com.example.hhskj.hhs.timolib.http.HttpListener;
import com.example.hhskj.hhs.timolib.http.Params;
import com.example.hhskj.hhs.urls.UrlContainer;
import com.example.hhskj.hhs.view.ClearEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

/**
 * Edits the user's own profile, handed in the "params" extra, and changes the photo from a picked
 * image.
 */
public class EditUserPersonalActivity extends BaseActivity {
    /**
     * Request code that ties the gallery pick in onViewClicked to its result in onActivityResult.
     */
    private static final int REQUEST_PICK_PHOTO = 1;
    @BindView(R.id.icon_back)
    ImageView mIconBack;
    @BindView(R.id.photo)
    CircleImageView mPhoto;
    @BindView(R.id.icon_to_photo)
    ImageView mIconToPhoto;
    @BindView(R.id.et_user_name)
    ClearEditText mEtUserName;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.add_phone)
    LinearLayout mAddPhone;
    @BindView(R.id.et_profession)
    ClearEditText mEtProfession;
    @BindView(R.id.et_company)
    ClearEditText mEtCompany;
    @BindView(R.id.et_address)
    ClearEditText mEtAddress;
    @BindView(R.id.et_wechat)
    ClearEditText mEtWechat;
    @BindView(R.id.et_email)
    ClearEditText mEtEmail;
    @BindView(R.id.et_remark)
    ClearEditText mEtRemark;
    @BindView(R.id.bt_cancel)
    Button mBtCancel;
    @BindView(R.id.bt_confirm)
    Button mBtConfirm;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit_user_personal;
    }

    @Override
    protected void initEvents() {
        // Returning here matters: the screen is already finishing, and the code below reads the
        // stored user's phone.
        if (toLoginIfNeeded()) {
            return;
        }
        BaseTools.getInstance().setText(AppInfo.getInstance().getUser().getPhone(), mPhone);
        // A null extra leaves every editable field empty; the phone above is still filled from the
        // stored user.
        UserDetailBean user = (UserDetailBean) getIntent().getSerializableExtra("params");
        if (user != null) {
            if (!TextUtils.isEmpty(user.getPicture())) {
                GlideUtils.getInstance().load(this, user.getPicture(), mPhoto);
            }
            BaseTools.getInstance().setText(user.getName(), mEtUserName);
            BaseTools.getInstance().setText(user.getPosition(), mEtProfession);
            BaseTools.getInstance().setText(user.getCompany(), mEtCompany);
            BaseTools.getInstance().setText(user.getAddress(), mEtAddress);
            BaseTools.getInstance().setText(user.getWeChat(), mEtWechat);
            BaseTools.getInstance().setText(user.getEmail(), mEtEmail);
            BaseTools.getInstance().setText(user.getRemark(), mEtRemark);
        }
    }

    @OnClick({R.id.icon_back, R.id.icon_to_photo, R.id.add_phone, R.id.bt_cancel, R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
            case R.id.bt_cancel:
                finish();
                break;
            case R.id.icon_to_photo:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_PHOTO);
                break;
            case R.id.bt_confirm:
                String name = mEtUserName.getText().toString().trim();
                // Name is the only required field and is checked after trimming, so a name of only
                // spaces is refused and nothing is sent.
                if (TextUtils.isEmpty(name)) {
                    BaseTools.getInstance().showToast(getString(R.string.error_name_cant_null));
                    return;
                }
                Params params = new Params();
                params.setName(name);
                // The phone is sent from the stored user, not from the form, so this screen cannot
                // change it.
                params.setPhone(AppInfo.getInstance().getUser().getPhone());
                params.setWeChat(mEtWechat.getText().toString().trim());
                params.setCompany(mEtCompany.getText().toString().trim());
                params.setEmail(mEtEmail.getText().toString().trim());
                params.setAddress(mEtAddress.getText().toString().trim());
                params.setRemark(mEtRemark.getText().toString().trim());
                params.setPosition(mEtProfession.getText().toString().trim());
                params.setSessionId(AppInfo.getInstance().getUser().getSessionId());
                // Only success_code_100 closes the screen; the code_200 and code_300 callbacks
                // just toast and keep the form so the user can try again.
                Http.getInstance().post(this, UrlContainer.updateUserMessage, params, RegisterBean.class, new HttpListener<RegisterBean>() {
                    @Override
                    public void success_code_100(RegisterBean data) {
                        BaseTools.getInstance().showToast(getString(R.string.success));
                        finish();
                    }

                    @Override
                    public void code_200(String msg) {
                        BaseTools.getInstance().showToast(getString(R.string.error_params));
                    }

                    @Override
                    public void code_300(String msg) {
                        BaseTools.getInstance().showToast(getString(R.string.error_update));
                    }
                });
                break;
        }
    }

    /**
     * Shows the picked image at once and sends it base64-encoded as the new photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, results for other request codes and results without data are ignored.
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        byte[] bytes;
        try {
            // The whole image is read into memory. A read failure logs, shows a toast and stops
            // before anything is shown or sent.
            bytes = BaseTools.getInstance().readBytes(this, data.getData());
        } catch (IOException e) {
            LogUtil.getInstance().printErrorMessage(e);
            BaseTools.getInstance().showToast(getString(R.string.error_read_picture));
            return;
        }
        // The photo is shown from the local bytes before the upload answers, so the new picture is
        // on screen whatever the server's reply.
        mPhoto.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        Params params = new Params();
        // NO_WRAP keeps the base64 text on one line with no line breaks added every 76 characters,
        // so the field holds one unbroken string.
        params.setPic(Base64.encodeToString(bytes, Base64.NO_WRAP));
        params.setSessionId(AppInfo.getInstance().getUser().getSessionId());
        // Unlike the profile post, success here only shows a toast and the screen stays open.
        Http.getInstance().post(this, UrlContainer.updateUserPhoto, params, UplodeBean.class, new HttpListener<UplodeBean>() {
            @Override
            public void success_code_100(UplodeBean data) {
                BaseTools.getInstance().showToast(getString(R.string.success));
            }

            @Override
            public void code_200(String msg) {
                BaseTools.getInstance().showToast(getString(R.string.error_params));
            }

            @Override
            public void code_300(String msg) {
                BaseTools.getInstance().showToast(getString(R.string.error_update));
            }
        });
    }
}
