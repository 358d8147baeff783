/*
 * Form that gives the animal from the arguments a new identification. OK checks that the field is
 * not empty, builds a NewChange and either posts it through the RequestManager when the network
 * checks pass or saves it marked as unsent. A server response shows its message and refreshes
 * AnimalEventActivity, while the offline save shows a toast and calls
 * AnimalHistoryEventFragment.start. Labels follow the stored language, and allowEdit "false"
 * disables the save button.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavio.aim.R;
import com.torlavio.aim.activity.AnimalEventActivity;
import com.torlavio.aim.db.model.NewChange;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.KeyboardHelper;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.helper.ValidateHelper;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.network.ResponseInterface;

import java.util.List;

public class ChangeIdentificationFragment extends BaseFragment implements ResponseInterface<Result>{

    private Animal animal;
    private String allowEdit;

    @BindView(R.id.et_animal_id)
    EditText etAnimalId;

    @BindView(R.id.tv_new_id)
    TextView tvNewId;
    @BindView(R.id.tv_change_id)
    TextView tvChangeId;

    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.btn_ok)
    Button btnEdit;

    public ChangeIdentificationFragment() {
    }

    /**
     * Keys are prefixed with "ChangeIdentificationFragment."; onCreateView must read the same keys
     * back.
     */
    public static ChangeIdentificationFragment newInstance(Animal animal,String allowEdit) {

        Bundle args = new Bundle();
        args.putParcelable(ChangeIdentificationFragment.class.getSimpleName()+".animalId",animal);
        args.putString(ChangeIdentificationFragment.class.getSimpleName()+".allowEdit",allowEdit);

        ChangeIdentificationFragment fragment = new ChangeIdentificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_identification, container, false);

        ButterKnife.bind(this, v);
        // Runs after binding because translate() writes to the bound text views.
        translate();
        view = v;
        animal = getArguments().getParcelable(ChangeIdentificationFragment.class.getSimpleName()+".animalId");
        allowEdit = getArguments().getString(ChangeIdentificationFragment.class.getSimpleName()+".allowEdit");

        // Theming and the edit flag are applied here in onCreateView, since this class has no
        // onViewCreated.
        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        // Only the exact string "false" disables the button; any other value, null or empty leaves
        // it enabled.
        if(allowEdit!=null && !allowEdit.isEmpty() && allowEdit.equals("false")){
            btnEdit.setEnabled(false);
        }
        return v;
    }

    @Override
    public void translate() {
        super.translate();
        tvChangeId.setText(StringResource.name(getActivity(),"change_id",lang));
        tvNewId.setText(StringResource.name(getActivity(),"new_id",lang));
    }

    private void sendingData() {
        // An empty new id stops here and nothing is sent.
        if(!ValidateHelper.validate(getActivity(),etAnimalId,ValidateHelper.Type.EMPTY)) return;

        String newId = etAnimalId.getText().toString();

        NewChange change = new NewChange(getActivity());
        change.setAnimalId(animal.getId());
        change.setNewId(newId);

        // Registered before posting so the load and result callbacks come back to this fragment.
        requestManager.setResponseInterface(this);
        // Posts when Wi-Fi is connected and on, or when broadband is on; otherwise the change is
        // stored offline.
        if (NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity()) || NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity())) {
            requestManager.postChange(change);
        }
        else {
            saveData(change);
        }

        KeyboardHelper.hideKeyboard(getActivity());
    }

    private void saveData(NewChange change) {
        // Marked unsent before save(); unlike BirthFragment's saveData, the input field is not
        // cleared.
        change.setIsSend(false);
        change.save();
        Toast.makeText(getActivity(), getString(R.string.data_successfull), Toast.LENGTH_LONG).show();
        AnimalHistoryEventFragment.start(animal);
    }

    @OnClick(R.id.btn_help)
    public void helpClick(){
        // Opens help page "22".
        showHelp("22");
    }

    @OnClick(R.id.btn_ok)
    public void OkClick(){
        sendingData();
    }

    @Override
    public void onNoInternetConnection() {
        Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onStartLoad() {
        progressDialog.setMessage(getString(R.string.login_message));
        progressDialog.show();
    }

    @Override
    public void onResponse(List<Result> data) {
        // Reads only the first element, so data must hold at least one result.
        Result result = data.get(0);
        if (result != null) {
            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.error_system), Toast.LENGTH_SHORT).show();
        }
        // Refresh runs after either toast, whether or not a result came back.
        AnimalEventActivity.refresh(getActivity());
    }

    @Override
    public void onFailure(String error) {
        // A failure only shows the message and leaves the entered id in place.
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishLoad() {
        progressDialog.hide();
    }
}
