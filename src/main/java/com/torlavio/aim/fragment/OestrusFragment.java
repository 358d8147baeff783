/*
 * Records an oestrus event for one animal with a single OK press; no form input is read, only the
 * animal's id. newInstance packs the animal and an edit flag into the arguments, and onCreateView
 * reads them back and disables OK when the flag is "false". OkClick posts to the server when the
 * network check passes, and otherwise stores a local NewOestrus row marked unsent. The server
 * response and the local save both lead to AnimalHistoryEventFragment for the animal.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavio.aim.R;
import com.torlavio.aim.db.model.NewOestrus;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.KeyboardHelper;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.network.ResponseInterface;

import java.util.List;

public class OestrusFragment extends BaseFragment implements ResponseInterface<Result> {
    @BindView(R.id.tv_oestrus_str)
    TextView tvOestrusStr;
    @BindView(R.id.tv_oestrus_note)
    TextView tvOestrusNote;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.btn_ok)
    Button btnEdit;
    private String allowEdit;
    private Animal animal;
    /**
     * Stores the animal and edit flag under keys prefixed with the class simple name, e.g.
     * "OestrusFragment.allowEdit". onCreateView must read the same keys.
     */
    public static OestrusFragment newInstance(Animal animal,String allowEdit) {
        Bundle args = new Bundle();
        args.putParcelable(OestrusFragment.class.getSimpleName() + ".animalId",animal);
        args.putString(OestrusFragment.class.getSimpleName() + ".allowEdit",allowEdit);
        OestrusFragment fragment = new OestrusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oestrus, container, false);
        ButterKnife.bind(this, view);
        // Called before the arguments are read. translate here only sets label texts, so it does
        // not need animal or allowEdit.
        translate();
        this.view = view;
        animal = getArguments().getParcelable(OestrusFragment.class.getSimpleName() + ".animalId");
        allowEdit = getArguments().getString(OestrusFragment.class.getSimpleName() + ".allowEdit");
        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        // Only the exact text "false" disables OK. A null or any other value keeps it enabled.
        if (allowEdit != null && !allowEdit.isEmpty()) {
            if (allowEdit.equals("false")) {
                btnEdit.setEnabled(false);
            }
        }
        return view;
    }

    @OnClick(R.id.btn_help)
    public void helpClick(){
        showHelp("11");
    }

    @OnClick(R.id.btn_ok)
    public void OkClick() {
        // Posts when Wi-Fi is both connected and on, or when broadband is on. Otherwise it saves
        // locally, using the same test as the mating form.
        if ((NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity())) || (NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity()))) {
            requestManager.setResponseInterface(this);
            // Only the animal id is sent. Results arrive through the callbacks below, because this
            // fragment was just registered as the response interface.
            requestManager.postOestrus(animal.getId());
        } else {
            saveData();
        }
        KeyboardHelper.hideKeyboard(getActivity());
    }

    @Override
    public void translate() {
        super.translate();
        tvOestrusNote.setText(StringResource.name(getActivity(), "oestrus_note", lang));
        tvOestrusStr.setText(StringResource.name(getActivity(), "oestrus_str", lang));
    }

    /**
     * Has no form to clear, unlike the mating save. The row is marked unsent and the screen moves
     * straight to the animal's history.
     */
    private void saveData() {
        NewOestrus data = new NewOestrus(getActivity());
        data.setAnimalId(animal.getId());
        data.setIsSend(false);
        data.save();
        Toast.makeText(getActivity(), getString(R.string.data_successfull), Toast.LENGTH_LONG).show();
        AnimalHistoryEventFragment.start(animal);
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
     * Reads only the first Result. A null entry shows the generic system error, and the history
     * screen opens in both cases.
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
