/*
 * Shows a form that records a disposal type for one animal and submits it. newInstance packs the
 * animal and an edit flag into arguments that onCreateView unpacks after binding the views. The ok
 * button maps the checked radio button to a code and either posts it through requestManager, with
 * this fragment as the callback, or saves it locally when no network is found. A local save or a
 * server response ends by flagging the host AnimalEventActivity and finishing it; a failure only
 * shows a toast.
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
import com.torlavio.aim.activity.AnimalEventActivity;
import com.torlavio.aim.db.model.NewDisposal;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.KeyboardHelper;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.network.ResponseInterface;

import java.util.List;

public class DisposalFragment extends BaseFragment implements ResponseInterface<Result> {
    /**
     * Codes stored as the disposal type; sendingData picks exactly one of these six.
     */
    public static final String DEAD      = "1";
    public static final String STOLEN    = "2";
    public static final String SLAUGHTERED = "3";
    public static final String JUAL      = "4";
    public static final String AFKIR     = "5";
    public static final String PINDAH_PEMILIK = "6";
    @BindView(R.id.rb_died)
    RadioButton rbDied;
    @BindView(R.id.rb_slaughtered)
    RadioButton rbSlaughtered;
    @BindView(R.id.rb_stolen)
    RadioButton rbStolen;
    @BindView(R.id.rb_jual)
    RadioButton rbJual;
    @BindView(R.id.rb_afkir)
    RadioButton rbAfkir;
    @BindView(R.id.rb_pindah_tangan)
    RadioButton rbPindahTangan;
    @BindView(R.id.tv_disposal)
    TextView tvDisposal;
    @BindView(R.id.btn_ok)
    Button btnEdit;

    @BindView(R.id.ll_save)
    LinearLayout llSave;

    /**
     * Both are read from the arguments in onCreateView, so they stay null until the view is
     * created.
     */
    private Animal animal;
    private String allowEdit;

    /**
     * onCreateView reads these arguments back under the same keys, so the fragment must be built
     * here; getArguments() would otherwise return null there. The ".animalId" key holds the whole
     * Animal parcel.
     */
    public static DisposalFragment newInstance(Animal animal, String allowEdit) {
        Bundle args = new Bundle();
        args.putParcelable(DisposalFragment.class.getSimpleName() + ".animalId", animal);
        args.putString(DisposalFragment.class.getSimpleName() + ".allowEdit", allowEdit);
        DisposalFragment fragment = new DisposalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disposal, container, false);
        ButterKnife.bind(this, view);
        // Kept as the Snackbar anchor for onNoInternetConnection.
        this.view = view;
        animal = getArguments().getParcelable(DisposalFragment.class.getSimpleName() + ".animalId");
        allowEdit = getArguments().getString(DisposalFragment.class.getSimpleName() + ".allowEdit");
        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        // Only the exact string "false" disables the ok button; null, empty or any other value,
        // e.g. "False", leaves it enabled.
        if (allowEdit != null && !allowEdit.isEmpty() && allowEdit.equals("false")) {
            btnEdit.setEnabled(false);
        }
        isAdded();
        // Runs after ButterKnife.bind, because translate writes into the bound views.
        translate();
        return view;
    }

    @Override
    public void translate(){
        // The parent's texts are set first; here only the title and three radio buttons get
        // translated text.
        super.translate();
        tvDisposal.setText(StringResource.name(getActivity(), "disposal", lang));
        rbDied.setText(StringResource.name(getActivity(), "dead", lang));
        rbSlaughtered.setText(StringResource.name(getActivity(), "slaughtered", lang));
        rbStolen.setText(StringResource.name(getActivity(), "stolen", lang));
    }

    private void sendingData() {
        String theDisposalType ;
        // The first checked button in this order decides the code; e.g. with none of the first
        // five checked, the type becomes PINDAH_PEMILIK, "6".
        if (rbDied.isChecked()) {
            theDisposalType = DEAD;
        } else if (rbStolen.isChecked()) {
            theDisposalType = STOLEN;
        } else if (rbSlaughtered.isChecked()) {
            theDisposalType = SLAUGHTERED;
        } else if (rbJual.isChecked()) {
            theDisposalType = JUAL;
        } else if (rbAfkir.isChecked()) {
            theDisposalType = AFKIR;
        } else {
            theDisposalType = PINDAH_PEMILIK;
        }

        NewDisposal newDisposal = new NewDisposal(getActivity());
        newDisposal.setAnimalId(animal.getId());
        newDisposal.setDisposalType(theDisposalType);
        // Registered before posting, so the load and result callbacks reach this fragment.
        requestManager.setResponseInterface(this);
        // && binds tighter than ||, so this counts as online when Wi-Fi is both connected and on,
        // or when broadband is on; otherwise the record is kept on the device.
        if (NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity()) || NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity())) {
            requestManager.postDisposal(newDisposal);
        } else{
            saveData(newDisposal);
        }
        // Runs after either path; on the local path the activity has already been asked to finish.
        KeyboardHelper.hideKeyboard(getActivity());
    }

    /**
     * Saves the record with its send flag false. The cast below requires the host to be an
     * AnimalEventActivity, or it throws ClassCastException.
     */
    private void saveData(NewDisposal newDisposal) {
        newDisposal.setIsSend(false);
        newDisposal.save();
        Toast.makeText(getActivity(),  getString(R.string.data_successfull),  Toast.LENGTH_LONG).show();
        ((AnimalEventActivity)getActivity()).setIsAnimalDisposalOrSell(true);
        getActivity().finish();
    }

    @OnClick(R.id.btn_help)
    public void helpClick() {
        showHelp("23");
    }

    @OnClick(R.id.btn_ok)
    public void OkClick() {
        sendingData();
    }

    @Override
    public void onNoInternetConnection() {
        // Uses the root view stored in onCreateView as the anchor.
        Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onStartLoad() {
        progressDialog.setMessage(getString(R.string.login_message));
        // The dialog shown here is hidden again in onFinishLoad.
        progressDialog.show();
    }

    @Override
    public void onResponse(List<Result> list) {
        // Reads only the first result; RequestManager passes only a non-empty list here.
        Result result = list.get(0);
        // A null first element gets a generic error toast; in both cases the activity is flagged
        // and closed.
        if (result != null)
            Toast.makeText(getActivity(),result.getMessage(), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(getActivity(), getString(R.string.error_system), Toast.LENGTH_SHORT).show();
        ((AnimalEventActivity)getActivity()).setIsAnimalDisposalOrSell(true);
        getActivity().finish();
    }

    @Override
    public void onFailure(String error) {
        // Only shows the error; the fragment stays open, so the user can press ok again.
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishLoad() {
        progressDialog.hide();
    }
}
