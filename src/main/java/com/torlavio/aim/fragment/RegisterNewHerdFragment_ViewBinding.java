/*
 * Binds the view fields of RegisterNewHerdFragment to views in its inflated layout, and routes
 * clicks on the save and GPS buttons to saveNewHerdClick and updateLocation. The constructor finds
 * each view by id under source, checks its class and assigns it to the target. unbind later nulls
 * those same fields and removes both listeners. The village autocomplete is not bound here,
 * because the fragment looks it up itself after binding. Unbinding works once per instance, since
 * a second call finds target null and throws.
 */
package com.torlavio.aim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavio.aim.R;

/**
 * Typed on T so the fields can be set on this fragment or a subclass of it.
 */
public class RegisterNewHerdFragment_ViewBinding<T extends RegisterNewHerdFragment> implements Unbinder {
  /**
   * Null once unbind has run.
   */
  protected T target;

  /**
   * Save button, held so that unbind can take its listener off.
   */
  private View view2131296322;

  /**
   * GPS button, held for the same reason.
   */
  private View view2131296316;

  @UiThread
  public RegisterNewHerdFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Any id absent from source, or used by a view of another class, makes construction fail with
    // an exception that quotes the field name.
    target.etOwnerName = Utils.findRequiredViewAsType(source, R.id.et_ownername, "field 'etOwnerName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etMobilePhoneNumb = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone_number, "field 'etMobilePhoneNumb'", EditText.class);
    target.etGps = Utils.findRequiredViewAsType(source, R.id.et_gps, "field 'etGps'", EditText.class);
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tvOwnerName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvVillageName = Utils.findRequiredViewAsType(source, R.id.tv_village_name, "field 'tvVillageName'", TextView.class);
    target.tvGps = Utils.findRequiredViewAsType(source, R.id.tv_gps, "field 'tvGps'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    // Looked up as a plain View because it is both a field and a click target. castView then
    // checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_save_new_herd, "field 'btnSaveNewHerd' and method 'saveNewHerdClick'");
    target.btnSaveNewHerd = Utils.castView(view, R.id.btn_save_new_herd, "field 'btnSaveNewHerd'", Button.class);
    view2131296322 = view;
    // The debouncing listener ignores a click that arrives right after another, so one quick
    // double tap sends the form once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveNewHerdClick();
      }
    });
    // These radio buttons, number fields and rows are used together by initView and sendingData to
    // show and check only the chosen contact number.
    target.rbNoHp = Utils.findRequiredViewAsType(source, R.id.rb_no_hp, "field 'rbNoHp'", RadioButton.class);
    target.rbNoKtp = Utils.findRequiredViewAsType(source, R.id.rb_no_ktp, "field 'rbNoKtp'", RadioButton.class);
    target.rbNoLain = Utils.findRequiredViewAsType(source, R.id.rb_no_lainlain, "field 'rbNoLain'", RadioButton.class);
    target.etKtpNumber = Utils.findRequiredViewAsType(source, R.id.et_ktp_number, "field 'etKtpNumber'", EditText.class);
    target.etOtherNumber = Utils.findRequiredViewAsType(source, R.id.et_ll_lainlain_number, "field 'etOtherNumber'", EditText.class);
    target.llMobilePhoneNumb = Utils.findRequiredViewAsType(source, R.id.ll_mobile_phone_number, "field 'llMobilePhoneNumb'", LinearLayout.class);
    target.llKtpNumb = Utils.findRequiredViewAsType(source, R.id.ll_ktp_number, "field 'llKtpNumb'", LinearLayout.class);
    target.llLainlainNumb = Utils.findRequiredViewAsType(source, R.id.ll_lainlain_number, "field 'llLainlainNumb'", LinearLayout.class);
    // Found as a plain View because it is both a field and a click target. castView then checks
    // that it is an ImageButton.
    view = Utils.findRequiredView(source, R.id.btn_gps, "field 'btnGps' and method 'updateLocation'");
    target.btnGps = Utils.castView(view, R.id.btn_gps, "field 'btnGps'", ImageButton.class);
    view2131296316 = view;
    // Each press calls updateLocation, which builds a new GPS helper and reads a fresh fix.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOwnerName = null;
    target.etEmail = null;
    target.etMobilePhoneNumb = null;
    target.etGps = null;
    target.tvOwnerName = null;
    target.tvMobile = null;
    target.tvVillageName = null;
    target.tvGps = null;
    target.tvEmail = null;
    target.btnSaveNewHerd = null;
    target.rbNoHp = null;
    target.rbNoKtp = null;
    target.rbNoLain = null;
    target.etKtpNumber = null;
    target.etOtherNumber = null;
    target.llMobilePhoneNumb = null;
    target.llKtpNumb = null;
    target.llLainlainNumb = null;
    target.btnGps = null;

    // Removing the listeners drops the hold that the anonymous listeners have on the fragment.
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
  }
}
