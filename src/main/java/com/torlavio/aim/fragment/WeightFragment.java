/*
 * Records one weight reading for an animal, sending it to the server when a network check passes
 * and otherwise saving it locally as unsent. The radio-button handlers write a unit label and a
 * method code into two text views. sendingData reads that code back from tvVal into a NewWeight,
 * together with the entered value and the animal id. The ResponseInterface callbacks finish the
 * flow: a server message clears the form and opens the animal's history, while a null result or a
 * failure stores the reading through saveData with isSend false.
 */
package com.torlavio.aim.fragment;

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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavio.aim.R;
import com.torlavio.aim.db.model.NewWeight;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.KeyboardHelper;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.helper.ValidateHelper;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.network.ResponseInterface;

import java.util.List;

public class WeightFragment extends BaseFragment implements ResponseInterface<Result> {
    /**
     * Method codes that the radio handlers write into tvVal and that sendingData sends as the
     * scale type; each is paired with a unit label in tvTipeValue, for example GIRTH_TYPE with
     * "CMS".
     */
    static final String SCALE = "4", GIRTH_TYPE = "13", VIS_ESTIMATE = "14", CON_SCORE = "15";

    @BindView(R.id.et_value)
    EditText etValue;
    @BindView(R.id.rb_scales)
    RadioButton rbScales;
    @BindView(R.id.rb_girth_type)
    RadioButton rbGirthType;
    @BindView(R.id.rb_visual_estimate)
    RadioButton rbVisualEstimate;
    @BindView(R.id.rb_condition_score)
    RadioButton rbConditionScore;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.btn_ok)
    Button btnEdit;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_method)
    TextView tvMethod;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_val)
    TextView tvVal;
    /**
     * Shows the unit for the chosen method; the code itself sits in tvVal, which is the only place
     * the selection is read from when sending.
     */
    @BindView(R.id.tv_tipe_value)
    TextView tvTipeValue;

    private Animal animal;
    /**
     * Kept as a field because onResponse and onFailure must save this same object locally after a
     * null result or a failed request.
     */
    private NewWeight weight;
    /**
     * Only the exact string "false" disables the OK button; null, empty or any other value leaves
     * it enabled.
     */
    private String allowEdit;


    public static WeightFragment newInstance(Animal animal, String allowEdit) {
        Bundle args = new Bundle();
        args.putParcelable(WeightFragment.class.getSimpleName() + ".animalId", animal);
        args.putString(WeightFragment.class.getSimpleName() + ".allowEdit", allowEdit);
        WeightFragment fragment = new WeightFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_weight, container, false);
        ButterKnife.bind(this, view);

        // Runs right after binding because translate writes to the bound labels and radio buttons.
        translate();

        animal = getArguments().getParcelable(WeightFragment.class.getSimpleName() + ".animalId");

        allowEdit = getArguments().getString(WeightFragment.class.getSimpleName() + ".allowEdit");

        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        if (allowEdit != null && !allowEdit.isEmpty()) {
            if (allowEdit.equals("false")) {
                btnEdit.setEnabled(false);
            }
        }

        return view;
    }

    @Override
    public void translate() {
        super.translate();
        tvWeight.setText(StringResource.name(getActivity(), "weight", lang));
        tvMethod.setText(StringResource.name(getActivity(), "method", lang));
        tvValue.setText(StringResource.name(getActivity(), "value", lang));

        rbConditionScore.setText(StringResource.name(getActivity(), "condition_score", lang));
        rbGirthType.setText(StringResource.name(getActivity(), "girth_type", lang));
        rbScales.setText(StringResource.name(getActivity(), "scale", lang));
        rbVisualEstimate.setText(StringResource.name(getActivity(), "visual_estimate", lang));
    }


    /**
     * Only the value field is validated; the method code is whatever the last radio click put into
     * tvVal.
     */
    private void sendingData() {
        if (!ValidateHelper.validate(getActivity(), etValue, ValidateHelper.Type.EMPTY)) {
            return;
        }


        String value = etValue.getText().toString();
        String typeVal = tvVal.getText().toString();
        // A new NewWeight is built on every OK, replacing the object that the callbacks will save.
        weight = new NewWeight(getActivity());
        weight.setAnimalId(animal.getId());
        weight.setValue(value);
        weight.setScaleType(typeVal);

        requestManager.setResponseInterface(this);
        // && binds tighter than ||, so the reading is posted when Wi-Fi is both connected and on,
        // or when broadband is on; otherwise it goes straight to local storage without a request.
        if (NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity()) || NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity())) {
            requestManager.postWeight(weight);
        } else {
            saveData(weight);
        }
        KeyboardHelper.hideKeyboard(getActivity());
    }

    private void clearData() {
        etValue.setText("");
    }

    /**
     * The record is marked unsent before save(), so it is stored with isSend false; the form is
     * then cleared, the history screen opened and a success toast shown.
     */
    private void saveData(NewWeight newWeight) {
        newWeight.setIsSend(false);
        newWeight.save();
        clearData();
        AnimalHistoryEventFragment.start(animal);
        Toast.makeText(getActivity(), getString(R.string.data_successfull), Toast.LENGTH_LONG).show();

    }


    @OnClick(R.id.btn_help)
    public void helpClick() {
        showHelp("17");
    }

    @OnClick(R.id.btn_ok)
    public void OkClick() {
        sendingData();
    }

    /**
     * Each radio handler sets a unit label and a method code together; for example, choosing
     * condition score shows "1 -- 5" and puts CON_SCORE, "15", into tvVal, which sendingData then
     * sends as the scale type.
     */
    @OnClick(R.id.rb_scales)
    public void scalesClick() {
        tvTipeValue.setText("KGS");
        tvVal.setText(SCALE);
    }

    @OnClick(R.id.rb_girth_type)
    public void girthTypeClick() {
        tvTipeValue.setText("CMS");
        tvVal.setText(GIRTH_TYPE);
    }

    @OnClick(R.id.rb_visual_estimate)
    public void visualEstimateClick() {
        tvTipeValue.setText("KGS");
        tvVal.setText(VIS_ESTIMATE);
    }

    @OnClick(R.id.rb_condition_score)
    public void conditionScoreClick() {
        tvTipeValue.setText("1 -- 5");
        tvVal.setText(CON_SCORE);
    }


    @Override
    public void onNoInternetConnection() {
        Snackbar.make(getView(), getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onStartLoad() {
        progressDialog.setMessage(getString(R.string.login_message));
        progressDialog.show();
    }

    @Override
    public void onResponse(List<Result> dataList) {
        // Only the first result counts; a null entry is handled like a failure, so the reading is
        // saved locally and the saved notice is shown with a generic system error.
        Result result = dataList.get(0);
        if (result != null) {
            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            saveData(weight);
            Toast.makeText(getActivity(), getString(R.string.saved_message) + " " + "\n" + getString(R.string.error_1) + " " +
                    getString(R.string.error_system), Toast.LENGTH_SHORT).show();
            // saveData has already cleared and navigated.
            return;
        }
        // Reached only when the server returned a result; as in saveData, the form is cleared and
        // the history screen opened, but nothing is stored locally.
        clearData();
        AnimalHistoryEventFragment.start(animal);

    }

    @Override
    public void onFailure(String message) {
        // Any failure keeps the reading by saving the last NewWeight built in sendingData, then
        // adds the failure message to the saved notice.
        saveData(weight);
        Toast.makeText(getActivity(), getString(R.string.saved_message) + " " + "\n" + getString(R.string.error_1) + " " +
                message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishLoad() {
        progressDialog.hide();
    }
}
