/*
 * Binding for the birth screen: it finds the labels, the sex and live/dead radio buttons, the date
 * text field and button, the calf identification field and the save area, and stores each in
 * BirthFragment. The ok and help buttons are routed through debounced listeners to OkClick and
 * helpClick, and these two are the only listeners set here. unbind detaches exactly those two,
 * nulls the fifteen view fields and clears target. After that, a second unbind throws.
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
 * Wires BirthFragment's labels, date field and button, calf fields, save area and the ok and help
 * clicks to the layout. unbind reverses this once.
 */
public class BirthFragment_ViewBinding<T extends BirthFragment> implements Unbinder {
  protected T target;

  private View btnOkView;

  private View btnHelpView;

  @UiThread
  public BirthFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvBirthTitle = Utils.findRequiredViewAsType(source, R.id.tv_birth_title, "field 'tvBirthTitle'", TextView.class);
    target.tvBirthDate = Utils.findRequiredViewAsType(source, R.id.tv_birth_date, "field 'tvBirthDate'", TextView.class);
    target.tvIdentification = Utils.findRequiredViewAsType(source, R.id.tv_identification, "field 'tvIdentification'", TextView.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbNotAvaliable = Utils.findRequiredViewAsType(source, R.id.rb_not_available, "field 'rbNotAvaliable'", RadioButton.class);
    // The date value lives in the EditText with id et_birth_date, stored as datePicker. To this
    // binding it is a plain text field, not a picker widget.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.et_birth_date, "field 'datePicker'", EditText.class);
    // etIdentifikasi is read from et_identifikasi, and the spelling must match both the layout id
    // and the fragment field.
    target.etIdentifikasi = Utils.findRequiredViewAsType(source, R.id.et_identifikasi, "field 'etIdentifikasi'", EditText.class);
    // rbLive and rbDead are bound as separate RadioButtons; whether they exclude each other
    // depends on the layout, not on this code.
    target.rbLive = Utils.findRequiredViewAsType(source, R.id.rb_live, "field 'rbLive'", RadioButton.class);
    target.rbDead = Utils.findRequiredViewAsType(source, R.id.rb_dead, "field 'rbDead'", RadioButton.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    // The ok button has id btn_ok, field btnEdit and handler OkClick, and one findRequiredView
    // call serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnEdit' and method 'OkClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_ok, "field 'btnEdit'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OkClick();
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // The date button gets its click listener from the fragment itself, in onViewCreated.
    target.btnDatePicker = Utils.findRequiredViewAsType(source, R.id.btn_set_date, "field 'btnDatePicker'", ImageButton.class);
    // Help gets only a handler, and btnHelpView is the only reference used to clear it.
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'helpClick'");
    btnHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBirth = null;
    target.tvBirthTitle = null;
    target.tvBirthDate = null;
    target.tvIdentification = null;
    target.rbFemale = null;
    target.rbMale = null;
    target.rbNotAvaliable = null;
    target.datePicker = null;
    target.etIdentifikasi = null;
    target.rbLive = null;
    target.rbDead = null;
    target.llSave = null;
    target.btnEdit = null;
    target.tvSex = null;
    // btnDatePicker is nulled like any other field, but no listener is removed from it, because
    // this binding never set one.
    target.btnDatePicker = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;

    this.target = null;
  }
}
