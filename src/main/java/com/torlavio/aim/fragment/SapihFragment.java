/*
 * Records a date for one animal. The date field starts at today and can be changed through a date
 * picker limited to the span between the animal's birth date and now. OK checks that the field is
 * not empty, then posts the animal id and the date through requestManager when wifi or broadband
 * is available. A response clears the field, shows the result's message or a system error and
 * opens the animal history; a failure only shows its message.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavio.aim.R;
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

public class SapihFragment extends BaseFragment implements ResponseInterface<Result> {

    @BindView(R.id.tv_sapih_title)
    TextView tvSapihTitle;
    @BindView(R.id.et_sapih_date)
    EditText datePicker;
    @BindView(R.id.tv_sapih_date)
    TextView tvSapihDate;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.btn_set_date)
    ImageButton btnDatePicker;
    @BindView(R.id.btn_ok)
    Button btnEdit;

    /**
     * Holds the last picked date and starts at the current time; both dialogs open on it.
     */
    private Calendar myCalendar = Calendar.getInstance();

    private Animal animal;
    private String allowEdit;

    public static SapihFragment newInstance(Animal animal, String allowEdit) {
        Bundle args = new Bundle();
        args.putParcelable(SapihFragment.class.getSimpleName() + ".animalId", animal);
        args.putString(SapihFragment.class.getSimpleName() + ".allowEdit", allowEdit);
        SapihFragment fragment = new SapihFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sapih, container, false);
        ButterKnife.bind(this, view);

        translate();
        this.view = view;
        animal = getArguments().getParcelable(SapihFragment.class.getSimpleName() + ".animalId");
        allowEdit = getArguments().getString(SapihFragment.class.getSimpleName() + ".allowEdit");

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field starts with today's date, so OK works without opening the picker.
        datePicker.setText(DateHelper.now());

        // The dialog gives a zero-based month, which is what Calendar.MONTH expects, so it is
        // stored unchanged.
        DatePickerDialog.OnDateSetListener date = (view1, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Picked dates are formatted as year-month-day, for example 2020-03-05, the same as
            // the initial value from DateHelper.now.
            String myFormat = "yyyy-MM-dd";
            datePicker.setText(DateHelper.dateFormat(myFormat).format(myCalendar.getTime()));
        };

        // The icon button and the date field itself open identically configured dialogs.
        btnDatePicker.setOnClickListener(v -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            // Dates after the current time or before the animal's birth date cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.getDatePicker().setMinDate(DateHelper.toTimeMillis(animal.getDateBirth()));
            datePickerDialog.show();
        });

        datePicker.setOnClickListener(v -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.getDatePicker().setMinDate(DateHelper.toTimeMillis(animal.getDateBirth()));
            datePickerDialog.show();
        });

        btnDatePicker.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        // Only the exact string "false" disables the OK button; null, empty or any other value
        // leaves it enabled.
        if (allowEdit != null && !allowEdit.isEmpty() && allowEdit.equals("false")) {
            btnEdit.setEnabled(false);
        }
    }

    @Override
    public void translate() {
        super.translate();
        tvSapihTitle.setText(StringResource.name(getActivity(), "sapih", lang));
        tvSapihDate.setText(StringResource.name(getActivity(), "sapih_date", lang));
    }

    private void clearData() {
        datePicker.setText("");
    }

    private void sendingData() {
        // An empty date stops the send before any request is made.
        if (!ValidateHelper.validate(getActivity(), datePicker, ValidateHelper.Type.EMPTY)) {
            return;
        }

        String sapihDate = datePicker.getText().toString();

        requestManager.setResponseInterface(this);
        // && binds tighter than ||, so the request is posted when wifi is connected and on, or
        // when broadband is on.
        if (NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity()) || NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity())) {
            requestManager.postSapih(animal.getId(), sapihDate);
        }

        KeyboardHelper.hideKeyboard(getActivity());
    }

    @OnClick(R.id.btn_help)
    public void helpClick() {
        showHelp("15");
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
        // The progress dialog is shown here and hidden in onFinishLoad, so it spans the whole
        // request.
        progressDialog.setMessage(getString(R.string.login_message));
        progressDialog.show();
    }

    @Override
    public void onResponse(List<Result> dataList) {
        // The field is cleared before the result is read. RequestManager passes only a non-empty
        // list here; an empty one arrives in onFailure.
        clearData();
        Result result = dataList.get(0);
        if (result != null) {
            Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, getString(R.string.error_system), Toast.LENGTH_SHORT).show();
        }
        AnimalHistoryEventFragment.start(animal);
    }

    @Override
    public void onFailure(String message) {
        // Only the message is shown; the date stays in the field, so OK can be pressed again.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishLoad() {
        progressDialog.hide();
    }
}
