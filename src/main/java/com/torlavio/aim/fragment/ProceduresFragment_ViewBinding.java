/*
 * Connects ProceduresFragment's four view fields and two click handlers to its layout, and removes
 * those links in unbind. OK and help get debounced click listeners that call OkClick and
 * helpClick; help has no field, only a listener. Both clickable views are held so unbind can
 * detach their listeners. unbind clears the fields, detaches both listeners and drops the target,
 * and a second call throws IllegalStateException.
 */
package com.torlavio.aim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavio.aim.R;
import com.torlavio.aim.widget.DocoAutoComplete;

public class ProceduresFragment_ViewBinding<T extends ProceduresFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View view2131296319;

  private View view2131296317;

  @UiThread
  public ProceduresFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The auto-complete field must be a DocoAutoComplete, or the lookup throws an exception that
    // names actvProcedures.
    target.actvProcedures = Utils.findRequiredViewAsType(source, R.id.actv_procedures, "field 'actvProcedures'", DocoAutoComplete.class);
    target.tvNonProcedures = Utils.findRequiredViewAsType(source, R.id.tv_non_procedures, "field 'tvNonProcedures'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'helpClick'");
    view2131296317 = view;
    // Debounced, so a quick double tap opens help once.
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
    // A second unbind fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actvProcedures = null;
    target.tvNonProcedures = null;
    target.llSave = null;
    target.btnEdit = null;

    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;

    this.target = null;
  }
}
