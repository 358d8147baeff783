/*
 * Records a routine drug treatment for one animal as a fixed first row plus any number of added
 * rows, each pairing a drug picked from a locally stored drug list with a dose. On OK the rows are
 * read back out of the view tree into a JSON array. That array is wrapped in a NewRoutine, which
 * is posted through requestManager when a network is available and otherwise stored locally as
 * unsent. Request results come back through the ResponseInterface callbacks: a result shows its
 * message and opens the animal history, while a null result or a failure stores the routine
 * locally. lastAuto and lastEtDose are shared between adding, removing and sending rows, so each
 * of those steps reads or moves the same pair.
 */
package com.torlavio.aim.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavio.aim.R;
import com.torlavio.aim.db.model.NewRoutine;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.KeyboardHelper;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.helper.ValidateHelper;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.AnimalDrug;
import com.torlavio.aim.model.v1.AutoCompleteObject;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.network.ResponseInterface;
import com.torlavio.aim.widget.AutoComplete;
import com.torlavio.aim.widget.DocoAutoComplete;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoutineTreatmentFragment extends BaseFragment implements ResponseInterface<Result> {

    /**
     * Container that added treatment rows are appended to and that routineData walks; it is looked
     * up in initView rather than bound, so it is null until initView has run.
     */
    public LinearLayout mTreatmentView;

    @BindView(R.id.ll_treatment)
    LinearLayout llTreatment;
    @BindView(R.id.tv_treatment_drug)
    TextView tvTreatmentDrug;
    @BindView(R.id.tv_routine_treatment)
    TextView tvRoutineTreatment;
    @BindView(R.id.actv_treatment)
    DocoAutoComplete actvTreatment;
    @BindView(R.id.tv_dose_unit)
    TextView tvDoseUnit;
    @BindView(R.id.et_dose)
    EditText etDose;
    @BindView(R.id.bt_plus_treatment)
    Button btnPlusTreatment;
    /**
     * Its text holds the drug id of the fixed first row; the suggestion listener writes it and
     * routineData sends it as drug_id.
     */
    @BindView(R.id.btn_val_id)
    Button btnVal;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.btn_ok)
    Button btnEdit;

    /**
     * Track the newest row's fields. Only the newest row is checked before another row is added,
     * and removing a row moves them to the newest row still shown.
     */
    private DocoAutoComplete lastAuto;
    private EditText lastEtDose;

    /**
     * Built by sendingData and read again by onResponse and onFailure to store it locally, so
     * those callbacks depend on a send having been started first.
     */
    private NewRoutine routine;
    private Animal animal;
    /**
     * Only the exact string "false" disables the OK button; null, empty or any other value leaves
     * it enabled.
     */
    private String allowEdit;

    /**
     * Argument keys are the class simple name plus a suffix; onCreateView reads the same keys
     * back, so both places must change together.
     */
    public static RoutineTreatmentFragment newInstance(Animal animal, String allowEdit) {
        Bundle args = new Bundle();
        args.putParcelable(RoutineTreatmentFragment.class.getSimpleName() + ".animalId", animal);
        args.putString(RoutineTreatmentFragment.class.getSimpleName() + ".allowEdit", allowEdit);
        RoutineTreatmentFragment fragment = new RoutineTreatmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_routine_treatment, container, false);
        ButterKnife.bind(this, view);

        // translate runs after binding because it writes into the bound labels; this.view is
        // assigned before initView, which finds the row container through it.
        translate();
        this.view = view;
        animal = getArguments().getParcelable(RoutineTreatmentFragment.class.getSimpleName() + ".animalId");
        allowEdit = getArguments().getString(RoutineTreatmentFragment.class.getSimpleName() + ".allowEdit");

        initView();

        return view;
    }

    @Override
    public void translate() {
        super.translate();

        tvRoutineTreatment.setText(StringResource.name(getActivity(), "routine_treatment", lang));
        tvTreatmentDrug.setText(StringResource.name(getActivity(), "treatment_drug", lang));
    }

    private void initView() {
        mTreatmentView = view.findViewById(R.id.treatment_view);

        ArrayList<AutoCompleteObject> objects = new ArrayList<>();
        // Drugs are read from preferences under the AnimalDrug simple name; a null or empty list
        // leaves the suggestion list empty instead of failing.
        List<AnimalDrug> drugs = preferenceHelper.getList(AnimalDrug.class.getSimpleName(), AnimalDrug[].class);
        if (drugs != null && drugs.size() > 0) {
            for (AnimalDrug animalDrug : drugs) {
                AutoCompleteObject object = new AutoCompleteObject(animalDrug.getId(), animalDrug.getName(), animalDrug.getDoseunits());
                objects.add(object);
            }
        }

        AutoComplete autoComplete = new AutoComplete(getActivity(), actvTreatment, objects);
        // Picking a suggestion fills the first row's drug name, its unit label and the hidden id
        // text that becomes drug_id.
        autoComplete.setListener(object -> {
            actvTreatment.setText(object.getName());
            tvDoseUnit.setText(object.getCode());
            btnVal.setText(object.getId());
        });

        // The fixed first row counts as the newest row until a row is added.
        lastAuto = actvTreatment;
        lastEtDose = etDose;

        // validate returns true when either field fails, so a row is added only when the newest
        // drug and dose both pass the EMPTY check.
        btnPlusTreatment.setOnClickListener(v -> {
            if (!validate(lastAuto, lastEtDose)) {
                onAddNewTreatmentClicked();
            }
        });

        btnPlusTreatment.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        if (allowEdit != null && !allowEdit.isEmpty() && allowEdit.equals("false")) {
            btnEdit.setEnabled(false);
        }
    }

    /**
     * Clears only the first row's drug and dose text; btnVal keeps its id and added rows stay in
     * place.
     */
    private void clearData() {
        etDose.setText("");
        actvTreatment.setText("");
    }

    private void sendingData() {
        // Only the newest row is checked here, because earlier rows were checked when the next row
        // was added; an early return also skips hiding the keyboard.
        if (lastAuto != null && !ValidateHelper.validate(getActivity(), lastAuto, ValidateHelper.Type.EMPTY)) {
            return;
        }

        if (lastEtDose != null && !ValidateHelper.validate(getActivity(), lastEtDose, ValidateHelper.Type.EMPTY)) {
            return;
        }

        routine = new NewRoutine(getActivity());
        routine.setAnimalId(animal.getId());
        routine.setRoutine(routineData().toString());

        requestManager.setResponseInterface(this);
        // && binds tighter than ||, so the request is posted when wifi is connected and on, or
        // when broadband is on; otherwise the routine is stored unsent.
        if (NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity()) || NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity())) {
            requestManager.postTreatment(routine);
        } else {
            saveData(routine);
        }

        KeyboardHelper.hideKeyboard(getActivity());
    }

    /**
     * Each row in mTreatmentView gives a key from every Button directly inside it and a value from
     * every EditText two layouts deeper, and keys and values are paired by index after the fixed
     * first row. For example, a first row with id 5 and dose 2 plus one added row with id 7 and
     * dose 1 gives [{"drug_id":"5","dose":"2"},{"drug_id":"7","dose":"1"}].
     */
    private JSONArray routineData() {
        //Key treatment
        List<String> keyList = new ArrayList<>();

        //Value treatment
        List<String> valList = new ArrayList<>();

        for (int i = 0; i < mTreatmentView.getChildCount(); i++) {
            LinearLayout nextChild = (LinearLayout) mTreatmentView.getChildAt(i);
            for (int o = 0; o < nextChild.getChildCount(); o++) {
                View v = nextChild.getChildAt(o);
                if (v instanceof Button) {
                    String btnText = ((Button) v).getText().toString();
                    keyList.add(btnText);
                } else if (v instanceof LinearLayout) {
                    LinearLayout lin = (LinearLayout) v;
                    for (int z = 0; z < lin.getChildCount(); z++) {
                        View vLin = lin.getChildAt(z);
                        if (vLin instanceof LinearLayout) {
                            LinearLayout linChild = (LinearLayout) vLin;
                            for (int r = 0; r < linChild.getChildCount(); r++) {
                                View vLinChild = linChild.getChildAt(r);
                                if (vLinChild instanceof EditText) {
                                    String editText = ((EditText) vLinChild).getText().toString();
                                    valList.add(editText);
                                }
                            }
                        }
                    }
                }
            }
        }

        JSONArray json = new JSONArray();
        try {

            // The fixed first row is always put first, even when its fields are empty.
            String firstBtVal = btnVal.getText().toString();
            String firstEtDose = etDose.getText().toString();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("drug_id", firstBtVal);
            jsonObject.put("dose", firstEtDose);
            json.put(jsonObject);

            for (int j = 0; j < keyList.size(); j++) {
                JSONObject jObj = new JSONObject();
                // An added row is left out only when both its key and its value are empty.
                if (!keyList.get(j).isEmpty() || !valList.get(j).isEmpty()) {
                    jObj.put("drug_id", keyList.get(j));
                    jObj.put("dose", valList.get(j));

                    json.put(jObj);
                }
            }
        } catch (JSONException ex) {
            // A failed put is printed, and the array built up to that point is still returned.
            ex.printStackTrace();
        }

        return json;
    }

    /**
     * Marks the routine unsent before saving it, then confirms and opens the animal's history; the
     * network callbacks reuse it as their fallback.
     */
    private void saveData(NewRoutine object) {
        object.setIsSend(false);
        object.save();

        Toast.makeText(getActivity(), getString(R.string.data_successfull), Toast.LENGTH_LONG).show();
        AnimalHistoryEventFragment.start(animal);
    }

    @OnClick(R.id.btn_help)
    public void helpClick() {
        showHelp("19");
    }

    @OnClick(R.id.btn_ok)
    public void OkClick() {
        sendingData();
    }

    /**
     * Adds a row without checking the newest one; the plus button makes that check before calling
     * it.
     */
    public void onAddNewTreatmentClicked() {
        inflateTreatmentRow();
    }

    @SuppressWarnings("ResourceType")
    private void inflateTreatmentRow() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.row_treatment, null);

        final DocoAutoComplete autoComplete = rowView.findViewById(R.id.actv_treatment);
        final TextView tvDoseUnit = rowView.findViewById(R.id.tv_dose_unit);
        final EditText editText = rowView.findViewById(R.id.et_dose);
        Button btn = rowView.findViewById(R.id.bt_min_treatment);
        btn.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        final Button tvValId = rowView.findViewById(R.id.tv_val_id);

        // Each added row gets its own suggestion adapter, built from the same stored drug list as
        // the first row.
        ArrayList<AutoCompleteObject> objects = new ArrayList<>();
        List<AnimalDrug> drugs = preferenceHelper.getList(AnimalDrug.class.getSimpleName(), AnimalDrug[].class);
        if (drugs != null && drugs.size() > 0) {
            for (AnimalDrug animalDrug : drugs) {
                AutoCompleteObject object = new AutoCompleteObject(animalDrug.getId(), animalDrug.getName(), animalDrug.getDoseunits());
                objects.add(object);
            }
        }

        AutoComplete autoCompletes = new AutoComplete(getActivity(), autoComplete, objects);
        // The selection writes into this row's own views, so rows never share an id or a unit.
        autoCompletes.setListener(object -> {
            autoComplete.setText(object.getName());
            tvDoseUnit.setText(object.getCode());
            tvValId.setText(object.getId());
        });

        btn.setOnClickListener(v -> {
            // The remove button sits two levels below the row, so its grandparent is the row that
            // is removed. Afterwards the newest remaining row, or the fixed first row when none
            // remain, becomes the one checked next.
            mTreatmentView.removeView((View) v.getParent().getParent());
            View newest = mTreatmentView.getChildAt(mTreatmentView.getChildCount() - 1);
            lastAuto = newest != null ? newest.findViewById(R.id.actv_treatment) : actvTreatment;
            lastEtDose = newest != null ? newest.findViewById(R.id.et_dose) : etDose;
        });

        // The new row becomes the newest row, so the next plus click checks it.
        lastAuto = autoComplete;
        lastEtDose = editText;

        // Appended after every existing row, so routineData sends the rows in entry order.
        mTreatmentView.addView(rowView, mTreatmentView.getChildCount());
    }

    /**
     * Returns true when either field fails its EMPTY check, which is the reverse of
     * ValidateHelper's result.
     */
    private boolean validate(DocoAutoComplete autoComplete, EditText editText) {
        return !ValidateHelper.validate(getActivity(), autoComplete, ValidateHelper.Type.EMPTY) || !ValidateHelper.validate(getActivity(), editText, ValidateHelper.Type.EMPTY);
    }

    @Override
    public void onNoInternetConnection() {
        Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onStartLoad() {
        // The progress dialog is shown here and hidden in onFinishLoad, so it spans the whole
        // request.
        progressDialog.setMessage(getString(R.string.login_message));
        progressDialog.show();
    }

    @Override
    public void onResponse(List<Result> dataList) {
        // Only the first result is read; RequestManager passes only a non-empty list here.
        Result result = dataList.get(0);
        if (result != null) {
            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            // A null result is treated as a server error, and the routine is stored locally as
            // unsent.
            saveData(routine);
            Toast.makeText(getActivity(), getString(R.string.saved_message) + " \n" + getString(R.string.error_1) + " " + getString(R.string.error_system), Toast.LENGTH_SHORT).show();
            // saveData has already opened the history.
            return;
        }
        // After a readable result, the first row is cleared before the history opens.
        clearData();
        AnimalHistoryEventFragment.start(animal);
    }

    @Override
    public void onFailure(String message) {
        // The routine is stored unsent, and the failure message is appended to the saved notice.
        saveData(routine);
        Toast.makeText(getActivity(), getString(R.string.saved_message) + " \n" + getString(R.string.error_1) + " " + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishLoad() {
        progressDialog.hide();
    }

}
