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

/**
 * Wires AnimalEditDetailFragment's detail lines, save area and the edit click to the layout.
 * unbind reverses this once.
 */
public class AnimalEditDetailFragment_ViewBinding<T extends AnimalEditDetailFragment> implements Unbinder {
  /**
   * Null after unbind; that is what makes a second call throw.
   */
  protected T target;

  /**
   * Held apart from target.btnEdit so the listener can be detached after the fragment's fields are
   * cleared.
   */
  private View btnEditView;

  @UiThread
  public AnimalEditDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing from the layout or has the wrong view type.
    target.tvAnimalDetail = Utils.findRequiredViewAsType(source, R.id.tv_animal_detail, "field 'tvAnimalDetail'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvIdentification = Utils.findRequiredViewAsType(source, R.id.tv_identification, "field 'tvIdentification'", TextView.class);
    target.tvSpecies = Utils.findRequiredViewAsType(source, R.id.tv_species, "field 'tvSpecies'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // The edit button is both the btnEdit field and the OkClick target. It is held so its listener
    // can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'OkClick'");
    // Throws if the btn_edit view is not a Button.
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
    btnEditView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens the edit screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OkClick();
      }
    });
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here; a new binding needs a line in both
    // places.
    target.tvAnimalDetail = null;
    target.tvId = null;
    target.tvIdentification = null;
    target.tvSpecies = null;
    target.tvAge = null;
    target.tvSex = null;
    target.btnEdit = null;
    target.llSave = null;

    // The listener holds target, so it is removed to stop the button from keeping the fragment
    // reachable.
    btnEditView.setOnClickListener(null);
    btnEditView = null;

    this.target = null;
  }
}
