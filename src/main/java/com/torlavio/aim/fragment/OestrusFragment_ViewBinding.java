/*
 * Connects OestrusFragment's two labels, save bar and OK button to views in its layout, and wires
 * the OK and help buttons through ButterKnife's debouncing listener to OkClick and helpClick. Both
 * buttons are kept in fields so unbind can detach their listeners and null every bound field.
 * unbind can run once per binding.
 */
package com.torlavio.aim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavio.aim.R;

public class OestrusFragment_ViewBinding<T extends OestrusFragment> implements Unbinder {
  protected T target;

  private View view2131296319;

  private View view2131296317;

  @UiThread
  public OestrusFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvOestrusStr = Utils.findRequiredViewAsType(source, R.id.tv_oestrus_str, "field 'tvOestrusStr'", TextView.class);
    target.tvOestrusNote = Utils.findRequiredViewAsType(source, R.id.tv_oestrus_note, "field 'tvOestrusNote'", TextView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    // One lookup of the OK button feeds both the btnEdit field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnEdit' and method 'OkClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_ok, "field 'btnEdit'", Button.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'helpClick'");
    // Kept so unbind can remove this button's listener.
    view2131296317 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOestrusStr = null;
    target.tvOestrusNote = null;
    target.llSave = null;
    target.btnEdit = null;

    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;

    this.target = null;
  }
}
