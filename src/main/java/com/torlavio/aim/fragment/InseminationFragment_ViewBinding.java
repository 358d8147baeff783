/*
 * ButterKnife binding for InseminationFragment. The constructor assigns the required views to the
 * fragment's fields and attaches click listeners that call OkClick and helpClick. unbind clears
 * the fields, removes both listeners and can run only once.
 */
package com.torlavio.aim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavio.aim.R;

public class InseminationFragment_ViewBinding<T extends InseminationFragment> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View okView;
  private View helpView;

  @UiThread
  public InseminationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.spinnerSpecies = Utils.findRequiredViewAsType(source, R.id.sp_species, "field 'spinnerSpecies'", Spinner.class);
    target.tvSpecies = Utils.findRequiredViewAsType(source, R.id.tv_spesies, "field 'tvSpecies'", TextView.class);
    target.etBullId = Utils.findRequiredViewAsType(source, R.id.et_bull_id, "field 'etBullId'", EditText.class);
    target.etBatch = Utils.findRequiredViewAsType(source, R.id.et_batch, "field 'etBatch'", EditText.class);
    target.tvBullId = Utils.findRequiredViewAsType(source, R.id.tv_bull_id, "field 'tvBullId'", TextView.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    target.tvArtificalInsemination = Utils.findRequiredViewAsType(source, R.id.tv_artifical_insemination, "field 'tvArtificalInsemination'", TextView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    // btn_ok serves both as the btnEdit field and as the OkClick target, so it is looked up once
    // and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnEdit' and method 'OkClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_ok, "field 'btnEdit'", Button.class);
    okView = view;
    // DebouncingOnClickListener ignores taps that come before the previous one has been handled,
    // so OkClick does not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OkClick();
      }
    });
    // btn_help is bound only to a method and has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'helpClick'");
    helpView = view;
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
    // The null target marks a binding that was already cleared; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinnerSpecies = null;
    target.tvSpecies = null;
    target.etBullId = null;
    target.etBatch = null;
    target.tvBullId = null;
    target.tvBatch = null;
    target.tvArtificalInsemination = null;
    target.llSave = null;
    target.btnEdit = null;

    // Removing the listeners stops later clicks from calling into a fragment whose fields are now
    // null.
    okView.setOnClickListener(null);
    okView = null;
    helpView.setOnClickListener(null);
    helpView = null;

    this.target = null;
  }
}
