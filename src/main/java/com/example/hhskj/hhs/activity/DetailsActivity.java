/*
 * Shows one contact's picture and text fields, and offers edit and send-card actions. The contact
 * arrives as a serialized LinkmanBean in the "params" extra, is kept in mData and drawn by
 * showData. The edit button passes the same bean on to EditLinkmanActivity. When update later
 * receives the saved bean by tag, it redraws only if the bean's linkman id matches the one shown.
 */
package com.example.hhskj.hhs.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.base.BaseManagerActivity;
import com.example.hhskj.hhs.bean.LinkmanBean;
import com.example.hhskj.hhs.timolib.BaseTools;
import com.example.hhskj.hhs.timolib.GlideUtils;
import com.example.hhskj.hhs.timolib.dialog.SendCardPopupWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * One contact, handed in the "params" extra; shows the new values once EditLinkmanActivity has
 * saved them.
 */
public class DetailsActivity extends BaseManagerActivity {
    @BindView(R.id.details_img_head)
    CircleImageView mDetailsImgHead;
    @BindView(R.id.details_te_name)
    TextView mDetailsTeName;
    @BindView(R.id.details_te_phone)
    TextView mDetailsTePhone;
    @BindView(R.id.details_te_title)
    TextView mDetailsTeTitle;
    @BindView(R.id.details_te_company)
    TextView mDetailsTeCompany;
    @BindView(R.id.details_te_address)
    TextView mDetailsTeAddress;
    @BindView(R.id.details_te_wechat)
    TextView mDetailsTeWechat;
    @BindView(R.id.details_te_email)
    TextView mDetailsTeEmail;
    @BindView(R.id.details_te_remark)
    TextView mDetailsTeRemark;
    /**
     * The contact on screen; update replaces it after an edit, and it is passed on again if the
     * user edits once more.
     */
    private LinkmanBean mData;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_details;
    }

    @Override
    protected void initEvents() {
        // Read in initEvents, which BaseActivity runs after the views are bound, so showData can
        // fill them at once.
        mData = (LinkmanBean) getIntent().getSerializableExtra("params");
        showData();
    }

    /**
     * Picture paths starting with "http" load as URLs and anything else as a local file.
     */
    private void showData() {
        // An empty or null path skips loading, so the head view keeps whatever the layout gives
        // it.
        if (!TextUtils.isEmpty(mData.getPicturePath())) {
            if (mData.getPicturePath().startsWith("http")) {
                GlideUtils.getInstance().load(this, mData.getPicturePath(), mDetailsImgHead);
            } else {
                GlideUtils.getInstance().load(this, new File(mData.getPicturePath()), mDetailsImgHead);
            }
        }
        BaseTools.getInstance().setText(mData.getName(), mDetailsTeName);
        BaseTools.getInstance().setText(mData.getTel(), mDetailsTePhone);
        BaseTools.getInstance().setText(mData.getPosition(), mDetailsTeTitle);
        BaseTools.getInstance().setText(mData.getCompany(), mDetailsTeCompany);
        BaseTools.getInstance().setText(mData.getAddress(), mDetailsTeAddress);
        BaseTools.getInstance().setText(mData.getWechat(), mDetailsTeWechat);
        BaseTools.getInstance().setText(mData.getEmail(), mDetailsTeEmail);
        BaseTools.getInstance().setText(mData.getRemark(), mDetailsTeRemark);
    }

    @OnClick({R.id.icon_back, R.id.details_btn_edit, R.id.details_btn_send_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.details_btn_edit:
                Intent intent = new Intent(this, EditLinkmanActivity.class);
                // The bean is passed on as it is; the edit screen's saved copy comes back through
                // update, not through an activity result.
                intent.putExtra("params", mData);
                startActivity(intent);
                break;
            case R.id.details_btn_send_card:
                // The popup is anchored to the clicked button's window at the bottom, with no
                // offset.
                new SendCardPopupWindow(this).showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * "edit_linkman" carries the saved LinkmanBean; only this contact's edit is shown.
     */
    @Override
    public void update(Object obj, String tag) {
        // The tag is tested first, so obj is cast only for "edit_linkman" events. TextUtils.equals
        // also counts two null ids as equal, so a shown contact with no id matches an edited one
        // with no id.
        if ("edit_linkman".equals(tag) && TextUtils.equals(((LinkmanBean) obj).getLinkmanId(), mData.getLinkmanId())) {
            mData = (LinkmanBean) obj;
            showData();
        }
    }
}
