/*
 * Records an artificial insemination for one animal. The bull id and batch are sent to the server
 * when a connection is available, and are otherwise saved locally. Arguments supply the Animal and
 * an allowEdit flag. onViewCreated fills the species spinner, colours the save bar and may disable
 * the OK button. OkClick calls sendingData, which validates the fields, builds a NewInsemination
 * and either posts it or calls saveData. Both the response and the local save return to
 * AnimalHistoryEventFragment for the same animal.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavio.aim.R;
import com.torlavio.aim.db.model.NewInsemination;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.KeyboardHelper;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.helper.ValidateHelper;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.network.ResponseInterface;

import java.util.List;

public class InseminationFragment extends BaseFragment implements ResponseInterface<Result> {

    private Animal animal;
    /**
     * Holds the selected spinner label plus " Id", or "" when nothing is selected. It only changes
     * the on-screen label and is not put into the insemination.
     */
    private String species;
    /**
     * Only the exact string "false" disables the OK button; null, empty or any other value leaves
     * it enabled.
     */
    private String allowEdit;
    @BindView(R.id.sp_species)
    Spinner spinnerSpecies;
    @BindView(R.id.tv_spesies)
    TextView tvSpecies;

    @BindView(R.id.et_bull_id)
    EditText etBullId;
    @BindView(R.id.et_batch)
    EditText etBatch;
    @BindView(R.id.tv_bull_id)
    TextView tvBullId;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.tv_artifical_insemination)
    TextView tvArtificalInsemination;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.btn_ok)
    Button btnEdit;

    /**
     * The array order sets the spinner positions: 0 is Sheep, 1 is Bull and 2 is Chicken.
     */
    private static final String[] SPECIES = {
            "Sheep", "Bull", "Chicken"
    };

    public InseminationFragment() {
    }

    public static InseminationFragment newInstance(Animal animal, String allowEdit) {
        Bundle args = new Bundle();
        args.putParcelable(InseminationFragment.class.getSimpleName() + ".animal", animal);
        args.putString(InseminationFragment.class.getSimpleName() + ".allowEdit", allowEdit);

        InseminationFragment fragment = new InseminationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insemination, container, false);
        ButterKnife.bind(this, view);
        this.view = view;
        translate();
        // The arguments are read after translate(), which does not depend on them.
        animal = getArguments().getParcelable(InseminationFragment.class.getSimpleName() + ".animal");
        allowEdit = getArguments().getString(InseminationFragment.class.getSimpleName() + ".allowEdit");
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayAdapter<String> adapterSpecies = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, SPECIES);
        adapterSpecies.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        spinnerSpecies.setAdapter(adapterSpecies);
        spinnerSpecies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView,
                                       int position, long id) {
                // Selecting position 1 sets the label to "Bull Id", which overwrites the
                // translated "species" text set in translate().
                species = spinnerSpecies.getItemAtPosition(position).toString() + " Id";
                tvSpecies.setText(species);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                species = "";
            }
        });
        // ColorPrimary comes from the base fragment and is resolved to a colour with the activity
        // context.
        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        if (allowEdit != null && !allowEdit.isEmpty()) {
            if (allowEdit.equals("false"))
              btnEdit.setEnabled(false);
        }
    }

    /**
     * Send insemination data
     */
    private void sendingData() {
        // validate your fields if set
        if (!ValidateHelper.validate(getActivity(), etBullId, ValidateHelper.Type.EMPTY))
            return;
        // Fields are checked in order and the method stops at the first empty one, so a missing
        // bull id hides any batch error.
        if (!ValidateHelper.validate(getActivity(), etBatch, ValidateHelper.Type.EMPTY))
            return;

        //Get value
        String bullId = etBullId.getText().toString();
        String batch = etBatch.getText().toString();

        NewInsemination insemination = new NewInsemination(getActivity());
        insemination.setAnimalId(animal.getId());
        insemination.setBullId(bullId);
        insemination.setBatchId(batch);

        // The data is posted only if Wi-Fi is connected and on, or if broadband is on; otherwise
        // it goes to local storage.
        if ((NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity())) || (NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity()))) {
            requestManager.setResponseInterface(this);
            // The outcome of the post is reported asynchronously through onResponse or onFailure.
            requestManager.postInsemination(insemination);
        }
        else {
            saveData(insemination);
        }

        KeyboardHelper.hideKeyboard(getActivity());
    }

    /**
     * Clear all form
     */
    private void clearData() {
        etBullId.setText("");
        etBatch.setText("");
    }
    
    @Override
    public void translate(){
        super.translate();
        tvSpecies.setText(StringResource.name(getActivity(), "species", lang));
        tvArtificalInsemination.setText(StringResource.name(getActivity(), "artifical_insemination", lang));
        tvBatch.setText(StringResource.name(getActivity(), "batch", lang));
        tvBullId.setText(StringResource.name(getActivity(), "bull_id", lang));
    }
    /**
     * Save data to db and go back to history detail
     * @param insemination the data
     */
    private void saveData(NewInsemination insemination) {
        // The record is marked as not yet sent before it is stored.
        insemination.setIsSend(false);
        insemination.save();
        clearData();
        // Navigates to the animal's history right after saving, without waiting for any upload.
        AnimalHistoryEventFragment.start(animal);
        Toast.makeText(getActivity(), getString(R.string.data_successfull), Toast.LENGTH_LONG).show();
    }

    /**
     * OnClick help button
     */
    @OnClick(R.id.btn_help)
    public void helpClick() {
        showHelp("12");
    }

    /**
     * OnClick submit data button
     */
    @OnClick(R.id.btn_ok)
    public void OkClick() {
        // The keyboard is hidden before validation, so it also closes when validation fails and
        // sendingData returns early.
        KeyboardHelper.hideKeyboard(getActivity());
        sendingData();
    }

    @Override
    public void onNoInternetConnection() {
        Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onStartLoad(){
        progressDialog.setMessage(getString(R.string.login_message));
        progressDialog.show();
    }

    @Override
    public void onResponse(List<Result> datalist) {
        // RequestManager passes only a non-empty list; a null first item shows the generic system
        // error.
        Result result = datalist.get(0);
        // On success the server's message is shown as is.
        if (result != null) {
            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
        }
        else
            Toast.makeText(getActivity(), getString(R.string.error_system), Toast.LENGTH_SHORT).show();

        // Returns to the history screen whether the result item is null or not.
        AnimalHistoryEventFragment.start(animal);
    }

    @Override
    public void onFailure(String message) {
        // A failure shows the message but stays on the form, so the entered values remain and can
        // be sent again.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishLoad() {
        progressDialog.hide();
    }
}
