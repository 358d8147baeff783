/*
 * Connects MatingFragment's annotated fields and click handlers to views in its inflated layout,
 * and undoes that on unbind. The constructor looks up each required view by id and type, keeps the
 * OK and help buttons in fields so their listeners can be detached later, and routes their clicks
 * through ButterKnife's debouncing listener to OkClick and helpClick. actvOwner is not bound here,
 * since MatingFragment looks it up itself. unbind can run once per binding.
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

public class MatingFragment_ViewBinding<T extends MatingFragment> implements Unbinder {
  protected T target;

  private View view2131296319;

  private View view2131296317;

  @UiThread
  public MatingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.actvBullId = Utils.findRequiredViewAsType(source, R.id.et_bull_id, "field 'actvBullId'", EditText.class);
    target.tvNatMating = Utils.findRequiredViewAsType(source, R.id.tv_nat_mating, "field 'tvNatMating'", TextView.class);
    target.tvBullId = Utils.findRequiredViewAsType(source, R.id.tv_bull_id, "field 'tvBullId'", TextView.class);
    target.tvHerd = Utils.findRequiredViewAsType(source, R.id.tv_herd, "field 'tvHerd'", TextView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    // The OK button serves both the btnEdit field and the OkClick handler. It is found once, cast
    // for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnEdit' and method 'OkClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_ok, "field 'btnEdit'", Button.class);
    // Kept so unbind can remove this button's listener.
    view2131296319 = view;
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

  /**
   * Nulls the bound fields and detaches both click listeners so the fragment no longer reaches the
   * old views. A second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actvBullId = null;
    target.tvNatMating = null;
    target.tvBullId = null;
    target.tvHerd = null;
    target.llSave = null;
    target.btnEdit = null;

    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;

    this.target = null;
  }
}
