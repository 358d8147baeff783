/*
 * Binds a fragment's layout views into its fields, connects three buttons to its handlers, and
 * releases all of this on unbind. The constructor fills the target's fields with three
 * AppCompatEditText inputs, dose views, validation controls, add buttons, labels, an image
 * RecyclerView and a save bar. It then attaches debounced listeners to the ok, help and camera
 * buttons and keeps those three views privately. unbind nulls the target's fields, detaches those
 * listeners and clears target; a second call throws.
 */
package com.torlavio.aim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavio.aim.R;

public class DiseaseFragmentv2_ViewBinding<T extends DiseaseFragmentv2> implements Unbinder {
  /**
   * Stays non-null until unbind; the null check there depends on it.
   */
  protected T target;

  /**
   * Kept only so unbind can clear the listener attached to this view.
   */
  private View view2131296319;

  private View view2131296317;

  private View view2131297103;

  /**
   * Must run on the UI thread. Each lookup throws if its id is missing under source or the view
   * has another class, so a layout lacking any of these ids fails here.
   */
  @UiThread
  public DiseaseFragmentv2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The views at the three edittext ids must be AppCompatEditText instances or subclasses; a
    // plain EditText would fail the type check.
    target.actSigns = Utils.findRequiredViewAsType(source, R.id.edittext_sign, "field 'actSigns'", AppCompatEditText.class);
    target.actDiagnosis = Utils.findRequiredViewAsType(source, R.id.edittext_diagnosa, "field 'actDiagnosis'", AppCompatEditText.class);
    target.actTreatment = Utils.findRequiredViewAsType(source, R.id.edittext_treatment, "field 'actTreatment'", AppCompatEditText.class);
    target.tvDoseTreatment = Utils.findRequiredViewAsType(source, R.id.tv_dose_unit, "field 'tvDoseTreatment'", TextView.class);
    target.etDoseTreatment = Utils.findRequiredViewAsType(source, R.id.et_dose, "field 'etDoseTreatment'", EditText.class);
    target.btnVal = Utils.findRequiredViewAsType(source, R.id.btn_val_id, "field 'btnVal'", Button.class);
    // Bound as CheckBox, not Button, so checked state is available to the fragment.
    target.btnValSign = Utils.findRequiredViewAsType(source, R.id.btn_val_sign, "field 'btnValSign'", CheckBox.class);
    target.btnValDiag = Utils.findRequiredViewAsType(source, R.id.btn_val_diag, "field 'btnValDiag'", CheckBox.class);
    target.btnPlusSign = Utils.findRequiredViewAsType(source, R.id.bt_plus_sign, "field 'btnPlusSign'", Button.class);
    target.btnPlusDiagnosis = Utils.findRequiredViewAsType(source, R.id.bt_plus_diagnosis, "field 'btnPlusDiagnosis'", Button.class);
    target.btnPlusTreatment = Utils.findRequiredViewAsType(source, R.id.bt_plus_treatment, "field 'btnPlusTreatment'", Button.class);
    target.tvDiseaseTreatment = Utils.findRequiredViewAsType(source, R.id.tv_disease_treatment, "field 'tvDiseaseTreatment'", TextView.class);
    target.tvSigns = Utils.findRequiredViewAsType(source, R.id.tv_signs, "field 'tvSigns'", TextView.class);
    target.tvDiagnosis = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis, "field 'tvDiagnosis'", TextView.class);
    target.tvTreatmentDrug = Utils.findRequiredViewAsType(source, R.id.tv_treatment_drug, "field 'tvTreatmentDrug'", TextView.class);
    target.tvImages = Utils.findRequiredViewAsType(source, R.id.tv_images, "field 'tvImages'", TextView.class);
    target.rvAnimalPane = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvAnimalPane'", RecyclerView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    // btn_ok is looked up once and used twice: cast into btnEdit and given the OkClick listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnEdit' and method 'OkClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_ok, "field 'btnEdit'", Button.class);
    view2131296319 = view;
    // The listener captures target, so the view keeps the fragment reachable until unbind clears
    // it; debouncing drops a tap that arrives while one is still being dispatched.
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
    // The camera tap goes to onCameraClicked; that method must exist on the fragment with no
    // parameters.
    view = Utils.findRequiredView(source, R.id.ib_camera, "method 'onCameraClicked'");
    view2131297103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClicked();
      }
    });
  }

  /**
   * Overriding subclasses must call this. It fails with IllegalStateException once the bindings
   * have been cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled, btnEdit last, so no view outlives its layout
    // through the fragment.
    target.actSigns = null;
    target.actDiagnosis = null;
    target.actTreatment = null;
    target.tvDoseTreatment = null;
    target.etDoseTreatment = null;
    target.btnVal = null;
    target.btnValSign = null;
    target.btnValDiag = null;
    target.btnPlusSign = null;
    target.btnPlusDiagnosis = null;
    target.btnPlusTreatment = null;
    target.tvDiseaseTreatment = null;
    target.tvSigns = null;
    target.tvDiagnosis = null;
    target.tvTreatmentDrug = null;
    target.tvImages = null;
    target.rvAnimalPane = null;
    target.llSave = null;
    target.btnEdit = null;

    // Each removal drops the anonymous listener and with it the captured fragment.
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131297103.setOnClickListener(null);
    view2131297103 = null;

    // From here on, unbind is rejected by the null check.
    this.target = null;
  }
}
