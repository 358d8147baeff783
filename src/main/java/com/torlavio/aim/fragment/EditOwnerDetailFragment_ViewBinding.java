/*
 * Butter Knife view binding for EditOwnerDetailFragment. The constructor finds all twenty required
 * views in the inflated layout and assigns them to the fragment's fields. It also attaches
 * debounced click listeners: the update button calls saveUpdateClick, the GPS button calls
 * updateLocation and the help button calls onHelpClick. actVillageName is not handled here; the
 * fragment looks it up itself. unbind() nulls every field, removes the three listeners and clears
 * the target, and a second call throws.
 */
package com.torlavio.aim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavio.aim.R;

public class EditOwnerDetailFragment_ViewBinding<T extends EditOwnerDetailFragment> implements Unbinder {
  protected T target;

  private View btnUpdateView;

  private View btnGpsView;

  private View btnHelpView;

  @UiThread
  public EditOwnerDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the description string when the id is missing from the
    // layout or has a different view type, so a layout that drops any of these views fails at bind
    // time.
    target.etOwnerName = Utils.findRequiredViewAsType(source, R.id.et_ownername, "field 'etOwnerName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etMobilePhoneNumb = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone_number, "field 'etMobilePhoneNumb'", EditText.class);
    target.etGps = Utils.findRequiredViewAsType(source, R.id.et_gps, "field 'etGps'", EditText.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvGps = Utils.findRequiredViewAsType(source, R.id.tv_gps, "field 'tvGps'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    // btn_update is used both as the btnUpdate field and as a click source, so it is fetched once
    // and cast to TextView, the field's declared type. The description names both uses for error
    // messages.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'saveUpdateClick'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", TextView.class);
    // The raw view is stored so unbind() can remove the listener without going through the
    // fragment's field, which it nulls first.
    btnUpdateView = view;
    // The debouncing listener ignores clicks that come before it re-enables itself on a posted
    // runnable, so a double tap calls saveUpdateClick, and so sends the update, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveUpdateClick();
      }
    });
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tvOwnerName'", TextView.class);
    target.tvVillageName = Utils.findRequiredViewAsType(source, R.id.tv_village_name, "field 'tvVillageName'", TextView.class);
    target.rbNoHp = Utils.findRequiredViewAsType(source, R.id.rb_no_hp, "field 'rbNoHp'", RadioButton.class);
    target.rbNoKtp = Utils.findRequiredViewAsType(source, R.id.rb_no_ktp, "field 'rbNoKtp'", RadioButton.class);
    target.rbNoLain = Utils.findRequiredViewAsType(source, R.id.rb_no_lainlain, "field 'rbNoLain'", RadioButton.class);
    target.etKtpNumber = Utils.findRequiredViewAsType(source, R.id.et_ktp_number, "field 'etKtpNumber'", EditText.class);
    target.etOtherNumber = Utils.findRequiredViewAsType(source, R.id.et_ll_lainlain_number, "field 'etOtherNumber'", EditText.class);
    target.llMobilePhoneNumb = Utils.findRequiredViewAsType(source, R.id.ll_mobile_phone_number, "field 'llMobilePhoneNumb'", LinearLayout.class);
    target.llKtpNumb = Utils.findRequiredViewAsType(source, R.id.ll_ktp_number, "field 'llKtpNumb'", LinearLayout.class);
    target.llLainlainNumb = Utils.findRequiredViewAsType(source, R.id.ll_lainlain_number, "field 'llLainlainNumb'", LinearLayout.class);
    // The GPS button follows the same pattern: it is cast to ImageButton for the btnGps field and
    // clicks call updateLocation.
    view = Utils.findRequiredView(source, R.id.btn_gps, "field 'btnGps' and method 'updateLocation'");
    target.btnGps = Utils.castView(view, R.id.btn_gps, "field 'btnGps'", ImageButton.class);
    btnGpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateLocation();
      }
    });
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    // btn_help has no field in the fragment, only a click handler, so btnHelpView is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'onHelpClick'");
    btnHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a repeat call fails with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etOwnerName = null;
    target.etEmail = null;
    target.etMobilePhoneNumb = null;
    target.etGps = null;
    target.tvMobile = null;
    target.tvGps = null;
    target.tvEmail = null;
    target.btnUpdate = null;
    target.tvOwnerName = null;
    target.tvVillageName = null;
    target.rbNoHp = null;
    target.rbNoKtp = null;
    target.rbNoLain = null;
    target.etKtpNumber = null;
    target.etOtherNumber = null;
    target.llMobilePhoneNumb = null;
    target.llKtpNumb = null;
    target.llLainlainNumb = null;
    target.btnGps = null;
    target.llSave = null;

    // The listeners capture target, so removing them stops the views from keeping the fragment
    // reachable after unbinding.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btnGpsView.setOnClickListener(null);
    btnGpsView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;

    this.target = null;
  }
}
