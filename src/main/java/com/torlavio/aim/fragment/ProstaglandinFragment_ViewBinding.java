/*
 * Connects ProstaglandinFragment's annotated fields to views in its inflated layout and routes
 * taps on the OK and help buttons to OkClick and helpClick. The constructor looks up each required
 * view by id, casts it to the field's type, and keeps the two clickable views. unbind later uses
 * those two views to detach their listeners. unbind nulls every bound field and both listeners,
 * then clears target, so a second call throws IllegalStateException.
 */
package com.torlavio.aim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavio.aim.R;

public class ProstaglandinFragment_ViewBinding<T extends ProstaglandinFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the btn_ok view so unbind can remove its click listener.
   */
  private View view2131296319;

  private View view2131296317;

  @UiThread
  public ProstaglandinFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.et_prostaglandin_date, "field 'datePicker'", EditText.class);
    target.btnDatePicker = Utils.findRequiredViewAsType(source, R.id.btn_set_date, "field 'btnDatePicker'", ImageButton.class);
    target.tvProstaglandinDate = Utils.findRequiredViewAsType(source, R.id.tv_prostaglandin_date, "field 'tvProstaglandinDate'", TextView.class);
    target.tvProstaglandinTitle = Utils.findRequiredViewAsType(source, R.id.tv_prostaglandin_title, "field 'tvProstaglandinTitle'", TextView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    // Finding the view and casting it are separate steps because the same view both fills btnEdit
    // and receives the OkClick handler.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnEdit' and method 'OkClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_ok, "field 'btnEdit'", Button.class);
    view2131296319 = view;
    // The debouncing listener lets only one of several rapid taps through to doClick, so a double
    // tap does not post the date twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'helpClick'");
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
    // Guards against unbinding twice, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.datePicker = null;
    target.btnDatePicker = null;
    target.tvProstaglandinDate = null;
    target.tvProstaglandinTitle = null;
    target.llSave = null;
    target.btnEdit = null;

    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;

    this.target = null;
  }
}
