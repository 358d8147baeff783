/*
 * Builds an age-picker dialog with two digit wheels and a unit wheel; its Update button packs the
 * chosen age and unit into an AgeValue and hands it to the registered listener. The Context
 * constructor reads stored preferences to pick the button color and language, then builds the
 * dialog. The click handler reads the listener field only when pressed, so setListener may be
 * called after construction. The no-argument constructor leaves dialog null, so show and dismiss
 * need the Context constructor.
 */
package com.torlavio.aim.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.TextView;

import com.torlavio.aim.R;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.fragment.AnimalEditFragment;
import com.torlavio.aim.fragment.RegisterNewAnimalFragment;
import com.torlavio.aim.helper.PreferenceHelper;

import java.util.Arrays;

public class DialogAgeWheelView {

    public Dialog dialog;
    public int ColorPrimary;
    private String lang;
    private Context context;
    private PreferenceHelper preferenceHelper;
    private DialogEventListener listener;

    /**
     * Order matters: settingColorBySystem creates preferenceHelper, which the next line reads, and
     * initView uses both ColorPrimary and lang.
     */
    public DialogAgeWheelView(Context context) {
        this.context = context;
        settingColorBySystem();
        lang = preferenceHelper.getString("lang");
        initView();
    }

    public void settingColorBySystem() {
        preferenceHelper = new PreferenceHelper(context);
        String baseURL = preferenceHelper.getString("base_url");
        // A base_url containing "training" selects the blue primary color and any other non-empty
        // value selects the default; a null or empty value leaves ColorPrimary unchanged.
        if (baseURL != null && !baseURL.isEmpty()) {
            if (baseURL.contains("training")) {
                ColorPrimary = R.color.colorPrimaryBlue;
            } else {
                ColorPrimary = R.color.colorPrimary;
            }
        }
    }

    public void setListener(DialogEventListener listener) {
        this.listener = listener;
    }

    public DialogAgeWheelView() {}

    public void initView() {

        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_age_layout);
        dialog.setTitle("Update Age");

        TextView tvAge = dialog.findViewById(R.id.tv_age);
        tvAge.setText(StringResource.name(context, "age", lang));

        final WheelView wvAge1 = dialog.findViewById(R.id.wv_age_1);
        final WheelView wvAge2 = dialog.findViewById(R.id.wv_age_2);
        final WheelView wvMonths = dialog.findViewById(R.id.wv_months);
        wvAge1.setOffset(1);
        wvAge2.setOffset(1);
        wvAge2.setSeletion(1);
        wvMonths.setOffset(1);
        wvAge1.setItems(Arrays.asList(RegisterNewAnimalFragment.NOL_SEMBILAN));
        wvAge2.setItems(Arrays.asList(RegisterNewAnimalFragment.NOL_SEMBILAN));
        wvMonths.setItems(RegisterNewAnimalFragment.ageUnit(context, lang));

        Button tvUpdate = dialog.findViewById(R.id.tv_update);
        tvUpdate.setBackground(new ColorDrawable(ContextCompat.getColor(context, ColorPrimary)));

        tvUpdate.setOnClickListener(view -> {

            // The assignment to a String makes this text concatenation, so wheels showing 1 and 2
            // give "12" rather than 3.
            String ageVal = wvAge1.getSeletedItem() + wvAge2.getSeletedItem();
            // The unit code is the 1-based wheel position, so the third unit (index 2) is sent as
            // "3".
            String ageUnit = String.valueOf(wvMonths.getSeletedIndex() + 1);

            AgeValue ageValue = new AgeValue();

            // the undefined unit carries no numeric age
            ageVal = ageUnit.equals(AnimalEditFragment.UNDEFINED) ? "0" : ageVal;
            ageValue.setAgeValue(ageVal);
            ageValue.setAgeUnit(ageUnit);

            // The listener is optional; the dialog closes whether or not anyone receives the
            // value.
            if (listener != null) {
                listener.onSubmit(ageValue);
            }
            dialog.dismiss();
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface DialogEventListener {
        void onSubmit(AgeValue age);
    }

    /**
     * A non-static inner class, so each AgeValue keeps a reference to the dialog object that
     * created it; both fields stay strings.
     */
    public class AgeValue {
        public String ageValue;
        public String ageUnit;

        public String getAgeValue() {
            return ageValue;
        }

        public void setAgeValue(String ageValue) {
            this.ageValue = ageValue;
        }

        public String getAgeUnit() {
            return ageUnit;
        }

        public void setAgeUnit(String ageUnit) {
            this.ageUnit = ageUnit;
        }
    }
}
