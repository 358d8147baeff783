/*
 * Binds a ChangeIdentificationFragment's fields to its views by id, failing with the quoted field
 * name if a view is missing or of another type. Debounced clicks on OK go to OkClick() and clicks
 * on help go to helpClick(). unbind() nulls the fields, removes both listeners and throws if it
 * runs twice.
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

public class ChangeIdentificationFragment_ViewBinding<T extends ChangeIdentificationFragment> implements Unbinder {
  protected T target;

  private View btnOkView;

  private View btnHelpView;

  @UiThread
  public ChangeIdentificationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.etAnimalId = Utils.findRequiredViewAsType(source, R.id.et_animal_id, "field 'etAnimalId'", EditText.class);
    target.tvNewId = Utils.findRequiredViewAsType(source, R.id.tv_new_id, "field 'tvNewId'", TextView.class);
    target.tvChangeId = Utils.findRequiredViewAsType(source, R.id.tv_change_id, "field 'tvChangeId'", TextView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    // btn_ok is both the btnEdit field and the OK click source, so disabling btnEdit also stops
    // OkClick from being called.
    View view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnEdit' and method 'OkClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_ok, "field 'btnEdit'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OkClick();
      }
    });
    // The help button has no field in the fragment; only its view is kept so unbind can remove the
    // listener.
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
    // After the first unbind target is null, so a repeated call fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAnimalId = null;
    target.tvNewId = null;
    target.tvChangeId = null;
    target.llSave = null;
    target.btnEdit = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that point
    // back to the fragment.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;
  }
}
