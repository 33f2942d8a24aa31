/*
 * Binds views from EditLinkmanActivity's layout into its fields and routes clicks on add_phone,
 * bt_cancel and bt_confirm to target.onViewClicked. The constructor looks up each id under the
 * source view, casts it and stores it on the activity. For each of the three clickable views it
 * attaches a debouncing listener. Those three views are also kept here so that unbind can detach
 * their listeners. unbind may run only once; afterwards every bound field on the activity is null.
 */
package com.example.hhskj.hhs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.view.ClearEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditLinkmanActivity_ViewBinding implements Unbinder {
  private EditLinkmanActivity target;

  /**
   * These three views are kept only so unbind can remove their listeners, since the activity
   * itself has no fields for add_phone, bt_cancel or bt_confirm.
   */
  private View addPhoneView;
  private View btCancelView;
  private View btConfirmView;

  @UiThread
  public EditLinkmanActivity_ViewBinding(EditLinkmanActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLinkmanActivity_ViewBinding(EditLinkmanActivity target, View source) {
    this.target = target;

    // Each required lookup throws, with the quoted field name in the message, if the id is absent
    // under source or the view is not of the requested class.
    target.mIconPhoto = Utils.findRequiredViewAsType(source, R.id.icon_photo, "field 'mIconPhoto'", CircleImageView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", ClearEditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
    target.mEtProfession = Utils.findRequiredViewAsType(source, R.id.et_profession, "field 'mEtProfession'", ClearEditText.class);
    target.mEtCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'mEtCompany'", ClearEditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", ClearEditText.class);
    target.mEtWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'mEtWechat'", ClearEditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", ClearEditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", ClearEditText.class);
    View view = Utils.findRequiredView(source, R.id.add_phone, "method 'onViewClicked'");
    addPhoneView = view;
    // The anonymous listener captures the constructor's target parameter rather than this.target,
    // so it keeps the activity reachable until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClicked'");
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLinkmanActivity target = this.target;
    // A second call fails here because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconPhoto = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mEtProfession = null;
    target.mEtCompany = null;
    target.mEtAddress = null;
    target.mEtWechat = null;
    target.mEtEmail = null;
    target.mEtRemark = null;

    // Removing the listeners drops their captured references to the activity, which nulling the
    // fields alone would leave in place.
    addPhoneView.setOnClickListener(null);
    addPhoneView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
