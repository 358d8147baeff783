/*
 * Binds the views of a RoutineTreatmentFragment layout into its fields and routes clicks on the OK
 * and help buttons to OkClick and helpClick. unbind reverses this by nulling each field, detaching
 * both listeners and dropping the target.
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
import com.torlavio.aim.widget.DocoAutoComplete;

public class RoutineTreatmentFragment_ViewBinding<T extends RoutineTreatmentFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove their click listeners.
   */
  private View btnEditView;
  private View btnHelpView;

  @UiThread
  public RoutineTreatmentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type; mTreatmentView is not bound here because the fragment finds it itself.
    target.actvTreatment = Utils.findRequiredViewAsType(source, R.id.actv_treatment, "field 'actvTreatment'", DocoAutoComplete.class);
    target.btnPlusTreatment = Utils.findRequiredViewAsType(source, R.id.bt_plus_treatment, "field 'btnPlusTreatment'", Button.class);
    target.etDose = Utils.findRequiredViewAsType(source, R.id.et_dose, "field 'etDose'", EditText.class);
    target.btnVal = Utils.findRequiredViewAsType(source, R.id.btn_val_id, "field 'btnVal'", Button.class);
    target.llTreatment = Utils.findRequiredViewAsType(source, R.id.ll_treatment, "field 'llTreatment'", LinearLayout.class);
    target.tvDoseUnit = Utils.findRequiredViewAsType(source, R.id.tv_dose_unit, "field 'tvDoseUnit'", TextView.class);
    target.tvRoutineTreatment = Utils.findRequiredViewAsType(source, R.id.tv_routine_treatment, "field 'tvRoutineTreatment'", TextView.class);
    target.tvTreatmentDrug = Utils.findRequiredViewAsType(source, R.id.tv_treatment_drug, "field 'tvTreatmentDrug'", TextView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    // The OK button is both a bound field and a click target, so a single lookup feeds both uses.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnEdit' and method 'OkClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_ok, "field 'btnEdit'", Button.class);
    btnEditView = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap calls
    // OkClick only once.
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actvTreatment = null;
    target.btnPlusTreatment = null;
    target.etDose = null;
    target.btnVal = null;
    target.llTreatment = null;
    target.tvDoseUnit = null;
    target.tvRoutineTreatment = null;
    target.tvTreatmentDrug = null;
    target.llSave = null;
    target.btnEdit = null;

    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;

    this.target = null;
  }
}
