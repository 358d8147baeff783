/*
 * Binds the view fields of RegisterNewAnimalFragment to the views of an inflated layout, sends two
 * button clicks to the fragment, and later undoes that binding. The constructor finds each view by
 * id under source, checks its type and stores it on the target. The save and help buttons also get
 * click listeners that call saveNewAnimalClick and helpClick. unbind clears every field set here
 * and both listeners. A binding can be unbound only once, because a second call finds target null
 * and throws.
 */
package com.torlavio.aim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavio.aim.R;
import com.torlavio.aim.widget.DocoAutoComplete;
import com.torlavio.aim.widget.WheelView;

public class RegisterNewAnimalFragment_ViewBinding<T extends RegisterNewAnimalFragment> implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Save button, kept only so unbind can remove its click listener.
   */
  private View view2131296321;

  /**
   * Help button, kept for the same reason. The fragment has no field for it.
   */
  private View view2131296317;

  @UiThread
  public RegisterNewAnimalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception quoting the field name if the id is not under source or
    // the view has another class, so the layout must hold all of these ids.
    target.wvAge1 = Utils.findRequiredViewAsType(source, R.id.wv_age_1, "field 'wvAge1'", WheelView.class);
    target.wvAge2 = Utils.findRequiredViewAsType(source, R.id.wv_age_2, "field 'wvAge2'", WheelView.class);
    target.wvMonths = Utils.findRequiredViewAsType(source, R.id.wv_months, "field 'wvMonths'", WheelView.class);
    target.etIdentification = Utils.findRequiredViewAsType(source, R.id.et_identification, "field 'etIdentification'", EditText.class);
    target.tvSpecies = Utils.findRequiredViewAsType(source, R.id.tv_species, "field 'tvSpecies'", TextView.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbNotAvaliable = Utils.findRequiredViewAsType(source, R.id.rb_not_available, "field 'rbNotAvaliable'", RadioButton.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvIdentification = Utils.findRequiredViewAsType(source, R.id.tv_identification, "field 'tvIdentification'", TextView.class);
    target.tvBreed = Utils.findRequiredViewAsType(source, R.id.tv_breed, "field 'tvBreed'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    // Found first as a plain View because it both fills a field and gets a listener. castView then
    // checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_save_new_animal, "field 'btnSaveNewAnimal' and method 'saveNewAnimalClick'");
    target.btnSaveNewAnimal = Utils.castView(view, R.id.btn_save_new_animal, "field 'btnSaveNewAnimal'", Button.class);
    view2131296321 = view;
    // A debouncing listener drops a click that comes right behind another, so a quick double tap
    // does not run the save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveNewAnimalClick();
      }
    });
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_animal, "field 'ivImage'", ImageView.class);
    target.actvSpecies = Utils.findRequiredViewAsType(source, R.id.actv_species, "field 'actvSpecies'", DocoAutoComplete.class);
    target.actvBreed = Utils.findRequiredViewAsType(source, R.id.actv_breed, "field 'actvBreed'", DocoAutoComplete.class);
    // The help button is looked up only for its listener, and nothing is stored on the fragment.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.wvAge1 = null;
    target.wvAge2 = null;
    target.wvMonths = null;
    target.etIdentification = null;
    target.tvSpecies = null;
    target.rbFemale = null;
    target.rbMale = null;
    target.rbNotAvaliable = null;
    target.tvSex = null;
    target.tvIdentification = null;
    target.tvBreed = null;
    target.tvAge = null;
    target.btnSaveNewAnimal = null;
    target.llSave = null;
    target.tvImage = null;
    target.ivImage = null;
    target.actvSpecies = null;
    target.actvBreed = null;

    // Detaching the listeners drops the views' references to the fragment, which the anonymous
    // listeners captured.
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
  }
}
