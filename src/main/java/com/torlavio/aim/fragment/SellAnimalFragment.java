/*
 * Lets the user pick a buyer herd for one animal and record the sale. The arguments from
 * newInstance carry the animal, the seller herd id and an edit flag, and onCreateView reads them,
 * wires the buyer autocomplete and translates the labels. Pressing OK runs sendingData, which
 * posts the sale through the request manager when a network check passes and otherwise stores it
 * locally as unsent. Both the local save and a server response end by flagging the host
 * AnimalEventActivity and finishing it.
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
import com.torlavio.aim.activity.AnimalEventActivity;
import com.torlavio.aim.adapter.BuyerAdapter;
import com.torlavio.aim.db.model.NewSell;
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

public class SellAnimalFragment extends BaseFragment implements ResponseInterface<Result> {

    @BindView(R.id.tv_sell_animal)
    TextView tvSellAnimal;
    @BindView(R.id.tv_buyer)
    TextView tvBuyer;
    /**
     * This field is not bound by annotation. onCreateView looks it up itself, and must do so
     * before translate(), which sets its hint.
     */
    private DocoAutoCompleteTextview actvSell;
    @BindView(R.id.btn_ok)
    Button btnEdit;
    private Animal animal;
    private String herdId;
    private String allowEdit;
    /**
     * Set only when a suggestion is picked, so text that was typed without choosing a suggestion
     * leaves it empty, and sendingData then refuses to send.
     */
    private String buyerId =  "";
    @BindView(R.id.ll_save)
    LinearLayout llSave;

    public static SellAnimalFragment newInstance(Animal animal, String herdId, String allowEdit) {

        Bundle args = new Bundle();
        // The whole Animal parcelable is stored under the .animalId key, and onCreateView reads it
        // back with the same key.
        args.putParcelable(SellAnimalFragment.class.getSimpleName()+".animalId",animal);
        args.putString(SellAnimalFragment.class.getSimpleName()+".herdId",herdId);
        args.putString(SellAnimalFragment.class.getSimpleName()+".allowEdit",allowEdit);
        SellAnimalFragment fragment = new SellAnimalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sell_animal, container, false);
        ButterKnife.bind(this, view);
        this.view = view;
        animal = getArguments().getParcelable(SellAnimalFragment.class.getSimpleName()+".animalId");
        herdId = getArguments().getString(SellAnimalFragment.class.getSimpleName()+".herdId");
        allowEdit = getArguments().getString(SellAnimalFragment.class.getSimpleName()+".allowEdit");

        actvSell = view.findViewById(R.id.actv_sell_animal);
        actvSell.setLoadingIndicator(view.findViewById(R.id.pb_loading_indicator));
        translate();
        initView();
        return view;
    }

    private void initView() {
        actvSell.setThreshold(0);
        actvSell.setAdapter(new BuyerAdapter(getActivity(), herdId));
        // Picking a suggestion copies its name into the field and its id into buyerId; the
        // adapter's items are Herd objects.
        actvSell.setOnItemClickListener((adapterView, view1, i, l) -> {
            Herd herd = (Herd) adapterView.getItemAtPosition(i);
            actvSell.setText(herd.getName());
            buyerId = herd.getId();
        });

        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        // Only the exact string "false" disables OK; null, empty or any other value leaves it
        // enabled.
        if(allowEdit != null && !allowEdit.isEmpty() && allowEdit.equals("false")){
            btnEdit.setEnabled(false);
        }
    }

    @Override
    public void translate() {
        super.translate();
        setTitle(StringResource.name(getActivity(), "menu_sell", lang));
        tvBuyer.setText(StringResource.name(getActivity(), "buyer", lang));
        tvSellAnimal.setText(StringResource.name(getActivity(), "sell_animal", lang));
        actvSell.setHint(StringResource.name(getActivity(), "type_something", lang));
    }

    private void sendingData() {
        // Two checks run in order: the field must not be empty, and then a suggestion must have
        // been chosen.
        if (!ValidateHelper.validate(getActivity(), actvSell, ValidateHelper.Type.EMPTY)) return;

        if (buyerId.isEmpty()) {
            actvSell.requestFocus();
            actvSell.setError("Please make sure you select the option.");
            return;
        }

        NewSell newSell = new NewSell(getActivity());
        newSell.setAnimalId(animal.getId());
        newSell.setBuyerId(buyerId);
        newSell.setHerdId(herdId);

        // Registering here routes the postSell callbacks to this fragment.
        requestManager.setResponseInterface(this);
        if ((NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity())) || (NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity()))) {
            requestManager.postSell(newSell);
        } else {
            saveData(newSell);
        }
        KeyboardHelper.hideKeyboard(getActivity());
    }

    private void saveData(NewSell newSell) {
        // On the offline path, the sale is stored with isSend set to false, and the user is told
        // it succeeded before the screen closes.
        newSell.setIsSend(false);
        newSell.save();
        Toast.makeText(getActivity(), getString(R.string.data_successfull), Toast.LENGTH_LONG).show();
        ((AnimalEventActivity)getActivity()).setIsAnimalDisposalOrSell(true);
        getActivity().finish();
    }

    @OnClick(R.id.btn_help)
    public void helpClick(){
        showHelp("21");
    }

    @OnClick(R.id.btn_ok)
    public void OkClick(){
        sendingData();
    }

    @Override
    public void onNoInternetConnection() {
        Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onStartLoad() {
        // One progress dialog covers the whole request, and onFinishLoad hides it.
        progressDialog.setMessage(getString(R.string.login_message));
        progressDialog.show();
    }

    @Override
    public void onResponse(List<Result> dataList) {
        // Only the first result is used. Its message is shown, or a generic error if it is null,
        // and the screen closes either way.
        Result result = dataList.get(0);
        if (result != null) {
            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.error_system), Toast.LENGTH_SHORT).show();
        }
        ((AnimalEventActivity)getActivity()).setIsAnimalDisposalOrSell(true);
        getActivity().finish();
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
