/*
 * Form that records a birth for the animal passed in the arguments: calf identification, birth
 * date, sex, and whether the calf is live. On OK the two text fields are validated and a NewBirth
 * is built. When the network checks pass it is posted through the RequestManager, which reports
 * back through the ResponseInterface callbacks; otherwise it is saved marked as unsent. Both the
 * offline save and a server response end with AnimalHistoryEventFragment.start(animal). Labels
 * come from StringResource in the stored language, and the save button is disabled when allowEdit
 * is "false".
 */
package com.torlavio.aim.fragment;

import android.app.DatePickerDialog;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavio.aim.R;
import com.torlavio.aim.db.model.NewBirth;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.DateHelper;
import com.torlavio.aim.helper.KeyboardHelper;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.helper.ValidateHelper;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.network.ResponseInterface;

import java.util.Calendar;
import java.util.List;

public class BirthFragment extends BaseFragment implements ResponseInterface<Result>{

    /**
     * Sex codes sent in NewBirth; NOT_AVAILABLE is also sent when neither the female nor the male
     * button is checked.
     */
    public static final String MALE = "1";
    public static final String FEMALE = "2";
    public static final String NOT_AVAILABLE = "3";

    private Animal animal;

    /**
     * Starts at the current time and keeps the last picked date, so reopening the picker starts
     * from that date.
     */
    private Calendar myCalendar = Calendar.getInstance();

    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_birth_title)
    TextView tvBirthTitle;
    @BindView(R.id.tv_birth_date)
    TextView tvBirthDate;
    @BindView(R.id.tv_identification)
    TextView tvIdentification;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_not_available)
    RadioButton rbNotAvaliable;
    @BindView(R.id.et_birth_date)
    EditText datePicker;
    @BindView(R.id.et_identifikasi)
    EditText etIdentifikasi;
    @BindView(R.id.rb_live)
    RadioButton rbLive;
    @BindView(R.id.rb_dead)
    RadioButton rbDead;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.btn_ok)
    Button btnEdit;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.btn_set_date)
    ImageButton btnDatePicker;

    private String allowEdit;

    public BirthFragment() {
    }

    /**
     * Both values go under keys prefixed with the class's simple name, such as
     * "BirthFragment.animalId"; onCreateView must read the same keys.
     */
    public static BirthFragment newInstance(Animal animal, String allowEdit) {

        Bundle args = new Bundle();
        args.putParcelable(BirthFragment.class.getSimpleName() + ".animalId", animal);
        args.putString(BirthFragment.class.getSimpleName() + ".allowEdit", allowEdit);
        BirthFragment fragment = new BirthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_birth, container, false);
        ButterKnife.bind(this, v);
        // Must run after ButterKnife.bind, because translate() writes to the bound views, which
        // are null before binding.
        translate();
        view = v;
        // getArguments() is only non-null when the fragment was built through newInstance.
        animal = getArguments().getParcelable(BirthFragment.class.getSimpleName() + ".animalId");
        allowEdit = getArguments().getString(BirthFragment.class.getSimpleName() + ".allowEdit");

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field starts with today's date from DateHelper until the user picks another.
        datePicker.setText(DateHelper.now());
        // The picker's month is zero-based, like Calendar.MONTH, so it is stored unchanged and
        // then formatted as yyyy-MM-dd for the field.
        DatePickerDialog.OnDateSetListener date = (view1, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            datePicker.setText(DateHelper.dateFormat("yyyy-MM-dd")
                    .format(myCalendar.getTime()));
        };
        // The icon button and the text field open the same picker, both seeded from myCalendar and
        // using the shared static context.
        btnDatePicker.setOnClickListener((view1) -> new DatePickerDialog(context, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show());
        datePicker.setOnClickListener((view1) -> new DatePickerDialog(context, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show());

        btnDatePicker.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        // Only the exact string "false" disables saving; null, empty or any other value leaves the
        // button enabled.
        if (allowEdit != null && !allowEdit.isEmpty() && allowEdit.equals("false")) {
            btnEdit.setEnabled(false);
        }

    }

    @Override
    public void translate() {
        super.translate();
        tvBirth.setText(StringResource.name(getActivity(),"birth",lang));
        // The heading and the title both use the "birth" key.
        tvBirthTitle.setText(StringResource.name(getActivity(),"birth",lang));
        tvBirthDate.setText(StringResource.name(getActivity(),"birth_date",lang));
        tvIdentification.setText(StringResource.name(getActivity(),"identification",lang));
        tvSex.setText(StringResource.name(getActivity(),"sex",lang));

        rbLive.setText(StringResource.name(getActivity(),"live",lang));
        rbMale.setText(StringResource.name(getActivity(),"male",lang));
        rbDead.setText(StringResource.name(getActivity(),"dead",lang));
        rbFemale.setText(StringResource.name(getActivity(),"female",lang));
        rbNotAvaliable.setText(StringResource.name(getActivity(),"not_avaliable",lang));
    }

    /**
     * Only the two text fields are cleared; the radio buttons keep their checked state.
     */
    private void clearData() {
        etIdentifikasi.setText("");
        datePicker.setText("");
    }

    private void sendingData() {
        // Checks stop at the first empty field, identification before date, and nothing is sent.
        if (!ValidateHelper.validate(getActivity(), etIdentifikasi, ValidateHelper.Type.EMPTY))
            return;
        if (!ValidateHelper.validate(getActivity(), datePicker, ValidateHelper.Type.EMPTY))
            return;
        String birthDate = datePicker.getText().toString();
        String calfId = etIdentifikasi.getText().toString();
        String sex = "";
        if (rbFemale.isChecked()) {
            sex = FEMALE;
        } else if (rbMale.isChecked()) {
            sex = MALE;
        } else {
            sex = NOT_AVAILABLE;
        }

        NewBirth birth = new NewBirth(getActivity());
        birth.setAnimalId(animal.getId());
        birth.setBirthDate(birthDate);
        birth.setCalfId(calfId);
        // The live flag is sent as the string "true" or "false".
        birth.setLive(rbLive.isChecked() ? "true" : "false");
        birth.setSex(sex);

        // The callback is registered before posting so load, response and failure events reach
        // this fragment.
        requestManager.setResponseInterface(this);
        // && binds tighter than ||, so the record is posted when Wi-Fi is connected and on, or
        // when broadband is on; otherwise it is kept offline.
        if (NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity()) || NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity())) {
            requestManager.postBirth(birth);
        } else {
            saveData(birth);
        }

        KeyboardHelper.hideKeyboard(getActivity());

    }

    private void saveData(NewBirth birth) {
        // The record is marked unsent before save(), then the form is cleared and the user is
        // shown success and moved on.
        birth.setIsSend(false);
        birth.save();
        clearData();
        Toast.makeText(getActivity(), getString(R.string.data_successfull), Toast.LENGTH_LONG).show();
        AnimalHistoryEventFragment.start(animal);
    }

    @OnClick(R.id.btn_help)
    public void helpClick() {
        // Opens help page "15".
        showHelp("15");
    }

    @OnClick(R.id.btn_ok)
    public void OkClick() {
        sendingData();
    }

    @Override
    public void onNoInternetConnection() {
        // Anchored on the view kept in onCreateView.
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
            Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, getString(R.string.error_system), Toast.LENGTH_SHORT).show();
        }
        // Navigation happens whether or not a result came back, and, unlike saveData, the form is
        // not cleared on this path.
        AnimalHistoryEventFragment.start(animal);
    }

    @Override
    public void onFailure(String error) {
        // A failure only shows the message, leaving the form filled in.
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishLoad() {
        progressDialog.hide();
    }
}
