/*
 * Records a non-drug procedure for one animal, picked from an auto-complete list. The list comes
 * from preferenceHelper when a cached copy exists, otherwise it is fetched with
 * getAnimalProcedures and cached when it arrives; either way setAutoCompleteProcedures attaches it
 * to the text field. procedureId links the auto-complete and sendingData: picking an item sets it,
 * any text edit empties it, and sendingData builds no NewProcedure while it is empty. A valid
 * record is posted when a network check passes and saved locally otherwise; a failed post or a
 * null result also falls back to the local save.
 */
package com.torlavio.aim.fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavio.aim.R;
import com.torlavio.aim.db.model.NewProcedure;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.KeyboardHelper;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.helper.ValidateHelper;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.AnimalProcedures;
import com.torlavio.aim.model.v1.AutoCompleteObject;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.network.ResponseInterface;
import com.torlavio.aim.widget.AutoComplete;
import com.torlavio.aim.widget.DocoAutoComplete;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback for postProcedure. getAnimalProcedure swaps in its own callback while the
 * list loads, and sendingData sets this one back before posting.
 */
public class ProceduresFragment extends BaseFragment implements ResponseInterface<Result> {

    @BindView(R.id.actv_procedures)
    DocoAutoComplete actvProcedures;

    @BindView(R.id.tv_non_procedures)
    TextView tvNonProcedures;

    @BindView(R.id.ll_save)
    LinearLayout llSave;

    @BindView(R.id.btn_ok)
    Button btnEdit;

    /**
     * Stays empty until an item is picked from the auto-complete list; typed text alone never sets
     * it, and editing the text after a pick empties it again.
     */
    private String procedureId = "";
    private Animal animal;
    private String allowEdit;

    /**
     * Kept so onFailure and onResponse can save the same record locally; it stays null until
     * sendingData passes both checks.
     */
    private NewProcedure procedure;

    public static ProceduresFragment newInstance(Animal animal, String allowEdit) {
        Bundle args = new Bundle();
        args.putParcelable(ProceduresFragment.class.getSimpleName() + ".animalId", animal);
        args.putString(ProceduresFragment.class.getSimpleName() + ".allowEdit", allowEdit);

        ProceduresFragment fragment = new ProceduresFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_procedures, container, false);
        ButterKnife.bind(this, view);
        this.view = view;
        translate();

        // The arguments are read before initView, which checks allowEdit.
        animal = getArguments().getParcelable(ProceduresFragment.class.getSimpleName() + ".animalId");
        allowEdit = getArguments().getString(ProceduresFragment.class.getSimpleName() + ".allowEdit");

