/*
 * Edits an existing linkman passed as a LinkmanBean under "params": the form is prefilled from it.
 * Confirm validates each field and compares it with the stored value, deciding whether to send an
 * edit request at all. If anything differs, all trimmed values go to the edit-linkman service with
 * the session id and linkman id. On status 100 the same bean is updated in place, passed to
 * AppManager.update with "edit_linkman", and the screen closes. If nothing differs, confirm just
 * closes.
 */
package com.example.hhskj.hhs.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.base.BaseActivity;
import com.example.hhskj.hhs.bean.LinkmanBean;
import com.example.hhskj.hhs.bean.RegisterBean;
import com.example.hhskj.hhs.network.NewWorkService;
import com.example.hhskj.hhs.timolib.AppInfo;
import com.example.hhskj.hhs.timolib.AppManager;
import com.example.hhskj.hhs.timolib.BaseTools;
import com.example.hhskj.hhs.timolib.CommonMethodUtils;
import com.example.hhskj.hhs.timolib.GlideUtils;
import com.example.hhskj.hhs.utils.Density;
import com.example.hhskj.hhs.view.ClearEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditLinkmanActivity extends BaseActivity {
    @BindView(R.id.icon_photo)
    CircleImageView mIconPhoto;
    @BindView(R.id.et_name)
    ClearEditText mEtName;
    @BindView(R.id.et_phone)
    ClearEditText mEtPhone;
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

    /**
     * Linkman being edited, read from the intent. It supplies the prefill values, the comparison
     * baseline and the id, and is changed in place on success.
     */
    private LinkmanBean mData;
    /**
     * Trimmed values from the last confirm, kept in fields for the asynchronous onNext.
     */
    private String mRemark;
    private String mEmail;
    private String mWechat;
    private String mAddress;
    private String mCompany;
    private String mPrefession;
    private String mTel;
    private String mName;
    /**
     * Reset on each confirm and set true as soon as any field counts as changed.
     */
    private boolean needCommit;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit_linkman;
    }

    @Override
    protected void initInjectorDagger() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        // Must be read before initDatas, which fills the form from it.
        mData = (LinkmanBean) getIntent().getSerializableExtra("params");
        initDatas();
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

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
    public boolean isMain() {
        return false;
    }

    /**
     * With no bean the form stays blank. Paths beginning "http" load as a URL and anything else as
     * a local file, such as the path stored by the add screen.
     */
    private void initDatas() {
        if (mData != null) {
            if (!TextUtils.isEmpty(mData.getPicturePath())) {
                if (mData.getPicturePath().startsWith("http")) {
                    GlideUtils.getInstance().load(EditLinkmanActivity.this, mData.getPicturePath(), mIconPhoto);
                } else {
                    GlideUtils.getInstance().load(EditLinkmanActivity.this, new File(mData.getPicturePath()), mIconPhoto);
                }

            }
            BaseTools.getInstance().setText(mData.getName(), mEtName);
            BaseTools.getInstance().setText(mData.getTel(), mEtPhone);
            BaseTools.getInstance().setText(mData.getPosition(), mEtProfession);
            BaseTools.getInstance().setText(mData.getCompany(), mEtCompany);
            BaseTools.getInstance().setText(mData.getWechat(), mEtWechat);
            BaseTools.getInstance().setText(mData.getEmail(), mEtEmail);
            BaseTools.getInstance().setText(mData.getAddress(), mEtAddress);
            BaseTools.getInstance().setText(mData.getRemark(), mEtRemark);

        }

    }

    /**
     * icon_photo is bound here but has no case in the switch, so tapping it does nothing.
     */
    @OnClick({R.id.bt_confirm, R.id.bt_cancel, R.id.icon_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                //验证数据
                needCommit = false;
                mName = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(mName)) {
                    BaseTools.getInstance().showToast(getString(R.string.error_name_cant_null));
                    return;
                } else {
                    // A field counts as changed when the stored value is empty or differs from the
                    // trimmed input. Stored "Li" and typed " Li " trim to equal values, so no
                    // change. mData must be non-null here.
                    if (TextUtils.isEmpty(mData.getName()) || !mName.equals(mData.getName())) {
                        needCommit = true;
                    }
                }
                // The phone is only checked for being non-empty, with no format check.
                mTel = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mTel)) {
                    BaseTools.getInstance().showToast(getString(R.string.error_phone_cant_null));
                    return;
                } else {
                    if (TextUtils.isEmpty(mData.getTel()) || !mTel.equals(mData.getTel())) {
                        needCommit = true;
                    }
                }
                mPrefession = mEtProfession.getText().toString().trim();
                if (TextUtils.isEmpty(mPrefession)) {
                    BaseTools.getInstance().showToast(getString(R.string.error_profession_cant_null));
                    return;
                } else {
                    if (TextUtils.isEmpty(mData.getPosition()) || !mPrefession.equals(mData.getPosition())) {
                        needCommit = true;
                    }
                }
                mCompany = mEtCompany.getText().toString().trim();
                if (TextUtils.isEmpty(mCompany)) {
                    BaseTools.getInstance().showToast(getString(R.string.error_company_cant_null));
                    return;
                } else {
                    if (TextUtils.isEmpty(mData.getCompany()) || !mCompany.equals(mData.getCompany())) {
                        needCommit = true;
                    }
                }
                mAddress = mEtAddress.getText().toString().trim();
                if (TextUtils.isEmpty(mAddress)) {
                    BaseTools.getInstance().showToast(getString(R.string.error_address_cant_null));
                    return;
                } else {
                    if (TextUtils.isEmpty(mData.getAddress()) || !mAddress.equals(mData.getAddress())) {
                        needCommit = true;
                    }
                }
                // WeChat may be empty, as on the add form.
                mWechat = mEtWechat.getText().toString().trim();
                if (TextUtils.isEmpty(mData.getWechat()) || !mWechat.equals(mData.getWechat())) {
                    needCommit = true;
                }
                // The email is likewise only required to be non-empty.
                mEmail = mEtEmail.getText().toString().trim();
                if (TextUtils.isEmpty(mEmail)) {
                    BaseTools.getInstance().showToast(getString(R.string.error_email_cant_null));
                    return;
                } else {
                    if (TextUtils.isEmpty(mData.getEmail()) || !mEmail.equals(mData.getEmail())) {
                        needCommit = true;
                    }
                }
                // Remark is optional too. An empty stored remark or WeChat always counts as a
                // change, so such a linkman is sent again even when nothing was edited.
                mRemark = mEtRemark.getText().toString().trim();
                if (TextUtils.isEmpty(mData.getRemark()) || !mRemark.equals(mData.getRemark())) {
                    needCommit = true;
                }
                // One request carries every field, changed or not, with null for the picture.
                if (needCommit) {
                    NewWorkService.getEditLinkman(this).editLinkman(AppInfo.getInstance().getUser().getSessionId(), mData.getLinkmanId(), mName, mTel, mWechat, mCompany, mEmail, mAddress, mRemark, mPrefession, null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<RegisterBean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Failures only show the generic network toast.
                                    CommonMethodUtils.getInstance().showNetErrorToast();
                                }

                                @Override
                                public void onNext(RegisterBean registerBean) {
                                    // 100 is success. 404, 200 and 300 map to fixed messages, and
                                    // any other status shows the server's own msg as a long toast.
                                    switch (registerBean.getStatus()) {
                                        case 100:
                                            // Updating the shared bean before AppManager.update
                                            // lets receivers read the new values; the picture path
                                            // is left unchanged.
                                            mData.setName(mName);
                                            mData.setTel(mTel);
                                            mData.setPosition(mPrefession);
                                            mData.setCompany(mCompany);
                                            mData.setAddress(mAddress);
                                            mData.setWechat(mWechat);
                                            mData.setEmail(mEmail);
                                            mData.setRemark(mRemark);
                                            AppManager.getInstance().update(mData, "edit_linkman");
                                            finish();
                                            break;
                                        case 404:
                                            BaseTools.getInstance().showToast(getString(R.string.error_404));
                                            break;
                                        case 200:
                                            BaseTools.getInstance().showToast(getString(R.string.error_params));
                                            break;
                                        case 300:
                                            BaseTools.getInstance().showToast(getString(R.string.error_update));
                                            break;
                                        default:
                                            BaseTools.getInstance().showLongToast(registerBean.getMsg());
                                            break;
                                    }

                                }
                            });
                } else {
                    // Nothing differs from the stored linkman, so the screen closes without a
                    // request.
                    finish();
                }

                break;
            // Discards the edits; mData was not changed.
            case R.id.bt_cancel:
                finish();
                break;


        }
    }
}
