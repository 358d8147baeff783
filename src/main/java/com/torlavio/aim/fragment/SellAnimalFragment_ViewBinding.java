/*
 * Connects SellAnimalFragment to its layout. The constructor stores the buyer and title labels,
 * the save bar and the OK button in the fragment's fields, and attaches debounced click handlers
 * that call OkClick and helpClick. The autocomplete field is not bound here, because the fragment
 * finds it itself. unbind clears the fields and both listeners and works once per binding; a
 * second call throws IllegalStateException.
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

public class SellAnimalFragment_ViewBinding<T extends SellAnimalFragment> implements Unbinder {
  protected T target;

  private View btnOkView;

  private View btnHelpView;

  @UiThread
  public SellAnimalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBuyer = Utils.findRequiredViewAsType(source, R.id.tv_buyer, "field 'tvBuyer'", TextView.class);
    target.tvSellAnimal = Utils.findRequiredViewAsType(source, R.id.tv_sell_animal, "field 'tvSellAnimal'", TextView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    // btn_ok is looked up once and used both for the btnEdit field, after a type check as Button,
    // and for the OkClick handler.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnEdit' and method 'OkClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_ok, "field 'btnEdit'", Button.class);
    btnOkView = view;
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

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBuyer = null;
    target.tvSellAnimal = null;
    target.llSave = null;
    target.btnEdit = null;

    // Listeners are detached through the views kept in this class, since the help button has no
    // field on the fragment.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;

    this.target = null;
  }
}
