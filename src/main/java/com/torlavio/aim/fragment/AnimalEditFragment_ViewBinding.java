/*
 * Binding for the animal edit screen: it finds each required view by id, assigns it to
 * AnimalEditFragment's fields, and routes save clicks to editAnimal and help clicks to helpClick.
 * A missing id or a view of the wrong type makes the Utils lookup throw, which stops the
 * constructor partway. unbind must run at most once; it nulls all fourteen view fields, removes
 * both listeners and drops the target.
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

/**
 * Wires AnimalEditFragment's labels, identification, species, sex, age and photo views, save area
 * and the save and help clicks to the layout. unbind reverses this once.
 */
public class AnimalEditFragment_ViewBinding<T extends AnimalEditFragment> implements Unbinder {
  protected T target;

  private View btnSaveNewAnimalView;

  private View btnHelpView;

  @UiThread
  public AnimalEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    target.tvIdentification = Utils.findRequiredViewAsType(source, R.id.tv_identification, "field 'tvIdentification'", TextView.class);
    target.etIdentification = Utils.findRequiredViewAsType(source, R.id.et_identification, "field 'etIdentification'", EditText.class);
    // actvSpecies is the app's DocoAutoComplete widget, so the view at actv_species must be that
    // class or a subclass for the type check to pass.
    target.actvSpecies = Utils.findRequiredViewAsType(source, R.id.actv_species, "field 'actvSpecies'", DocoAutoComplete.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    // The id rb_not_available fills the field spelled rbNotAvaliable. Both spellings must stay as
    // they are for the binding and the fragment to agree.
    target.rbNotAvaliable = Utils.findRequiredViewAsType(source, R.id.rb_not_available, "field 'rbNotAvaliable'", RadioButton.class);
    // The save button is both the btnSaveNewAnimal field and the editAnimal target. It is held so
    // its listener can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.btn_save_new_animal, "field 'btnSaveNewAnimal' and method 'editAnimal'");
    target.btnSaveNewAnimal = Utils.castView(view, R.id.btn_save_new_animal, "field 'btnSaveNewAnimal'", Button.class);
    btnSaveNewAnimalView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens one confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAnimal();
      }
    });
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", TextView.class);
    target.tvSpecies = Utils.findRequiredViewAsType(source, R.id.tv_species, "field 'tvSpecies'", TextView.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    // The id iv_animal fills ivImage, so the layout id and the field name differ.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_animal, "field 'ivImage'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // Help has no fragment field, so only btnHelpView keeps it, letting unbind clear its listener.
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
    // A null target means unbind already ran, so a second call fails at once instead of touching
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llSave = null;
    target.tvIdentification = null;
    target.etIdentification = null;
    target.actvSpecies = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.rbNotAvaliable = null;
    target.btnSaveNewAnimal = null;
    target.tvImage = null;
    target.tvSpecies = null;
    target.etAge = null;
    target.ivImage = null;
    target.tvAge = null;
    target.tvSex = null;

    // Listeners are removed through the views stored in this binding, because the fragment's
    // btnSaveNewAnimal was set to null just above.
    btnSaveNewAnimalView.setOnClickListener(null);
    btnSaveNewAnimalView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;

    // Clearing target last is what makes the next unbind call throw.
    this.target = null;
  }
}
