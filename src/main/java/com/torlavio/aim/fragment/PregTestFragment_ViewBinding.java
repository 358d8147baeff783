/*
 * Connects PregTestFragment's view fields and click handlers to the views of its layout, and
 * removes those links in unbind. The constructor finds each required view by id, casts it to the
 * field's type and stores it on the target. The two radio buttons, OK and help also get click
 * listeners that call pregnantClick, notPregnantClick, OkClick and helpClick. Each clickable view
 * is held in its own field so unbind can detach its listener. unbind works once: it clears the
 * target's fields, detaches the four listeners and drops the target, and a second call throws
 * IllegalStateException.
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
import com.torlavio.aim.widget.WheelView;

public class PregTestFragment_ViewBinding<T extends PregTestFragment> implements Unbinder {
  protected T target;

  /**
   * These four view fields exist only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View view2131297225;

  private View view2131297223;

  private View view2131296317;

  private View view2131296319;

  @UiThread
  public PregTestFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The string names the field in the exception thrown when the id is missing from the layout or
    // has the wrong view type.
    target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_months, "field 'wvMonth'", WheelView.class);
    // The same view serves both the rbPregnant field and its click handler, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.rb_pregnant, "field 'rbPregnant' and method 'pregnantClick'");
    target.rbPregnant = Utils.castView(view, R.id.rb_pregnant, "field 'rbPregnant'", RadioButton.class);
    view2131297225 = view;
    // Debounced, so a quick double tap runs pregnantClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pregnantClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_not_pregnant, "field 'rbNotPregnant' and method 'notPregnantClick'");
    target.rbNotPregnant = Utils.castView(view, R.id.rb_not_pregnant, "field 'rbNotPregnant'", RadioButton.class);
    view2131297223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notPregnantClick();
      }
    });
    target.llMonths = Utils.findRequiredViewAsType(source, R.id.ll_months, "field 'llMonths'", LinearLayout.class);
    target.tvPregnancyTest = Utils.findRequiredViewAsType(source, R.id.tv_pregnancy_test, "field 'tvPregnancyTest'", TextView.class);
    target.tvMonths = Utils.findRequiredViewAsType(source, R.id.tv_months, "field 'tvMonths'", TextView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnEdit' and method 'OkClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_ok, "field 'btnEdit'", Button.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OkClick();
      }
    });
    // The help button has no field on the fragment; only its listener is bound, and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'helpClick'");
    view2131296317 = view;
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
    // Guards against a second unbind, after target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wvMonth = null;
    target.rbPregnant = null;
    target.rbNotPregnant = null;
    target.llMonths = null;
    target.tvPregnancyTest = null;
    target.tvMonths = null;
    target.llSave = null;
    target.btnEdit = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    view2131297225.setOnClickListener(null);
    view2131297225 = null;
    view2131297223.setOnClickListener(null);
    view2131297223 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;

    this.target = null;
  }
}
