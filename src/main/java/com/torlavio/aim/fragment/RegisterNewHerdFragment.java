/*
 * Registers a herd owner from a form: owner name, one contact number, a village picked from an
 * autocomplete list, a GPS fix and an email. The village pick fills codeLoc and nameLoc, and the
 * GPS button fills location. On save, sendingData reads this shared state, validates the form and
 * builds a NewHerd. It posts the herd when a network check passes and otherwise stores it locally,
 * marked unsent. The request manager reports back through the ResponseInterface methods. A null
 * first result or a failure stores the same herd locally instead, and every finished path opens
 * the herd list.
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
import android.widget.Button;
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
import com.torlavio.aim.adapter.LocationAdapter;
import com.torlavio.aim.db.model.NewHerd;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.GpsHelper;
import com.torlavio.aim.helper.KeyboardHelper;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.helper.ValidateHelper;
import com.torlavio.aim.model.v1.Location;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.network.ResponseInterface;
import com.torlavio.aim.widget.DocoAutoCompleteTextview;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseInterface so that requestManager, once handed this fragment in sendingData,
 * reports the owner post back through onStartLoad, onResponse, onFailure, onNoInternetConnection
 * and onFinishLoad.
 */
public class RegisterNewHerdFragment extends BaseFragment implements ResponseInterface<Result> {
    /**
     * Created in onCreate, then replaced by a new helper on each GPS button press.
     */
    private GpsHelper gpsHelper;
    /**
     * The herd most recently built by sendingData. The callbacks reuse it to save locally, so it
     * must be set before any response arrives.
     */
    private NewHerd herd;

    @BindView(R.id.et_ownername)    EditText etOwnerName;
    @BindView(R.id.et_mobile_phone_number)  EditText etMobilePhoneNumb;
    @BindView(R.id.et_ktp_number)  EditText etKtpNumber;
    @BindView(R.id.et_ll_lainlain_number)  EditText etOtherNumber;
    @BindView(R.id.rb_no_ktp) RadioButton rbNoKtp;
    @BindView(R.id.rb_no_hp) RadioButton rbNoHp;
    @BindView(R.id.rb_no_lainlain) RadioButton rbNoLain;
    @BindView(R.id.ll_mobile_phone_number) LinearLayout llMobilePhoneNumb;
    @BindView(R.id.ll_ktp_number) LinearLayout llKtpNumb;
    @BindView(R.id.ll_lainlain_number) LinearLayout llLainlainNumb;
    @BindView(R.id.et_email)        EditText etEmail;
    @BindView(R.id.et_gps)          EditText etGps;
    /**
     * Not bound through an annotation. onCreateView looks it up by hand after binding, before
     * initView uses it.
     */
    private DocoAutoCompleteTextview actVillageName;

    @BindView(R.id.tv_owner_name)   TextView tvOwnerName;
    @BindView(R.id.tv_mobile)    TextView tvMobile;
    @BindView(R.id.tv_village_name) TextView tvVillageName;
    @BindView(R.id.tv_gps)          TextView tvGps;
    @BindView(R.id.tv_email)        TextView tvEmail;

    @BindView(R.id.btn_save_new_herd)   Button btnSaveNewHerd;
    @BindView(R.id.btn_gps) ImageButton btnGps;

    /**
     * The last GPS fix, as lat, lon and rad strings. It is null before the first press and after a
     * press with no fix.
     */
    private JSONObject location;
    /**
     * Hold the code and name of the village picked from the list. They start empty and are set
     * only by an item click, so sendingData() refuses to send text typed by hand.
     */
    private String codeLoc="";
    private String nameLoc="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gpsHelper = new GpsHelper(getActivity(), getActivity());
        preferenceHelper.putString(HelpFragment.class.getSimpleName(), "1");

