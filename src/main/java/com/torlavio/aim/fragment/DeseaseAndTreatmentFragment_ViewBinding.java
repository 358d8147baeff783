/*
 * Binds views of a fragment's inflated layout into that fragment's fields and sends taps on them
 * to its handler methods, then undoes all of this on request. The constructor looks up each
 * required view under the source view and stores most of them in the target's fields. It attaches
 * debounced click listeners that call the target's methods, and keeps each view with a listener in
 * a private field of this class. unbind is meant to run once after construction: it clears the
 * target's fields, detaches every listener and drops the target reference.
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

public class DeseaseAndTreatmentFragment_ViewBinding<T extends DeseaseAndTreatmentFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; unbind reads a null here as a second
   * call and rejects it.
   */
  protected T target;

  /**
   * These private fields hold only the views given a click listener, so unbind can detach it;
   * views bound to fields without a listener are not kept here.
   */
  private View view2131296310;

  private View view2131296311;

  private View view2131296313;

  private View view2131296295;

  private View view2131296291;

  private View view2131296297;

  private View view2131296320;

  private View view2131296319;

  private View view2131297103;

  /**
   * Touches views, so it must run on the UI thread. A missing id makes findRequiredView throw with
   * the quoted description, and a view of the wrong class makes castView throw, so a layout
   * without any of these ids fails at bind time, not on the first tap.
   */
  @UiThread
  public DeseaseAndTreatmentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused in turn for each view that needs a listener, whether or not it also gets a field.
    View view;
    // The description names both the field and the method, so an error for a missing button covers
    // both uses.
    view = Utils.findRequiredView(source, R.id.bt_plus, "field 'btnPlus' and method 'plusClick'");
    target.btnPlus = Utils.castView(view, R.id.bt_plus, "field 'btnPlus'", Button.class);
    view2131296310 = view;
    // DebouncingOnClickListener ignores a tap that arrives while a previous one is still being
    // dispatched. The anonymous listener captures target, so the view holds the fragment until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_plus_diagnosis, "field 'btnPlusDiagnosis' and method 'plusDiagnosisClick'");
    target.btnPlusDiagnosis = Utils.castView(view, R.id.bt_plus_diagnosis, "field 'btnPlusDiagnosis'", Button.class);
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusDiagnosisClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_plus_treatment, "field 'btnPlusTreatment' and method 'plusTreatmentClick'");
    target.btnPlusTreatment = Utils.castView(view, R.id.bt_plus_treatment, "field 'btnPlusTreatment'", Button.class);
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusTreatmentClick();
      }
    });
    // These views only fill fields and get no listener, so unbind just nulls the fields.
    target.etDose = Utils.findRequiredViewAsType(source, R.id.et_dose, "field 'etDose'", EditText.class);
    target.tvDoseUnit = Utils.findRequiredViewAsType(source, R.id.tv_doseUnit, "field 'tvDoseUnit'", TextView.class);
    target.tvDiseaseTreatment = Utils.findRequiredViewAsType(source, R.id.tv_disease_treatment, "field 'tvDiseaseTreatment'", TextView.class);
    target.tvSigns = Utils.findRequiredViewAsType(source, R.id.tv_signs, "field 'tvSigns'", TextView.class);
    target.tvDiagnosis = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis, "field 'tvDiagnosis'", TextView.class);
    target.tvTreatmentDrug = Utils.findRequiredViewAsType(source, R.id.tv_treatment_drug, "field 'tvTreatmentDrug'", TextView.class);
    target.tvImages = Utils.findRequiredViewAsType(source, R.id.tv_images, "field 'tvImages'", TextView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    // These views get a listener but no field on the fragment, so the private field is the only
    // reference kept to them.
    view = Utils.findRequiredView(source, R.id.actv_sigus, "method 'sigusClick'");
    view2131296295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sigusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.actv_diagnosis, "method 'diagnosisClick'");
    view2131296291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.diagnosisClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.actv_treatment, "method 'sellClick'");
    view2131296297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sellClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_paul, "method 'helpClick'");
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'OkClick'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OkClick();
      }
    });
    // Nine listeners are set in all; each needs a matching removal in unbind, or its view keeps
    // the fragment reachable.
    view = Utils.findRequiredView(source, R.id.ib_camera, "method 'cameraClicked'");
    view2131297103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these lets the view tree be collected while the fragment lives on; any later use of
    // the fields then fails with NullPointerException.
    target.btnPlus = null;
    target.btnPlusDiagnosis = null;
    target.btnPlusTreatment = null;
    target.etDose = null;
    target.tvDoseUnit = null;
    target.tvDiseaseTreatment = null;
    target.tvSigns = null;
    target.tvDiagnosis = null;
    target.tvTreatmentDrug = null;
    target.tvImages = null;
    target.llSave = null;

    // Removing the listener breaks the view-to-fragment reference held by the anonymous class; the
    // private field is then cleared too.
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296295.setOnClickListener(null);
    view2131296295 = null;
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    view2131296297.setOnClickListener(null);
    view2131296297 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131297103.setOnClickListener(null);
    view2131297103 = null;

    // Marks the binding as cleared, so the null check above rejects a second unbind.
    this.target = null;
  }
}
