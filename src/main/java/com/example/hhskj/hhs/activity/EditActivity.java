/*
 * Lets the user complete a contact from a recognition result and submit it as a new linkman. The
 * launching intent supplies the result and a local image path, and the image is shown in the round
 * avatar. Tapping a field focuses it, puts the cursor at the end and installs that field's input
 * limits, so the limits only take effect after the first tap. Confirm validates the form and posts
 * the trimmed values with the session id. A status 100 reply builds a LinkmanBean and hands it to
 * startActivityAndFinish with DetailsActivity; onDestroy cancels any pending request.
 */
package com.example.hhskj.hhs.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.base.BaseActivity;
import com.example.hhskj.hhs.bean.LinkmanBean;
import com.example.hhskj.hhs.bean.RecognitionBean;
import com.example.hhskj.hhs.bean.UplodeBean;
import com.example.hhskj.hhs.network.NewWorkService;
import com.example.hhskj.hhs.timolib.AppInfo;
import com.example.hhskj.hhs.timolib.BaseTools;
import com.example.hhskj.hhs.timolib.CommonMethodUtils;
import com.example.hhskj.hhs.timolib.GlideUtils;
import com.example.hhskj.hhs.timolib.LogUtil;
import com.example.hhskj.hhs.utils.Density;
import com.example.hhskj.hhs.utils.RegexUtils;
import com.example.hhskj.hhs.view.ClearEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditActivity extends BaseActivity {

    @BindView(R.id.edit_cri_img)
    CircleImageView mEditCriImg;
    @BindView(R.id.edit_edt_name)
    ClearEditText mEditEdtName;
    @BindView(R.id.edit_edt_phone)
    ClearEditText mEditEdtPhone;
    @BindView(R.id.edit_edt_add_title)
    ClearEditText mEditEdtAddTitle;
    @BindView(R.id.edit_edt_add_company)
    EditText mEditEdtAddCompany;
    @BindView(R.id.edit_edt_add_address)
    ClearEditText mEditEdtAddAddress;
    @BindView(R.id.edit_edt_add_weChat)
    ClearEditText mEditEdtAddWeChat;
    @BindView(R.id.edit_edt_add_email)
    ClearEditText mEditEdtAddEmail;
    @BindView(R.id.edit_edt_add_edit)
    ClearEditText mEditEdtAddEdit;
    @BindView(R.id.edit_btn_add_cancel)
    Button mEditBtnAddCancel;
    @BindView(R.id.edit_btn_add_sure)
    Button mEditBtnAddSure;
    @BindView(R.id.fragment_edit_lin_beijing)
    LinearLayout mFragmentEditLinBeijing;
    @BindView(R.id.fragment_edit_lin_beijing1)
    LinearLayout mFragmentEditLinBeijing1;
    @BindView(R.id.fragment_edit_lin_beijing2)
    LinearLayout mFragmentEditLinBeijing2;
    /**
     * Recognition result read from the "params" extra; only its picture data goes into the add
     * request, so it must be present before confirm.
     */
    private RecognitionBean.ReturnDataBean.ResultBean mData;
    /**
     * Local image file path from the "picData" extra, used for the avatar and stored as the new
     * linkman's picture path on success.
     */
    private String picData;
    /**
     * Trimmed form values captured by intDatas and kept in fields so the asynchronous onNext can
     * build the LinkmanBean from them.
     */
    private String mTrimName;
    private String mTrimPhone;
    private String mTrimWeChat;
    private String mTrimEmail;
    private String mTrimAddress;
    private String mTrimPosition;
    private String mTrimRemark;
    private String mTrimCompany;
    /**
     * Subscription of the add request; stays null until a confirm passes validation, and each
     * later confirm overwrites it.
     */
    private Subscription mSubscribe;
    //此处为限制输入长度，非ASCII字符按2计
    private final int maxLen = 30;
    /**
     * Weighted length filter shared by the company and WeChat fields: ASCII characters count 1 and
     * all others count 2, against maxLen 30.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Measures the whole current text, including any part this edit replaces, and stops as
            // soon as the running weight passes maxLen.
            int destLen = 0;
            int i;
            for (i = 0; destLen <= maxLen && i < dest
                    .length(); ) {
                destLen += dest.charAt(i++) < 128 ? 1 : 2;
            }

            // The existing text is already over the limit, so the insertion is rejected by
            // replacing it with nothing.
            if (destLen > maxLen) {
                return "";
            }

            // Adds source characters while the total stays within maxLen; on exit i is one past
            // the last character counted.
            int srcLen = 0;
            for (i = 0; srcLen + destLen <= maxLen && i < source
                    .length(); ) {
                srcLen += source.charAt(i++) < 128 ? 1 : 2;
            }
            // The last counted character pushed the total over, so it is dropped. Example: 28
            // ASCII chars present, source "ab中" counts a→29, b→30, 中→32 with i=3; 32 > 30 so i=2
            // and "ab" is kept.
            if (destLen + srcLen > maxLen) {
                i--;
            }

            // Returns the accepted prefix, which may be the whole source or empty; with 29 weight
            // present, a single "中" reaches 31 and becomes "".
            return source.subSequence(0, i);
        }
    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit;
    }

    @Override
    protected void initInjectorDagger() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        initDatas();
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public boolean isMain() {
        return false;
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

    /**
     * Reads both extras; picData must not be null, because new File(null) throws
     * NullPointerException.
     */
    private void initDatas() {
        mData = (RecognitionBean.ReturnDataBean.ResultBean) getIntent().getSerializableExtra("params");
        picData = getIntent().getStringExtra("picData");
        GlideUtils.getInstance().load(this, new File(picData), mEditCriImg);
    }


    /**
     * Each tap on a field calls setFilters again, which replaces that field's filter array rather
     * than adding to it.
     */
    @OnClick({R.id.edit_edt_name, R.id.edit_edt_phone, R.id.edit_edt_add_title, R.id.edit_edt_add_company, R.id.edit_edt_add_address, R.id.edit_edt_add_weChat, R.id.edit_edt_add_email, R.id.edit_edt_add_edit,
            R.id.edit_cri_img, R.id.edit_btn_add_cancel, R.id.edit_btn_add_sure, R.id.fragment_edit_lin_beijing2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_edt_name:
                mEditEdtName.requestFocus();
                // Places the cursor after the last character so typing continues at the end.
                mEditEdtName.setSelection(mEditEdtName.getText().length());
                //输入空格
                BaseTools.getInstance().setEditTextInhibitInputSpace(mEditEdtName);
                //长度
                mEditEdtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                break;
            case R.id.edit_edt_phone:
                mEditEdtPhone.requestFocus();
                mEditEdtPhone.setSelection(mEditEdtPhone.getText().length());
                break;
            case R.id.edit_edt_add_title:
                mEditEdtAddTitle.requestFocus();
                mEditEdtAddTitle.setSelection(mEditEdtAddTitle.getText().length());
                //输入空格
                BaseTools.getInstance().setEditTextInhibitInputSpace(mEditEdtAddTitle);
                mEditEdtAddTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case R.id.edit_edt_add_company:
                mEditEdtAddCompany.requestFocus();
                mEditEdtAddCompany.setSelection(mEditEdtAddCompany.getText().length());
                //输入空格
                BaseTools.getInstance().setEditTextInhibitInputSpace(mEditEdtAddCompany);
                //限制长度
                mEditEdtAddCompany.setFilters(new InputFilter[]{filter});
                break;
            case R.id.edit_edt_add_address:
                mEditEdtAddAddress.requestFocus();
                mEditEdtAddAddress.setSelection(mEditEdtAddAddress.getText().length());
                break;
            case R.id.edit_edt_add_weChat:
                mEditEdtAddWeChat.requestFocus();
                mEditEdtAddWeChat.setSelection(mEditEdtAddWeChat.getText().length());
                //限制长度
                mEditEdtAddWeChat.setFilters(new InputFilter[]{filter});
                break;
            case R.id.edit_edt_add_email:
                mEditEdtAddEmail.requestFocus();
                mEditEdtAddEmail.setSelection(mEditEdtAddEmail.getText().length());
                //输入空格
                BaseTools.getInstance().setEditTextInhibitInputSpace(mEditEdtAddEmail);
                //限制特殊
                BaseTools.getInstance().setEditTextInhibitInputSpeChat(mEditEdtAddEmail);
                break;
            case R.id.edit_edt_add_edit:
                mEditEdtAddEdit.requestFocus();
                mEditEdtAddEdit.setSelection(mEditEdtAddEdit.getText().length());
                //输入空格
                BaseTools.getInstance().setEditTextInhibitInputSpace(mEditEdtAddEdit);
                //长度
                mEditEdtAddEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                break;
            // Closes without sending anything.
            case R.id.edit_btn_add_cancel://取消
                finish();
                break;
            case R.id.edit_btn_add_sure://确定

                intDatas();
                break;
        }
    }

    /**
     * Checks in a fixed order: name non-empty, phone by isMobileNO, company non-empty, email by
     * isEmail, address and position non-empty. The first failure shows its toast and returns
     * before any request, so only one error shows at a time. WeChat and remark are not checked.
     */
    private void intDatas() {
        mTrimName = mEditEdtName.getText().toString().trim();
        if (TextUtils.isEmpty(mTrimName)) {
            BaseTools.getInstance().showToast(getString(R.string.error_name_cant_null));
            return;
        }
        mTrimPhone = mEditEdtPhone.getText().toString().trim();
        if (!RegexUtils.isMobileNO(mTrimPhone)) {
            BaseTools.getInstance().showToast(getString(R.string.error_please_edit_right_phone));
            return;
        }
        mTrimWeChat = mEditEdtAddWeChat.getText().toString().trim();
        mTrimCompany = mEditEdtAddCompany.getText().toString().trim();
        if (TextUtils.isEmpty(mTrimCompany)) {
            BaseTools.getInstance().showToast(getString(R.string.error_company_cant_null));
            return;
        }
        mTrimEmail = mEditEdtAddEmail.getText().toString().trim();
        if (!RegexUtils.isEmail(mTrimEmail)) {
            BaseTools.getInstance().showToast(getString(R.string.error_please_edit_right_email));
            return;
        }
        mTrimAddress = mEditEdtAddAddress.getText().toString().trim();
        if (TextUtils.isEmpty(mTrimAddress)) {
            BaseTools.getInstance().showToast(getString(R.string.error_address_cant_null));
            return;
        }
        mTrimPosition = mEditEdtAddTitle.getText().toString().trim();
        if (TextUtils.isEmpty(mTrimPosition)) {
            BaseTools.getInstance().showToast(getString(R.string.error_profession_cant_null));
            return;
        }
        mTrimRemark = mEditEdtAddEdit.getText().toString().trim();
        // The request runs on the io scheduler and the reply is delivered on the main thread, so
        // the callbacks can show toasts and start activities.
        mSubscribe = NewWorkService.getAddLinkman(this)
                .addLinkman(AppInfo.getInstance().getUser().getSessionId(), mTrimName, mTrimPhone, mTrimWeChat, mTrimCompany, mTrimEmail, mTrimAddress, mTrimRemark, mTrimPosition, mData.getPicData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UplodeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parse failure gets the generic network toast and is
                        // logged.
                        CommonMethodUtils.getInstance().showNetErrorToast();
                        LogUtil.getInstance().printErrorMessage(e);
                    }

                    @Override
                    public void onNext(UplodeBean uplodeBean) {
                        // Only 100 proceeds. 200, 300 and 301 map to fixed messages, and any other
                        // status gives no feedback.
                        switch (uplodeBean.getStatus()) {

                            case 100:
                                BaseTools.getInstance().showToast("添加成功");
                                // The bean is built from the submitted values plus the local image
                                // path. Only the linkman id comes from the reply.
                                LinkmanBean bean = new LinkmanBean();
                                bean.setLinkmanId(uplodeBean.getReturnData().getLinkmanId());
                                bean.setName(mTrimName);
                                bean.setPicturePath(picData);
                                bean.setTel(mTrimPhone);
                                bean.setPosition(mTrimPosition);
                                bean.setCompany(mTrimCompany);
                                bean.setWechat(mTrimWeChat);
                                bean.setEmail(mTrimEmail);
                                bean.setAddress(mTrimAddress);
                                bean.setRemark(mTrimRemark);
                                startActivityAndFinish(DetailsActivity.class, bean);
                                break;
                            case 200:
                                BaseTools.getInstance().showToast(getString(R.string.add_contacts_200));
                                break;
                            case 300:
                                BaseTools.getInstance().showToast(getString(R.string.add_contacts_300));
                                break;
                            case 301:
                                BaseTools.getInstance().showToast(getString(R.string.add_contacts_301));
                                break;

                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where confirm never reached the request, leaving mSubscribe null.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }
}
