/*
 * Records a natural mating for one animal: the user types a bull id and picks an owner/herd from a
 * suggestion list, and the fragment either posts the record to the server or stores it locally.
 * newInstance packs the animal and an edit flag into the arguments, and onCreateView reads them
 * back before translate and initView run, because both of those touch views found there. OkClick
 * leads to sendingData, which validates the form and then chooses between the network and local
 * storage. Server progress and results come back through the ResponseInterface callbacks. A server
 * response and a local save both end by opening AnimalHistoryEventFragment for the same animal.
 */
package com.torlavio.aim.fragment;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavio.aim.R;
import com.torlavio.aim.adapter.OwnerAdapter;
import com.torlavio.aim.db.model.NewNaturalMating;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.KeyboardHelper;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.helper.ValidateHelper;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.Herd;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.network.ResponseInterface;
import com.torlavio.aim.widget.DocoAutoCompleteTextview;

import java.util.List;

public class MatingFragment extends BaseFragment implements ResponseInterface<Result> {
    @BindView(R.id.et_bull_id)
    EditText actvBullId;
    /**
     * Not bound by annotation. onCreateView assigns it with findViewById, so it is null before
     * that call.
     */
    private DocoAutoCompleteTextview actvOwner;
    @BindView(R.id.tv_nat_mating)
    TextView tvNatMating;
    @BindView(R.id.tv_bull_id)
    TextView tvBullId;
    @BindView(R.id.tv_herd)
    TextView tvHerd;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.btn_ok)
    Button btnEdit;

    /**
     * Stays empty until an owner is picked from the suggestion list, and empties again when the
     * owner text changes. sendingData refuses to submit while it is empty, so typed owner text
     * alone never counts as a selection.
     */
    private String herdId = "";
    /**
     * Read from the arguments in onCreateView. Its id goes into each saved or posted record, and
     * it is handed on to the history screen.
     */
    private Animal animal;
    /**
     * Only the exact text "false" disables the OK button. Null, empty or any other value leaves it
     * enabled.
     */
    private String allowEdit;

    /**
     * Keys are the class simple name plus a suffix, e.g. "MatingFragment.animalId". That key holds
     * the whole Animal parcelable, and onCreateView must read the same two keys back.
     */
    public static MatingFragment newInstance(Animal animal,String allowEdit) {
        Bundle args = new Bundle();
        args.putParcelable(MatingFragment.class.getSimpleName() + ".animalId",animal);
        args.putString(MatingFragment.class.getSimpleName() + ".allowEdit",allowEdit);
        MatingFragment fragment = new MatingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mating, container, false);
        ButterKnife.bind(this, view);
        this.view = view;
        animal = getArguments().getParcelable(MatingFragment.class.getSimpleName() + ".animalId");
        allowEdit = getArguments().getString(MatingFragment.class.getSimpleName() + ".allowEdit");
        actvOwner = view.findViewById(R.id.actv_owner_name);
        // The owner field is given this progress view as its loading indicator.
        actvOwner.setLoadingIndicator(view.findViewById(R.id.pb_loading_indicator));

        // translate sets the hint on actvOwner, so actvOwner must already be found and assigned
        // above this line.
        translate();
        initView();
        return view;
    }

    private void initView() {
        // A threshold of 0 lets suggestions be requested before any character is typed.
        actvOwner.setThreshold(0); // start working from first character
        actvOwner.setAdapter(new OwnerAdapter(getActivity()));
        // setText below fires the TextWatcher, which empties herdId. herdId must therefore be
        // assigned after setText; in the other order the selection would be wiped at once.
        actvOwner.setOnItemClickListener((parent, view, position, id) -> {
            // Remember the selected herd
            Herd herd = (Herd) parent.getItemAtPosition(position);
            actvOwner.setText(herd.getName());
            herdId = herd.getId();
        });
        // Typing after a pick invalidates it. For example, picking a herd and then adding one
        // letter empties herdId again.
        actvOwner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change of the owner text drops the herd picked before it.
                herdId = "";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Tints the save bar with the ColorPrimary colour resource.
        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        if (allowEdit != null && !allowEdit.isEmpty()) {
            if (allowEdit.equals("false")) {
                btnEdit.setEnabled(false);
            }
        }
    }

    @Override
    public void translate() {
        super.translate();
        setTitle(StringResource.name(getActivity(),"menu_mating",lang));
        tvNatMating.setText(StringResource.name(getActivity(), "nat_mating", lang));
        tvBullId.setText(StringResource.name(getActivity(), "bull_id", lang));
        tvHerd.setText(StringResource.name(getActivity(), "herd_owner_phone", lang));
        actvOwner.setHint(StringResource.name(getActivity(), "type_something", lang));
    }

    /**
     * Checks run in order: owner text not empty, then bull id not empty, then an owner actually
     * picked. The first failure returns without sending. For example, typing an owner name without
     * tapping a suggestion passes the first check but stops at the herdId check, with an error
     * shown on the owner field.
     */
    private void sendingData() {
        if (!ValidateHelper.validate(getActivity(), actvOwner, ValidateHelper.Type.EMPTY)) {
            return;
        }

        if (!ValidateHelper.validate(getActivity(), actvBullId, ValidateHelper.Type.EMPTY)) {
            return;
        }

        // Reaching this check means the owner field has text, but herdId is empty unless a
        // suggestion was tapped since the last edit.
        if (herdId.isEmpty()) {
            actvOwner.requestFocus();
            actvOwner.setError("Please make sure you select the owner/herd name");
            return;
        }

        String bullId = actvBullId.getText().toString();
        NewNaturalMating data = new NewNaturalMating(getActivity());
        data.setAnimalId(animal.getId());
        data.setBullId(bullId);
        data.setHerdId(herdId);
        // Posts when Wi-Fi is both connected and on, or when broadband is on. Otherwise the record
        // is saved locally as unsent.
        if ((NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity())) || (NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity()))) {
            requestManager.setResponseInterface(this);
            requestManager.postMating(data);
        } else {
            saveData(data);
        }
        // Runs after either path, so the keyboard is hidden whether the data was posted or saved.
        KeyboardHelper.hideKeyboard(getActivity());
    }

    /**
     * Clearing actvOwner also fires its TextWatcher, which resets herdId to empty.
     */
    private void clearData() {
        actvBullId.setText("");
        actvOwner.setText("");
    }

    /**
     * setIsSend(false) marks the row as not yet delivered to the server. Only this offline path
     * clears the form before moving to the history screen.
     */
    private void saveData(NewNaturalMating data) {
        data.setIsSend(false);
        data.save();
        clearData();
        Toast.makeText(getActivity(), getString(R.string.data_successfull), Toast.LENGTH_LONG).show();
        AnimalHistoryEventFragment.start(animal);
    }

    @OnClick(R.id.btn_help)
    public void helpClick(){
        showHelp("13");
    }

    @OnClick(R.id.btn_ok)
    public void OkClick() {
        sendingData();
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

    /**
     * Only the first Result is read. A null entry shows the generic system error, and either way
     * the app moves on to the animal's history.
     */
    @Override
    public void onResponse(List<Result> dataList) {
        Result result = dataList.get(0);
        if (result != null){
            Toast.makeText(getActivity(),result.getMessage(),Toast.LENGTH_SHORT).show();
        } else{
            Toast.makeText(getActivity(),getString(R.string.error_system),Toast.LENGTH_SHORT).show();
        }
        AnimalHistoryEventFragment.start(animal);
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishLoad() {
        progressDialog.hide();
    }
}