        initView();
        return view;
    }

    @Override
    public void translate() {
        super.translate();

        tvNonProcedures.setText(StringResource.name(getActivity(), "non_drug_prod", lang));
    }

    private void sendingData() {
        // Stops when the text field fails ValidateHelper's EMPTY check.
        if (!ValidateHelper.validate(getActivity(), actvProcedures, ValidateHelper.Type.EMPTY)) {
            return;
        }

        // Text typed by hand without choosing a list item reaches this point with an empty id and
        // is rejected with an error on the field.
        if (procedureId.isEmpty()) {
            actvProcedures.requestFocus();
            actvProcedures.setError("Please make sure you choose the item.");
            return;
        }

        procedure = new NewProcedure(getActivity());
        procedure.setAnimalId(animal.getId());
        procedure.setProcedureId(procedureId);

        // Set before the network check, so this fragment is the callback on both branches and
        // replaces any list-loading callback still registered.
        requestManager.setResponseInterface(this);

        // && binds tighter than ||, so this reads as (Wi-Fi connected and on) or broadband on;
        // otherwise the record is saved locally.
        if (NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity()) ||
                NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity())) {

            requestManager.postProcedure(procedure);
        } else {
            saveData(procedure);
        }

        KeyboardHelper.hideKeyboard(getActivity());
    }

    private void clearData() {
        // Once a TextWatcher is attached, setting empty text also fires it, so procedureId is
        // emptied as well.
        actvProcedures.setText("");
    }

    private void saveData(NewProcedure newProcedure) {
        // Saved as not sent; the field is then cleared and the history opened, as after a
        // successful post.
        newProcedure.setIsSend(false);
        newProcedure.save();

        clearData();
        Toast.makeText(getActivity(), getString(R.string.data_successfull), Toast.LENGTH_LONG).show();
        AnimalHistoryEventFragment.start(animal);
    }

    @OnClick(R.id.btn_help)
    public void helpClick() {
        showHelp("20");
    }

    @OnClick(R.id.btn_ok)
    public void OkClick() {
        sendingData();
    }

    /**
     * Registers a callback for the list request; it stays requestManager's callback until
     * sendingData registers the fragment again.
     */
    private void getAnimalProcedure() {
        requestManager.setResponseInterface(new ResponseInterface<AnimalProcedures>() {
            // Uses its own ProgressDialog, separate from the inherited progressDialog used for
            // posting.
            ProgressDialog pg = new ProgressDialog(getActivity());

            @Override
            public void onNoInternetConnection() {
                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onStartLoad() {
                pg.setMessage("Preparing...");
                pg.show();
            }

            @Override
            public void onResponse(List<AnimalProcedures> dataList) {
                // An empty list is reported like any other failure to load.
                if (dataList.isEmpty()) {
                    // Goes through this callback's own onFailure, so the message appears as a
                    // Snackbar.
                    onFailure(getString(R.string.empty_message));
                } else if (dataList.get(0) instanceof AnimalProcedures) {
                    // Cached under the class simple name, the key initView reads, so later
                    // openings build the list from the cache and skip this request.
                    preferenceHelper.putList(AnimalProcedures.class.getSimpleName(), dataList);

                    ArrayList<AutoCompleteObject> autoCompleteObjects = new ArrayList<>();

                    for (AnimalProcedures animalProcedure : dataList) {
                        autoCompleteObjects.add(new AutoCompleteObject(animalProcedure.getId(), animalProcedure.getName()));
                    }

                    setAutoCompleteProcedures(autoCompleteObjects);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                Snackbar.make(getActivity().findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onFinishLoad() {
                pg.dismiss();
            }
        });
        requestManager.getAnimalProcedures(null, "500");
    }

    private void setAutoCompleteProcedures(ArrayList<AutoCompleteObject> autoCompleteObjects) {
        AutoComplete autoCompleteProcedures = new AutoComplete(getActivity(), actvProcedures, autoCompleteObjects);
        // Selecting an item sets both the visible text and procedureId, which sendingData
        // requires; any later change of the text drops the id until an item is picked again.
        autoCompleteProcedures.setListener(obj -> {
            // The text must be set before the id: setText fires the watcher added below, which
            // empties procedureId, so in the reverse order the id would end up empty.
            actvProcedures.setText(obj.getName());
            procedureId = obj.getId();
        });
        // A new watcher is added each time this runs; each one empties procedureId on any change
        // to the text.
        actvProcedures.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                procedureId = "";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initView() {
        ArrayList<AutoCompleteObject> autoCompleteObjects = new ArrayList<>();
        List<AnimalProcedures> animalProcedures = preferenceHelper.getList(AnimalProcedures.class.getSimpleName(), AnimalProcedures[].class);
        // A null cache and an empty cache both lead to the network fetch.
        if (animalProcedures != null && animalProcedures.size() > 0) {
            for (AnimalProcedures animalProcedure : animalProcedures) {
                autoCompleteObjects.add(new AutoCompleteObject(animalProcedure.getId(), animalProcedure.getName()));
            }

            setAutoCompleteProcedures(autoCompleteObjects);
        } else {
            getAnimalProcedure();
        }

        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        // Null, empty or any value other than "false" leaves OK enabled.
        if (allowEdit != null && !allowEdit.isEmpty() && allowEdit.equals("false")) {
            btnEdit.setEnabled(false);
        }
    }

    @Override
    public void onNoInternetConnection() {
        Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onStartLoad() {
        progressDialog.setMessage(getString(R.string.login_message));
        progressDialog.show();
    }

    @Override
    public void onResponse(List<Result> dataList) {
        Result result = dataList.get(0);
        // A non-null result shows the server message, then clears the field and opens the history.
        if (result != null) {
            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
        } else {

            // saveData already clears the text and opens the history.
            saveData(procedure);
            // Reports a local save together with error_1 and error_system text.
            Toast.makeText(getActivity(), getString(R.string.saved_message) + " \n" + getString(R.string.error_1) + " " + getString(R.string.error_system), Toast.LENGTH_SHORT).show();
            return;
        }

        clearData();
        AnimalHistoryEventFragment.start(animal);
    }

    @Override
    public void onFailure(String errorMessage) {
        // A failed post is kept by saving the record locally as unsent, which also clears the
        // field and opens the history.
        saveData(procedure);
        Toast.makeText(getActivity(), getString(R.string.saved_message) + " \n" + getString(R.string.error_1) + " " + errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishLoad() {
        // Hides the shared progressDialog shown in onStartLoad.
        progressDialog.hide();
    }
}
