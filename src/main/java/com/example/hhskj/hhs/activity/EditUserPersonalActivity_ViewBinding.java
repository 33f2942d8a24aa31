/*
 * Binds EditUserPersonalActivity's views into its fields and sends clicks on five of them
 * (icon_back, icon_to_photo, add_phone, bt_cancel, bt_confirm) to the single target.onViewClicked.
 * The remaining views are looked up, cast and assigned with no listener. Each clickable view is
 * found once, and that one instance is both cast into the activity's field and given a debouncing
 * listener. The same instance is also kept in a private field so that unbind can detach the
 * listener. unbind must be called at most once; it nulls all fourteen bound fields and then clears
 * the five listeners.
 */
package com.example.hhskj.hhs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.view.ClearEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditUserPersonalActivity_ViewBinding implements Unbinder {
  private EditUserPersonalActivity target;

  /**
   * Same instances as the matching activity fields, held here so unbind can still reach them after
   * those fields are nulled.
   */
  private View iconBackView;
  private View iconToPhotoView;
  private View addPhoneView;
  private View btCancelView;
  private View btConfirmView;

  @UiThread
  public EditUserPersonalActivity_ViewBinding(EditUserPersonalActivity target) {
    // Uses the decor view as the search root, which requires the activity's layout to be inflated
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserPersonalActivity_ViewBinding(EditUserPersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used when an id serves as both a field and a click
    // source, so the field and the listener refer to the same view object.
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'mIconBack' and method 'onViewClicked'");
    target.mIconBack = Utils.castView(view, R.id.icon_back, "field 'mIconBack'", ImageView.class);
    iconBackView = view;
    // All five listeners call the same onViewClicked, so that method has to tell the sources apart
    // by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // photo is bound as a field only, so in this binding only icon_to_photo responds to clicks
    // near the avatar.
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.icon_to_photo, "field 'mIconToPhoto' and method 'onViewClicked'");
    target.mIconToPhoto = Utils.castView(view, R.id.icon_to_photo, "field 'mIconToPhoto'", ImageView.class);
    iconToPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", ClearEditText.class);
    // phone is bound as a plain TextView, unlike the other text fields, which are ClearEditText.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_phone, "field 'mAddPhone' and method 'onViewClicked'");
    target.mAddPhone = Utils.castView(view, R.id.add_phone, "field 'mAddPhone'", LinearLayout.class);
    addPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtProfession = Utils.findRequiredViewAsType(source, R.id.et_profession, "field 'mEtProfession'", ClearEditText.class);
    target.mEtCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'mEtCompany'", ClearEditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", ClearEditText.class);
    target.mEtWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'mEtWechat'", ClearEditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", ClearEditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'mBtCancel' and method 'onViewClicked'");
    target.mBtCancel = Utils.castView(view, R.id.bt_cancel, "field 'mBtCancel'", Button.class);
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'mBtConfirm' and method 'onViewClicked'");
    target.mBtConfirm = Utils.castView(view, R.id.bt_confirm, "field 'mBtConfirm'", Button.class);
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
    EditUserPersonalActivity target = this.target;
    // A repeated unbind throws here, because this.target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconBack = null;
    target.mPhoto = null;
    target.mIconToPhoto = null;
    target.mEtUserName = null;
    target.mPhone = null;
    target.mAddPhone = null;
    target.mEtProfession = null;
    target.mEtCompany = null;
    target.mEtAddress = null;
    target.mEtWechat = null;
    target.mEtEmail = null;
    target.mEtRemark = null;
    target.mBtCancel = null;
    target.mBtConfirm = null;

    // The listeners are cleared after the fields are nulled, using the saved views, because the
    // activity's own references to them are already gone.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    iconToPhotoView.setOnClickListener(null);
    iconToPhotoView = null;
    addPhoneView.setOnClickListener(null);
    addPhoneView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
