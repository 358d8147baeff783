/*
 * Screen that records an abortion event for one animal by choosing a trimester with three radio
 * buttons. On OK it builds a NewAbortion and either posts it through the shared requestManager
 * when a connection is reported, or saves it locally as unsent. The fragment registers itself as
 * the response interface, so the load, response and failure callbacks below drive the progress
 * dialog, the toasts and the return to the animal's history screen. The animal and the edit flag
 * come in as arguments from newInstance.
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavio.aim.R;
import com.torlavio.aim.db.model.NewAbortion;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.network.ResponseInterface;

import java.util.List;

public class AbortionFragment extends BaseFragment implements ResponseInterface<Result> {

    @BindView(R.id.tv_trimeste)
    TextView tvTrimeste;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.tv_abortion)
    TextView tvAbortion;
    @BindView(R.id.btn_ok)
    Button btnEdit;
    @BindView(R.id.ll_save)
    LinearLayout llSave;

    private Animal animal;
    private String allowEdit;

    /**
     * The argument keys carry the class's simple name as a prefix, and onCreateView reads the same
     * keys. The key ending in ".animalId" holds the whole parcelable Animal, not just its id.
     */
    public static AbortionFragment newInstance(Animal animal, String allowEdit) {
        Bundle args = new Bundle();
        args.putParcelable(AbortionFragment.class.getSimpleName() + ".animalId", animal);
        args.putString(AbortionFragment.class.getSimpleName() + ".allowEdit", allowEdit);
        AbortionFragment fragment = new AbortionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_abortion, container, false);
        ButterKnife.bind(this, view);
        animal = getArguments().getParcelable(AbortionFragment.class.getSimpleName() + ".animalId");
        allowEdit = getArguments().getString(AbortionFragment.class.getSimpleName() + ".allowEdit");
        translate();
        // The ColorPrimary resource id is inherited and must be set before this view is built.
        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        // Only the exact string "false" disables OK. Null, empty, "true" or any other value leaves
        // it enabled.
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
        // Labels stay unset (null text) when StringResource finds no row or lang matches no key.
        tvAbortion.setText(StringResource.name(getActivity(),"abortion_s",lang));
        tvTrimeste.setText(StringResource.name(getActivity(),"trimeste",lang));
    }

    @OnClick(R.id.btn_help)
    public void helpClick() {
        showHelp("16");
    }

    @OnClick(R.id.btn_ok)
    public void OkClick() {
        sendingData();
    }

    private void sendingData() {
        // Falls back to "3" whenever neither of the first two buttons is checked, including when
        // no button is checked at all.
        String trimester;
        if (rb1.isChecked())
            trimester = "1";
        else if (rb2.isChecked())
            trimester = "2";
        else trimester = "3";

        NewAbortion newAbortion = new NewAbortion(getActivity());
        newAbortion.setTrisemester(trimester);
        newAbortion.setAnimalId(animal.getId());
        // Registers this fragment before posting so that the request's callbacks arrive here.
        requestManager.setResponseInterface(this);
        // Treated as online when Wi-Fi is both connected and on, or when broadband is reported on.
        // Otherwise the record goes to local storage.
        if ((NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity())) || NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity())){
            requestManager.postAbortion(newAbortion);
        } else saveData(newAbortion);
    }

    /**
     * Offline path: the record is flagged isSend false before save. The success toast and the jump
     * to history follow just as they do on the network path.
     */
    private void saveData(NewAbortion newAbortion) {
        newAbortion.setIsSend(false);
        newAbortion.save();
        Toast.makeText(getActivity(),getString(R.string.data_successfull),Toast.LENGTH_LONG).show();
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

    @Override
    public void onResponse(List<Result> dataList) {
        // RequestManager passes only a non-empty list here; an empty one arrives in onFailure.
        Result result = dataList.get(0);
        if (result != null) {
            Toast.makeText(getActivity(),result.getMessage(),Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(),getString(R.string.error_system),Toast.LENGTH_SHORT).show();
        }
        AnimalHistoryEventFragment.start(animal);
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishLoad() {
        progressDialog.hide();
    }
}
