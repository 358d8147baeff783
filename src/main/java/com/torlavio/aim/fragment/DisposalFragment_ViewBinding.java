/*
 * Butter Knife view binding for DisposalFragment. The constructor looks up each required view in
 * the fragment's inflated layout and stores it in the fragment's fields, then attaches debounced
 * click listeners that call OkClick and helpClick. unbind() undoes all of it: it nulls the fields,
 * removes both listeners and drops the target, and calling it a second time throws.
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

public class DisposalFragment_ViewBinding<T extends DisposalFragment> implements Unbinder {
  protected T target;

  private View btnEditView;

  private View btnHelpView;

  @UiThread
  public DisposalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rbDied = Utils.findRequiredViewAsType(source, R.id.rb_died, "field 'rbDied'", RadioButton.class);
    target.rbStolen = Utils.findRequiredViewAsType(source, R.id.rb_stolen, "field 'rbStolen'", RadioButton.class);
    target.rbSlaughtered = Utils.findRequiredViewAsType(source, R.id.rb_slaughtered, "field 'rbSlaughtered'", RadioButton.class);
    target.rbJual = Utils.findRequiredViewAsType(source, R.id.rb_jual, "field 'rbJual'", RadioButton.class);
    target.rbAfkir = Utils.findRequiredViewAsType(source, R.id.rb_afkir, "field 'rbAfkir'", RadioButton.class);
    target.rbPindahTangan = Utils.findRequiredViewAsType(source, R.id.rb_pindah_tangan, "field 'rbPindahTangan'", RadioButton.class);
    target.tvDisposal = Utils.findRequiredViewAsType(source, R.id.tv_disposal, "field 'tvDisposal'", TextView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    // btn_ok is needed as a field and as a click source, so it is fetched once as a plain View and
    // then cast. The description string names both uses so a lookup error can report them.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnEdit' and method 'OkClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_ok, "field 'btnEdit'", Button.class);
    // The raw view is kept here only so unbind() can remove its listener later.
    btnEditView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before it re-enables itself on
    // a posted runnable, so a quick double tap runs OkClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OkClick();
      }
    });
    // btn_help has no field in the fragment, only a click handler, so btnHelpView is its only
    // reference.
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
    // A null target means unbind() already ran, so a second call fails with a clear message
    // instead of a NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbDied = null;
    target.rbStolen = null;
    target.rbSlaughtered = null;
    target.rbJual = null;
    target.rbAfkir = null;
    target.rbPindahTangan = null;
    target.tvDisposal = null;
    target.llSave = null;
    target.btnEdit = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // fragment reachable.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;

    this.target = null;
  }
}