       ((BaseActivity) getActivity()).setMenuVisibility(false, false, false,true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register_new_herd, container, false);
        // Binding must come before initView and translate, which both use the bound views. The
        // root view is kept for the Snackbar in onNoInternetConnection.
        ButterKnife.bind(this, view);
        this.view = view;
        actVillageName = view.findViewById(R.id.act_village_name);
        actVillageName.setLoadingIndicator(view.findViewById(R.id.pb_loading_indicator));
        initView();
        translate();
        return view;
    }

    private void initView() {


        // AutoCompleteTextView treats a threshold of 0 or less as 1, so suggestions start from the
        // first typed character.
        actVillageName.setThreshold(0);
        actVillageName.setAdapter(new LocationAdapter(getActivity()));

        // Picking an item stores both its code and its name. sendingData later compares the box
        // text with nameLoc, so editing the text after a pick makes the save be refused.
        actVillageName.setOnItemClickListener((AdapterView<?> parent, View view, int pos,
                                               long id) -> {
            Location village = (Location) parent.getItemAtPosition(pos);
            actVillageName.setText(village.getName());
            codeLoc = village.getCode();
            nameLoc = village.getName();
        });

        // The form starts on the mobile number option, with its row shown.
        rbNoHp.setChecked(true);
        llMobilePhoneNumb.setVisibility(View.VISIBLE);

        // Each option shows only its own number row and moves focus to its field. sendingData also
        // checks and sends only the field of the checked option.
        rbNoHp.setOnClickListener(view -> {
            llMobilePhoneNumb.setVisibility(View.VISIBLE);
            llLainlainNumb.setVisibility(View.GONE);
            llKtpNumb.setVisibility(View.GONE);

            etMobilePhoneNumb.requestFocus();
        });
        rbNoLain.setOnClickListener(view -> {
            llMobilePhoneNumb.setVisibility(View.GONE);
            llLainlainNumb.setVisibility(View.VISIBLE);
            llKtpNumb.setVisibility(View.GONE);

            etOtherNumber.requestFocus();
        });
        rbNoKtp.setOnClickListener(view -> {
            llMobilePhoneNumb.setVisibility(View.GONE);
            llLainlainNumb.setVisibility(View.GONE);
            llKtpNumb.setVisibility(View.VISIBLE);

            etKtpNumber.requestFocus();
        });

        btnGps.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        btnSaveNewHerd.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
    }

    @Override
    public void translate() {
        super.translate();
        setTitle(StringResource.name(getActivity(), "menu_register", lang));
        tvOwnerName.setText(StringResource.name(getActivity(), "owner_name", lang));
        tvMobile.setText(StringResource.name(getActivity(), "choose_one", lang));
        tvVillageName.setText(StringResource.name(getActivity(), "village_name", lang));
        tvGps.setText(StringResource.name(getActivity(), "gps", lang));
        tvEmail.setText(StringResource.name(getActivity(), "email", lang));
        btnSaveNewHerd.setText(StringResource.name(getActivity(), "save_new_herd", lang));
        actVillageName.setHint(StringResource.name(getActivity(), "type_something", lang));
        rbNoHp.setText(StringResource.name(getActivity(), "no_hp", lang));
        rbNoKtp.setText(StringResource.name(getActivity(), "no_ktp", lang));
        rbNoLain.setText(StringResource.name(getActivity(), "other_number", lang));
    }

    @OnClick(R.id.btn_gps)
    public void updateLocation() {
        refreshLocation();
    }

    /**
     * Reads a fix only when canGetLocation is true. Otherwise it clears location and shows the
     * settings prompt.
     */
    private void refreshLocation() {
        gpsHelper = new GpsHelper(getActivity(), getActivity());

        // check if GPS enabled
        if (gpsHelper.canGetLocation()) {

            double latitude = gpsHelper.getLatitude();
            double longitude = gpsHelper.getLongitude();

            // The fix is stored as strings with a fixed radius of "10". For example, latitude -6.2
            // and longitude 106.8 give lat "-6.2", lon "106.8", rad "10", and the field shows
            // "-6.2, 106.8".
            location = new JSONObject();
            try {
                location.put("lat", String.valueOf(latitude));
                location.put("lon", String.valueOf(longitude));
                location.put("rad", String.valueOf(10));
            } catch (JSONException e) {
                // A JSON error is only logged, and location keeps whatever keys were already put.
                e.printStackTrace();
            }

            String latlon = String.valueOf(latitude) + ", " + String.valueOf(longitude);
            etGps.setText(latlon);

        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings

            // The field shows "0" for no fix, and "{}" is sent rather than a fix taken earlier.
            etGps.setText("0");
            location = null;
            gpsHelper.showSettingsAlert();
        }
    }

    @OnClick(R.id.btn_save_new_herd)
    public void saveNewHerdClick() {

        sendingData();
    }

    /**
     * Resets the name, village, GPS, email and mobile fields. The KTP and other-number fields and
     * the picked codeLoc and nameLoc are kept as they are.
     */
    private void clearData(){
        etOwnerName.setText("");
        actVillageName.setText("");
        etGps.setText("");
        etEmail.setText("");
        etMobilePhoneNumb.setText("");
    }

    /**
     * The checks run in order and stop at the first failure, so only one problem is reported per
     * press.
     */
    private void sendingData() {

        if(!ValidateHelper.validate(getActivity(), etOwnerName, ValidateHelper.Type.EMPTY)) return;

        if (rbNoKtp.isChecked()) {
            if(!ValidateHelper.validate(getActivity(), etKtpNumber, ValidateHelper.Type.EMPTY)) return;
            if(!ValidateHelper.validate(getActivity(), etKtpNumber, ValidateHelper.Type.KTP)) return;
        }
        else if (rbNoLain.isChecked()) {
            if(!ValidateHelper.validate(getActivity(), etOtherNumber, ValidateHelper.Type.EMPTY)) return;
            if(!ValidateHelper.validate(getActivity(), etOtherNumber, ValidateHelper.Type.LAIN)) return;
        }
        else if (rbNoHp.isChecked()){
            if(!ValidateHelper.validate(getActivity(), etMobilePhoneNumb, ValidateHelper.Type.EMPTY)) return;
            if(!ValidateHelper.validate(getActivity(), etMobilePhoneNumb, ValidateHelper.Type.PHONE_1)) return;
        }

        if(!ValidateHelper.validate(getActivity(), etGps, ValidateHelper.Type.EMPTY)) return;
        if(!ValidateHelper.validate(getActivity(), actVillageName, ValidateHelper.Type.EMPTY)) return;
        // Text in the box that is not the picked item's name is refused.
        if(codeLoc.isEmpty() || !actVillageName.getText().toString().equals(nameLoc)) {
            actVillageName.setError("Please make sure you select the location");
            return;
        }

        String owner = etOwnerName.getText().toString();
        String village = codeLoc;
        // With no fix from the last GPS press, location is null and "{}" is sent.
        String gps = location != null ? location.toString() : "{}";
        String email = etEmail.getText().toString();
        // All three keys are always written, and only the checked option's value is filled. A
        // mobile number gets "62" put in front, so "812345678" is sent as "62812345678".
        JSONObject mobilePhone = new JSONObject();

        try {
            if (rbNoKtp.isChecked()) {
                mobilePhone.put("mobile", "");
                mobilePhone.put("identity", etKtpNumber.getText().toString());
                mobilePhone.put("freeno", "");
            }
            else if (rbNoLain.isChecked()) {
                mobilePhone.put("mobile", "");
                mobilePhone.put("identity", "");
                mobilePhone.put("freeno", etOtherNumber.getText().toString());
            }
            else if (rbNoHp.isChecked()){
                mobilePhone.put("mobile", "62"+etMobilePhoneNumb.getText().toString());
                mobilePhone.put("identity", "");
                mobilePhone.put("freeno", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        herd = new NewHerd(getActivity());
        herd.setName(owner);
        herd.setVillage(village);
        herd.setGps(gps);
        herd.setEmail(email);
        herd.setMobile(mobilePhone.toString());

        // Set before the post so that the callbacks reach this fragment.
        requestManager.setResponseInterface(this);
        // Because && binds tighter than ||, this reads as (Wi-Fi connected and Wi-Fi on) or
        // broadband on. When it is false, the herd is stored locally with no post.
        if (NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity()) ||
                NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity()))
            requestManager.postOwnerRegistration(herd);
        else
            saveData(herd);

        // Runs on both branches, but not when a validation check returned early.
        KeyboardHelper.hideKeyboard(getActivity());

    }

    /**
     * Marks the herd unsent and checks for an existing local herd by the owner name in the field.
     * A new name is saved at once, and a known one asks whether to overwrite.
     */
    private void saveData(final NewHerd herd){
        herd.setIsSend(false);

        if(!NewHerd.isExist(getActivity(),etOwnerName.getText().toString())) {
            herd.save();
            clearData();
            Toast.makeText(getActivity(), getString(R.string.saved_message), Toast.LENGTH_LONG).show();
            SelectHerdFragment.start();
        }else{
            // The herd list opens only once the dialog is answered: the answers use this fragment,
            // which must still be attached.
            createDialog(etOwnerName.getText().toString(), new OverWriteListener() {
                @Override
                public void OverWrite() {
                    // The update is keyed on the "name" field with the trimmed owner name, so
                    // surrounding spaces typed in the field do not affect the match.
                    herd.updateByField("name", herd.getName().trim());
                    clearData();
                    Toast.makeText(getActivity(), getString(R.string.saved_message), Toast.LENGTH_LONG).show();
                    SelectHerdFragment.start();
                }

                @Override
                public void UnOverWrite() {
                    // Declining saves nothing and keeps the form, but still moves on to the herd
                    // list.
                    SelectHerdFragment.start();
                }
            });
        }
    }
    @Override
    public void onNoInternetConnection() {
        Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onStartLoad() {
        // The progress dialog stays up until onFinishLoad hides it.
        progressDialog.setMessage(getString(R.string.login_message));
        progressDialog.show();
    }

    @Override
    public void onResponse(List<Result> data) {
        // RequestManager passes only a non-empty list here. A non-null result is shown only as a
        // message, and nothing is stored locally.
        Result result = data.get(0);
        if (result != null)
            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
        else {
            // A null first result counts as failed, so the herd is kept locally for a later send;
            // saveData clears the form and opens the herd list itself.
            saveData(herd);
            Toast.makeText(getActivity(), getString(R.string.saved_message) + " \n" + getString(R.string.error_1) + " " + getString(R.string.error_system), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the success path reaches here. It clears the form and opens the herd list, matching
        // what saveData does after a local save.
        clearData();
        SelectHerdFragment.start();
    }

    @Override
    public void onFailure(String error) {
        // Same fallback as a null result: the herd built for the post is kept locally for a later
        // send, and the toast adds the error text.
        saveData(herd);
        Toast.makeText(getActivity(), getString(R.string.saved_message)  + " \n" + getString(R.string.error_1) + " " + error, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFinishLoad() {
        progressDialog.hide();
    }

}
