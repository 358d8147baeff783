/*
 * Records a pregnancy test result for one animal. The user picks pregnant or not pregnant, and for
 * pregnant a month from a wheel, then presses OK. The animal and an edit flag go into the
 * arguments bundle in newInstance and are read back in onCreateView, after the views are bound and
 * translated; onViewCreated then sets up the wheel, the radio listener and the save bar. On OK,
 * sendingData builds a NewPregnancy and either posts it through requestManager, with this fragment
 * as the callback, or, when the network checks fail, stores it locally as unsent.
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
import com.torlavio.aim.db.model.NewPregnancy;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.DateHelper;
import com.torlavio.aim.helper.KeyboardHelper;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.network.ResponseInterface;
import com.torlavio.aim.widget.WheelView;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as the callback for postPregnancy and is registered with requestManager in sendingData just
 * before each post.
 */
public class PregTestFragment extends BaseFragment implements ResponseInterface<Result> {

    @BindView(R.id.wv_months)
    WheelView wvMonth;

    @BindView(R.id.rb_pregnant)
    RadioButton rbPregnant;

    @BindView(R.id.rb_not_pregnant)
    RadioButton rbNotPregnant;

    @BindView(R.id.ll_months)
    LinearLayout llMonths;

    @BindView(R.id.tv_pregnancy_test)
    TextView tvPregnancyTest;

    @BindView(R.id.tv_months)
    TextView tvMonths;

    @BindView(R.id.ll_save)
    LinearLayout llSave;

    @BindView(R.id.btn_ok)
    Button btnEdit;

    private Animal animal;
    private String allowEdit;

    /**
     * Both keys are prefixed with the class simple name, and onCreateView must read them back with
     * the same keys. allowEdit stays a string, and only the exact value "false" disables OK.
     */
    public static PregTestFragment newInstance(Animal animal, String allowEdit) {
        Bundle args = new Bundle();
        args.putParcelable(PregTestFragment.class.getSimpleName() + ".animalId", animal);
        args.putString(PregTestFragment.class.getSimpleName() + ".allowEdit", allowEdit);

        PregTestFragment fragment = new PregTestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preg_test, container, false);
        ButterKnife.bind(this, view);
        // Kept in the inherited field so onNoInternetConnection has a view to anchor its Snackbar
        // on.
        this.view = view;
        // Runs after ButterKnife.bind because translate writes into the bound TextViews and radio
        // buttons.
        translate();

        // Read after translate() but before returning, so onViewCreated and sendingData see these
        // values; animal is dereferenced in sendingData with no null check.
        animal = getArguments().getParcelable(PregTestFragment.class.getSimpleName() + ".animalId");
        allowEdit = getArguments().getString(PregTestFragment.class.getSimpleName() + ".allowEdit");

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener only toggles wheel scrolling; whether the wheel is enabled is set
        // separately by pregnantClick and notPregnantClick.
        rbNotPregnant.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                wvMonth.setScrollingEnabled(false);
            } else {
                wvMonth.setScrollingEnabled(true);
            }
        });

        // Applies the same rule to the starting state, because the listener reacts only to later
        // changes.
        if (rbNotPregnant.isChecked())
            wvMonth.setScrollingEnabled(false);


        wvMonth.setOffset(1);
        // The wheel's entries are the month strings in DateHelper.MONTHS, and the selected entry
        // is what sendingData sends.
        wvMonth.setItems(Arrays.asList(DateHelper.MONTHS));

        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        // Null, empty or any value other than "false" leaves OK enabled; for example "true" or
        // "no" both keep it usable.
        if (allowEdit != null && !allowEdit.isEmpty() && allowEdit.equals("false")) {
            btnEdit.setEnabled(false);
        }
    }

    @Override
    public void translate() {
        super.translate();

        tvMonths.setText(StringResource.name(getActivity(), "months", lang));
        tvPregnancyTest.setText(StringResource.name(getActivity(), "preg_test", lang));
        rbPregnant.setText(StringResource.name(getActivity(), "preg", lang));
        rbNotPregnant.setText(StringResource.name(getActivity(), "not_preg", lang));
    }

    private void sendingData() {
        // Read on both answers, but for not pregnant it is replaced by "0" below.
        String month = wvMonth.getSeletedItem();

        NewPregnancy pregnancy = new NewPregnancy(getActivity());
        pregnancy.setAnimalId(animal.getId());
        // With not pregnant checked the record gets months "0" and pregnant "false" whatever the
        // wheel shows. With pregnant checked it gets the selected month and "true".
        pregnancy.setMonths(rbPregnant.isChecked() ? month : "0");
        pregnancy.setPregnant(rbPregnant.isChecked() ? "true" : "false");

        // && binds tighter than ||, so this reads as (Wi-Fi connected and on) or broadband on; in
        // every other case the record is saved locally instead of posted.
        if (NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity()) ||
                NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity())) {

            // Set right before the post so this fragment's callbacks receive the result of
            // postPregnancy.
            requestManager.setResponseInterface(this);
            requestManager.postPregnancy(pregnancy);

        } else {
            saveData(pregnancy);
        }

        KeyboardHelper.hideKeyboard(getActivity());
    }

    private void saveData(NewPregnancy newPregnancy) {
        // Marked as not sent before the local save, yet the toast below still reports success.
        newPregnancy.setIsSend(false);
        newPregnancy.save();

        Toast.makeText(getActivity(), getString(R.string.data_successfull), Toast.LENGTH_LONG).show();
        // Opens the animal's history after a local save, the same end as a server response in
        // onResponse.
        AnimalHistoryEventFragment.start(animal);
    }

    @OnClick(R.id.rb_not_pregnant)
    public void notPregnantClick() {
        // Disables the wheel on click, separately from the scrolling toggle set in onViewCreated.
        wvMonth.setEnabled(false);
    }

    @OnClick(R.id.rb_pregnant)
    public void pregnantClick() {
        wvMonth.setEnabled(true);
    }

    @OnClick(R.id.btn_help)
    public void helpClick() {
        showHelp("14");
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

    @Override
    public void onResponse(List<Result> dataList) {
        // RequestManager passes only a non-empty list here; an empty one arrives in onFailure.
        Result result = dataList.get(0);
        // A null first element shows error_system instead of a message; the history is opened in
        // either case.
        if (result != null) {
            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.error_system), Toast.LENGTH_SHORT).show();
        }

        AnimalHistoryEventFragment.start(animal);
    }

    @Override
    public void onFailure(String errorMessage) {
        // Only shows the message: unlike the offline path, nothing is saved locally and the
        // history is not opened.
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishLoad() {
        // Hides the shared progressDialog shown in onStartLoad without dismissing it, so the same
        // dialog can be shown again.
        progressDialog.hide();
    }
}
