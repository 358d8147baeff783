/*
 * Connects SapihFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields and attaches debounced click handlers that call OkClick
 * and helpClick on the fragment. unbind undoes all of this by clearing the fields and both
 * listeners. It works once per binding: a second call finds target null and throws
 * IllegalStateException. The two button views are kept in fields so that unbind can detach their
 * listeners.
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

public class SapihFragment_ViewBinding<T extends SapihFragment> implements Unbinder {
  protected T target;

  private View btnOkView;

  private View btnHelpView;

  @UiThread
  public SapihFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.et_sapih_date, "field 'datePicker'", EditText.class);
    target.btnDatePicker = Utils.findRequiredViewAsType(source, R.id.btn_set_date, "field 'btnDatePicker'", ImageButton.class);
    target.tvSapihDate = Utils.findRequiredViewAsType(source, R.id.tv_sapih_date, "field 'tvSapihDate'", TextView.class);
    target.tvSapihTitle = Utils.findRequiredViewAsType(source, R.id.tv_sapih_title, "field 'tvSapihTitle'", TextView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    // A single lookup of btn_ok serves both the btnEdit field and the OkClick handler, and
    // castView checks that the found view really is a Button.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnEdit' and method 'OkClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_ok, "field 'btnEdit'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OkClick();
      }
    });
    // The help button is bound only for its click handler, so the fragment gets no field for it.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.datePicker = null;
    target.btnDatePicker = null;
    target.tvSapihDate = null;
    target.tvSapihTitle = null;
    target.llSave = null;
    target.btnEdit = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;

    this.target = null;
  }
}
