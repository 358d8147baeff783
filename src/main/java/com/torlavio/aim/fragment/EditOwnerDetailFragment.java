/*
 * Lets a user edit an owner's details for the Herd passed in through newInstance and submit them
 * as an UpdateOwner. onCreateView binds the layout, fills the labels through StringResource and
 * then calls initView, which copies the herd into the inputs and wires the village autocomplete
 * and the three number-type radio buttons. The update button leads to sendingData, which validates
 * the inputs and builds a JSON number object. It then posts the UpdateOwner through
 * requestManager, or saves it locally when no network is found. Either path closes the screen and
 * reopens OwnerActivity for the same herd: saveData does it directly, and a server reply does it
 * through onResponse. refreshLocation fills the location JSON and the GPS field that sendingData
 * later reads.
 */
package com.torlavio.aim.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavio.aim.R;
import com.torlavio.aim.activity.BaseActivity;
import com.torlavio.aim.activity.OwnerActivity;
import com.torlavio.aim.adapter.LocationAdapter;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.db.model.UpdateOwner;
import com.torlavio.aim.helper.GpsHelper;
import com.torlavio.aim.helper.KeyboardHelper;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.helper.ValidateHelper;
import com.torlavio.aim.model.v1.Herd;
import com.torlavio.aim.model.v1.Location;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.network.ResponseInterface;
import com.torlavio.aim.widget.DocoAutoCompleteTextview;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditOwnerDetailFragment extends BaseFragment implements ResponseInterface<Result> {

    /**
     * The argument key is the class's simple name plus ".herd", and onCreate reads it with the
     * same expression, so both must change together.
     */
    public static EditOwnerDetailFragment newInstance(Herd herd) {
        Bundle args = new Bundle();
        args.putParcelable(EditOwnerDetailFragment.class.getSimpleName() + ".herd", herd);
        EditOwnerDetailFragment fragment = new EditOwnerDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.et_ownername)
    EditText etOwnerName;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_mobile_phone_number)
    EditText etMobilePhoneNumb;
    @BindView(R.id.et_gps)
    EditText etGps;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_gps)
    TextView tvGps;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.btn_update)
    TextView btnUpdate;
    @BindView(R.id.tv_owner_name)
    TextView tvOwnerName;
    @BindView(R.id.tv_village_name)
    TextView tvVillageName;
    @BindView(R.id.rb_no_hp)
    RadioButton rbNoHp;
    @BindView(R.id.rb_no_ktp)
    RadioButton rbNoKtp;
    @BindView(R.id.rb_no_lainlain)
    RadioButton rbNoLain;
    @BindView(R.id.et_ktp_number)
    EditText etKtpNumber;
    @BindView(R.id.et_ll_lainlain_number)
    EditText etOtherNumber;
    @BindView(R.id.ll_mobile_phone_number)
    LinearLayout llMobilePhoneNumb;
    @BindView(R.id.ll_ktp_number)
    LinearLayout llKtpNumb;
    @BindView(R.id.ll_lainlain_number)
    LinearLayout llLainlainNumb;

    private GpsHelper gpsHelper;
    private JSONObject location;
    private String codeLoc;
    private String nameLoc = "";

    private DocoAutoCompleteTextview actVillageName;

    private Herd herd;
    private UpdateOwner updateOwner;

    @BindView(R.id.btn_gps)
    ImageButton btnGps;
    @BindView(R.id.ll_save)
    LinearLayout llSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // One GpsHelper is created per fragment and reused by every tap on the GPS button.
        gpsHelper = new GpsHelper(getActivity(), getActivity());
        ((BaseActivity) getActivity()).setMenuVisibility(false, true, false, false);
        // A fragment not created through newInstance has no arguments, so this line would throw.
        herd = getArguments().getParcelable(EditOwnerDetailFragment.class.getSimpleName() + ".herd");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be bound before translate() and initView() run, because both write to
        // the bound fields. actVillageName is not a @BindView field, so it is looked up by id
        // right after binding.
        View view = inflater.inflate(R.layout.fragment_edit_owner_detail, container, false);
        ButterKnife.bind(this, view);
        this.view = view;
        actVillageName = view.findViewById(R.id.act_village_name);
        actVillageName.setLoadingIndicator(view.findViewById(R.id.pb_loading_indicator));
        // translate() runs before initView() because it first sets tvMobile to the general mobile
        // label, and initView then overwrites that label to match the herd's phone type.
        translate();
        initView();
        return view;
    }

    /**
     * Every visible label is looked up by key in the current lang, so calling this again relabels
     * the screen without reloading the data.
     */
    @Override
    public void translate() {
        super.translate();
        setTitle(StringResource.name(getActivity(), "menu_edit_owner", lang));
        tvOwnerName.setText(StringResource.name(getActivity(), "owner_name", lang));
        tvMobile.setText(StringResource.name(getActivity(), "mobile_phone_number", lang));
        tvVillageName.setText(StringResource.name(getActivity(), "village_name", lang));
        tvGps.setText(StringResource.name(getActivity(), "gps", lang));
        tvEmail.setText(StringResource.name(getActivity(), "email", lang));
        btnUpdate.setText(StringResource.name(getActivity(), "update", lang));
        actVillageName.setHint(StringResource.name(getActivity(), "type_something", lang));
        rbNoHp.setText(StringResource.name(getActivity(), "no_hp", lang));
        rbNoKtp.setText(StringResource.name(getActivity(), "no_ktp", lang));
        rbNoLain.setText(StringResource.name(getActivity(), "other_number", lang));
    }

    private void initView() {
        etOwnerName.setText(herd.getName());

        Log.e("phone type", String.valueOf(herd.getPhonetype()));

        // The phone type must not be null, since a switch on a null String throws. Any value other
        // than "1", "2" or "3" checks no radio button, and sendingData then skips number
        // validation and sends an empty number object.
        switch (herd.getPhonetype()){
            case "1":
                tvMobile.setText(StringResource.name(getActivity(), "no_hp", lang));
                rbNoHp.setChecked(true);
                llMobilePhoneNumb.setVisibility(View.VISIBLE);
                // The stored mobile number carries a two-character prefix that is stripped for
                // editing, and sendingData adds "62" back. For example, "628123456" is shown as
                // "8123456".
                etMobilePhoneNumb.setText(herd.getPhone().substring(2));
                break;
            case "2":
                tvMobile.setText(StringResource.name(getActivity(), "no_ktp", lang));
                rbNoKtp.setChecked(true);
                llKtpNumb.setVisibility(View.VISIBLE);
                etKtpNumber.setText(herd.getPhone());
                break;
            case "3":
                tvMobile.setText(StringResource.name(getActivity(), "other_number", lang));
                rbNoLain.setChecked(true);
                llLainlainNumb.setVisibility(View.VISIBLE);
                etOtherNumber.setText(herd.getPhone());
                break;
        }


        etEmail.setText(herd.getEmail());
        // Only the first location entry is used. With none, codeLoc stays null and nameLoc stays
        // "", so the user must pick a village before the name check in sendingData can pass.
        if (herd.getLocation() != null && herd.getLocation().size() > 0) {
            actVillageName.setText(herd.getLocation().get(0).getName());
            // Both the stored location and a village picked from the list give their code.
            codeLoc = herd.getLocation().get(0).getCode();
            nameLoc = herd.getLocation().get(0).getName();
        }
        actVillageName.setThreshold(0);
        actVillageName.setAdapter(new LocationAdapter(getActivity()));
        // Picking from the list sets the text, codeLoc and nameLoc together. Typing by hand
        // changes only the text, which then no longer matches nameLoc.
        actVillageName.setOnItemClickListener((adapterView, view, position, id) -> {
            Location village = (Location) adapterView.getItemAtPosition(position);
            actVillageName.setText(village.getName());
            codeLoc = village.getCode();
            nameLoc = village.getName();
        });

        // Each radio button shows its own number row, hides the other two, relabels tvMobile and
        // moves focus to its input. The other two listeners follow the same pattern.
        rbNoHp.setOnClickListener(view -> {
            tvMobile.setText(StringResource.name(getActivity(), "no_hp", lang));
            llMobilePhoneNumb.setVisibility(View.VISIBLE);
            llLainlainNumb.setVisibility(View.GONE);
            llKtpNumb.setVisibility(View.GONE);
            etMobilePhoneNumb.requestFocus();
        });

        rbNoLain.setOnClickListener(view -> {
            tvMobile.setText(StringResource.name(getActivity(), "other_number", lang));
            llMobilePhoneNumb.setVisibility(View.GONE);
            llLainlainNumb.setVisibility(View.VISIBLE);
            llKtpNumb.setVisibility(View.GONE);
            etOtherNumber.requestFocus();
        });

        rbNoKtp.setOnClickListener(view -> {
            tvMobile.setText(StringResource.name(getActivity(), "no_ktp", lang));
            llMobilePhoneNumb.setVisibility(View.GONE);
            llLainlainNumb.setVisibility(View.GONE);
            llKtpNumb.setVisibility(View.VISIBLE);
            etKtpNumber.requestFocus();
        });

        // ColorPrimary is inherited from the base class and is resolved to a colour here so both
        // controls share the theme colour.
        btnGps.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        // Only the exact string "false" disables the update button. A null value, an empty value
        // or any other text leaves it enabled.
        if (herd.getAllowEdit()!=null){
            if (!herd.getAllowEdit().isEmpty() && herd.getAllowEdit().equals("false")) {
                btnUpdate.setEnabled(false);
            }
        }

    }

    @OnClick(R.id.btn_gps)
    public void updateLocation() {
        refreshLocation();
    }

    private void sendingData() {
        // The allowEdit rule is checked again here, so a submit that reaches this method with
        // edits forbidden shows the alert instead of sending anything.
        if (herd.getAllowEdit() != null && !herd.getAllowEdit().isEmpty() && herd.getAllowEdit().equals("false")) {
            showAlert();
        }else{
            // The checks run in a fixed order: owner name, then the number for the checked type,
            // then the GPS field, then the village. The first failed check ends the method, and
            // nothing is sent.
            if (!ValidateHelper.validate(getActivity(), etOwnerName, ValidateHelper.Type.EMPTY))
                return;
            if (rbNoKtp.isChecked()) {
                if (!ValidateHelper.validate(getActivity(), etKtpNumber, ValidateHelper.Type.EMPTY))
                    return;
                if (!ValidateHelper.validate(getActivity(), etKtpNumber, ValidateHelper.Type.KTP))
                    return;
            } else if (rbNoLain.isChecked()){
                if (!ValidateHelper.validate(getActivity(), etOtherNumber, ValidateHelper.Type.EMPTY))
                    return;
                if (!ValidateHelper.validate(getActivity(), etOtherNumber, ValidateHelper.Type.LAIN))
                    return;
            } else if (rbNoHp.isChecked()){
                if (!ValidateHelper.validate(getActivity(), etMobilePhoneNumb, ValidateHelper.Type.EMPTY))
                    return;
                if (!ValidateHelper.validate(getActivity(), etMobilePhoneNumb, ValidateHelper.Type.PHONE_1))
                    return;
            }
            // This only checks that the field has text. If the user typed coordinates instead of
            // using the GPS button, location stays null and gps is sent as "".
            if (!ValidateHelper.validate(getActivity(), etGps, ValidateHelper.Type.EMPTY))
                return;
            // Only the village started with or picked from the list has its code in codeLoc.
            if (!actVillageName.getText().toString().equals(nameLoc)) {
                actVillageName.setError("Please make sure you select the location");
                return;
            }

            String owner = etOwnerName.getText().toString();
            String gps = "";
            if (location != null) {
                gps = location.toString();
            }
            String email = etEmail.getText().toString();

            // When a type is checked, all three keys are written and only the chosen one has a
            // value. For example, HP with "8123" gives
            // {"mobile":"628123","identity":"","freeno":""}.
            JSONObject mobilePhone = new JSONObject();
            try {
                if (rbNoKtp.isChecked()){
                    mobilePhone.put("mobile", "");
                    mobilePhone.put("identity", etKtpNumber.getText().toString());
                    mobilePhone.put("freeno", "");
                } else if (rbNoLain.isChecked()){
                    mobilePhone.put("mobile", "");
                    mobilePhone.put("identity", "");
                    mobilePhone.put("freeno", etOtherNumber.getText().toString());
                } else if (rbNoHp.isChecked()){
                    mobilePhone.put("mobile", "62" + etMobilePhoneNumb.getText().toString());
                    mobilePhone.put("identity", "");
                    mobilePhone.put("freeno", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }



            // The village is sent as codeLoc, the code of the village that the name check above
            // has tied to the visible text.
            updateOwner = new UpdateOwner(getActivity());
            updateOwner.setHerdId(herd.getId());
            updateOwner.setName(owner);
            updateOwner.setGps(gps);
            updateOwner.setEmail(email);
            updateOwner.setVillage(codeLoc);
            updateOwner.setMobile(mobilePhone.toString());

            // send all data
            requestManager.setResponseInterface(this);
            // The update is posted when Wi-Fi is connected and on, or when broadband is on.
            // Otherwise it is stored locally. The result of a post arrives through the
            // ResponseInterface callbacks below.
            if ((NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity()))
                    || (NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity()))) {
                requestManager.postUpdate(updateOwner);
            } else {
                saveData(updateOwner);
            }

            // The keyboard is hidden after either branch. On the offline path the activity is
            // already finishing by then.
            KeyboardHelper.hideKeyboard(getActivity());
        }


    }

    /**
     * Only the button label comes from StringResource. The message text is fixed and does not
     * follow lang.
     */
    private void showAlert(){
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setMessage("Maaf, peternak/hewan diluar area kerja Anda.");

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, StringResource.name(getActivity(), "yes", lang), (dialog, which) -> {
            dialog.dismiss();
        });

        alertDialog.show();
    }

    private void saveData(UpdateOwner updateOwner) {
        // isSend false marks the stored record as not yet delivered before save() persists it.
        updateOwner.setIsSend(false);
        updateOwner.save();
        // finish() does not detach the fragment at once, so getActivity() on the next line still
        // returns the finishing activity to start OwnerActivity from.
        getActivity().finish();
        OwnerActivity.start(getActivity(), herd.getId(), null);
    }

    /**
     * On success, location holds lat and lon as strings plus a fixed radius of "10", and the field
     * shows "lat,lon". For example, -6.2 and 106.8 give "-6.2,106.8". On failure, the settings
     * alert is shown and any earlier location is kept.
     */
    private void refreshLocation() {
        if (gpsHelper.canGetLocation()) {
            double latitude = gpsHelper.getLatitude();
            double longitude = gpsHelper.getLongitude();

            location = new JSONObject();
            try {
                location.put("lat", String.valueOf(latitude));
                location.put("lon", String.valueOf(longitude));
                location.put("rad", String.valueOf(10));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String latlon = String.valueOf(latitude) + "," + String.valueOf(longitude);
            etGps.setText(latlon);
        } else {
            gpsHelper.showSettingsAlert();
        }
    }

    @OnClick(R.id.btn_help)
    public void onHelpClick() {
        showHelp("8");
    }

    @OnClick(R.id.btn_update)
    public void saveUpdateClick() {
        sendingData();
    }


    /**
     * The snackbar is anchored to this fragment's root view.
     */
    @Override
    public void onNoInternetConnection() {
        Snackbar.make(getView(), getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * progressDialog comes from the base class and is shown here, then hidden again in
     * onFinishLoad.
     */
    @Override
    public void onStartLoad() {
        progressDialog.setMessage(getString(R.string.login_message));
        progressDialog.show();
    }

    @Override
    public void onResponse(List<Result> dataList) {
        // Only the first result is read (RequestManager passes only a non-empty list), and a null
        // first entry shows the generic system error.
        Result result = dataList.get(0);

        if (result != null) {
            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(getActivity(),
                    getString(R.string.error_system), Toast.LENGTH_SHORT).show();
        }

        // Whichever message was shown, the screen closes and OwnerActivity reopens for this herd,
        // the same exit that saveData uses.
        getActivity().finish();
        OwnerActivity.start(getActivity(), herd.getId(), null);
    }

    /**
     * Only a toast is shown and the screen stays open, so the user can retry with the entered
     * values intact.
     */
    @Override
    public void onFailure(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * hide() keeps the dialog object so onStartLoad can show it again on the next request.
     */
    @Override
    public void onFinishLoad() {
        progressDialog.hide();
    }
}
