/*
 * Binds a fragment's layout views into its fields, hooks three buttons to its handlers, and
 * releases all of this on unbind. The constructor first copies the autocomplete inputs, dose
 * views, validation controls, add buttons, labels, image list and save bar into the target. It
 * then sets debounced listeners on the ok, help and camera buttons; of these, only the ok button
 * also gets a field. The three views with listeners are kept here so unbind can detach them after
 * clearing the target's fields, and unbind may run only once.
 */
package com.torlavio.aim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.torlavio.aim.widget.DocoAutoComplete;

public class DiseaseFragmentv1_ViewBinding<T extends DiseaseFragmentv1> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to reject a second call.
   */
  protected T target;

  /**
   * Each of these three views is kept only so unbind can remove the listener set on it.
   */
  private View view2131296319;

  private View view2131296317;

  private View view2131297103;

  /**
   * UI thread only. findRequiredViewAsType throws if an id is absent under source or its view is
   * not of the given class, so every id below must exist in the bound layout.
   */
  @UiThread
  public DiseaseFragmentv1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view at actv_sigus must be a DocoAutoComplete or a subclass, or the bind fails; the same
    // holds for the two lines after it.
    target.actSigus = Utils.findRequiredViewAsType(source, R.id.actv_sigus, "field 'actSigus'", DocoAutoComplete.class);
    target.actDiagnosis = Utils.findRequiredViewAsType(source, R.id.actv_diagnosis, "field 'actDiagnosis'", DocoAutoComplete.class);
    target.actTreatment = Utils.findRequiredViewAsType(source, R.id.actv_treatment, "field 'actTreatment'", DocoAutoComplete.class);
    target.tvDoseTreatment = Utils.findRequiredViewAsType(source, R.id.tv_dose_unit, "field 'tvDoseTreatment'", TextView.class);
    target.etDoseTreatment = Utils.findRequiredViewAsType(source, R.id.et_dose, "field 'etDoseTreatment'", EditText.class);
    target.btnVal = Utils.findRequiredViewAsType(source, R.id.btn_val_id, "field 'btnVal'", Button.class);
    // Bound as CheckBox, so the fragment can read their checked state.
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
    // btn_ok serves both as the btnEdit field and as the OkClick trigger, so it is looked up once
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnEdit' and method 'OkClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_ok, "field 'btnEdit'", Button.class);
    view2131296319 = view;
    // Debounced against a tap that arrives while one is still being dispatched; it captures
    // target, which is why unbind detaches it.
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
   * Overriding subclasses must call this. It throws IllegalStateException if the bindings were
   * already cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field set in the constructor, btnEdit included, so the fragment holds no views
    // once its view is gone.
    target.actSigus = null;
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

    // Detaching each listener releases the target captured by its anonymous class.
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131297103.setOnClickListener(null);
    view2131297103 = null;

    // Marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
