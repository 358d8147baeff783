/*
 * Binding for the weight screen: it stores the value field, four weighing-method radio buttons,
 * the labels, the method-code and unit text views and the save area in WeightFragment. Clicks go
 * through debounced listeners on six views: the four method buttons, ok and help. Each of those
 * six is kept in a field of its own here, because unbind must remove their listeners after the
 * fragment's fields are nulled. unbind runs once, and a second call throws.
 */
package com.torlavio.aim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavio.aim.R;

/**
 * Wires WeightFragment's value field, method buttons (each also a click target), labels, hidden
 * method code, save area and the ok and help clicks to the layout. unbind reverses this once.
 */
public class WeightFragment_ViewBinding<T extends WeightFragment> implements Unbinder {
  protected T target;

  /**
   * These six View fields mirror the views that carry listeners so unbind can reach them. Help has
   * no fragment field, so btnHelpView is its only handle.
   */
  private View rbScalesView;

  private View rbGirthTypeView;

  private View rbVisualEstimateView;

  private View rbConditionScoreView;

  private View btnOkView;

  private View btnHelpView;

  @UiThread
  public WeightFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", EditText.class);
    // Each method button is a field and a click target; its handler copies the method code into
    // tvVal and the unit into tvTipeValue.
    view = Utils.findRequiredView(source, R.id.rb_scales, "field 'rbScales' and method 'scalesClick'");
    target.rbScales = Utils.castView(view, R.id.rb_scales, "field 'rbScales'", RadioButton.class);
    rbScalesView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a fast double
    // tap on scales gives one scalesClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scalesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_girth_type, "field 'rbGirthType' and method 'girthTypeClick'");
    target.rbGirthType = Utils.castView(view, R.id.rb_girth_type, "field 'rbGirthType'", RadioButton.class);
    rbGirthTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.girthTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_visual_estimate, "field 'rbVisualEstimate' and method 'visualEstimateClick'");
    target.rbVisualEstimate = Utils.castView(view, R.id.rb_visual_estimate, "field 'rbVisualEstimate'", RadioButton.class);
    rbVisualEstimateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visualEstimateClick();
      }
    });
    // The condition score button uses the same field-plus-handler pattern. conditionScoreClick
    // must exist on WeightFragment or this call does not compile.
    view = Utils.findRequiredView(source, R.id.rb_condition_score, "field 'rbConditionScore' and method 'conditionScoreClick'");
    target.rbConditionScore = Utils.castView(view, R.id.rb_condition_score, "field 'rbConditionScore'", RadioButton.class);
    rbConditionScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.conditionScoreClick();
      }
    });
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    // The ok button has id btn_ok, field btnEdit and handler OkClick, sharing one lookup for the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnEdit' and method 'OkClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_ok, "field 'btnEdit'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OkClick();
      }
    });
    // tvValue (tv_value) and tvVal (tv_val) are different views bound to different fields.
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvMethod = Utils.findRequiredViewAsType(source, R.id.tv_method, "field 'tvMethod'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvVal = Utils.findRequiredViewAsType(source, R.id.tv_val, "field 'tvVal'", TextView.class);
    // tvTipeValue gets no listener here; it is only a label view.
    target.tvTipeValue = Utils.findRequiredViewAsType(source, R.id.tv_tipe_value, "field 'tvTipeValue'", TextView.class);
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
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etValue = null;
    target.rbScales = null;
    target.rbGirthType = null;
    target.rbVisualEstimate = null;
    target.rbConditionScore = null;
    target.llSave = null;
    target.btnEdit = null;
    target.tvValue = null;
    target.tvMethod = null;
    target.tvWeight = null;
    target.tvVal = null;
    target.tvTipeValue = null;

    // Each stored view loses its listener. A listener left in place would keep its captured target
    // reachable after unbind.
    rbScalesView.setOnClickListener(null);
    rbScalesView = null;
    rbGirthTypeView.setOnClickListener(null);
    rbGirthTypeView = null;
    rbVisualEstimateView.setOnClickListener(null);
    rbVisualEstimateView = null;
    rbConditionScoreView.setOnClickListener(null);
    rbConditionScoreView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;

    this.target = null;
  }
}
