/*
 * Binding for the abortion screen: the constructor finds each required view in the inflated layout
 * and stores it in AbortionFragment's fields. It then hooks the ok and help buttons to OkClick and
 * helpClick through debouncing listeners. Both button views are kept here so unbind can detach
 * their listeners. unbind nulls every field it set and clears target, and a second call throws.
 */
package com.torlavio.aim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavio.aim.R;

/**
 * Wires AbortionFragment's labels, trimester buttons, save area and the ok and help clicks to the
 * layout. unbind reverses this once.
 */
public class AbortionFragment_ViewBinding<T extends AbortionFragment> implements Unbinder {
  protected T target;

  private View btnOkView;

  private View btnHelpView;

  @UiThread
  public AbortionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTrimeste = Utils.findRequiredViewAsType(source, R.id.tv_trimeste, "field 'tvTrimeste'", TextView.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    target.tvAbortion = Utils.findRequiredViewAsType(source, R.id.tv_abortion, "field 'tvAbortion'", TextView.class);
    // The ok button has id btn_ok but fills the field btnEdit. One lookup serves as both the field
    // and the click target, found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnEdit' and method 'OkClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_ok, "field 'btnEdit'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OkClick();
      }
    });
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    // Help gets only a handler and no fragment field, so btnHelpView is the only reference kept
    // for detaching it.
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
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTrimeste = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.tvAbortion = null;
    target.btnEdit = null;
    target.llSave = null;

    // Each listener captures target, so removing it keeps the fragment from staying reachable
    // through the button after unbind.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;

    this.target = null;
  }
}
