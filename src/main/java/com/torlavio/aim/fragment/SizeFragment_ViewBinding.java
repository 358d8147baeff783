/*
 * Connects SizeFragment's annotated fields and click handlers to the views of an inflated layout,
 * and disconnects them later. The constructor looks up each required view by id, assigns it to the
 * fragment and attaches debouncing click listeners that call OkClick and helpClick. unbind clears
 * those fields and listeners, so the fragment no longer holds the views.
 */
package com.torlavio.aim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavio.aim.R;

public class SizeFragment_ViewBinding<T extends SizeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already cleared", so a second
   * call throws IllegalStateException.
   */
  protected T target;

  /**
   * The OK and help views are kept here, so unbind can remove their listeners; the help button has
   * no field on the target.
   */
  private View btnOkView;

  private View btnHelpView;

  @UiThread
  public SizeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etChestSize = Utils.findRequiredViewAsType(source, R.id.et_chest_size, "field 'etChestSize'", EditText.class);
    target.etGumbaHeight = Utils.findRequiredViewAsType(source, R.id.et_gumba_height, "field 'etGumbaHeight'", EditText.class);
    target.etBodyLength = Utils.findRequiredViewAsType(source, R.id.et_body_length, "field 'etBodyLength'", EditText.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvChestSize = Utils.findRequiredViewAsType(source, R.id.tv_chest_size, "field 'tvChestSize'", TextView.class);
    target.tvGumbeHeight = Utils.findRequiredViewAsType(source, R.id.tv_gumba_height, "field 'tvGumbeHeight'", TextView.class);
    target.tvBodyLength = Utils.findRequiredViewAsType(source, R.id.tv_body_length, "field 'tvBodyLength'", TextView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    // btn_ok is both the btnEdit field and the OK click target, so it is found once and then cast
    // to Button for the field.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnEdit' and method 'OkClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_ok, "field 'btnEdit'", Button.class);
    btnOkView = view;
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession, so a fast
    // double tap runs OkClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OkClick();
      }
    });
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
    // Clearing order matters only in that target is read into a local first, so the field can be
    // nulled last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etChestSize = null;
    target.etGumbaHeight = null;
    target.etBodyLength = null;
    target.tvSize = null;
    target.tvChestSize = null;
    target.tvGumbeHeight = null;
    target.tvBodyLength = null;
    target.llSave = null;
    target.btnEdit = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;

    this.target = null;
  }
}
