/*
 * Records a prostaglandin treatment date for one animal and posts it to the server. newInstance
 * puts the Animal and an allowEdit string into the arguments, and onCreateView reads them back
 * after binding the views and applying translated labels. onViewCreated prefills the date field
 * and wires a date picker to it. Tapping OK checks that the date is not empty, makes this fragment
 * the request callback and posts only when a network check passes. The ResponseInterface callbacks
 * then show progress, a toast with the result, and open the animal's history.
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

public class ProstaglandinFragment extends BaseFragment implements ResponseInterface<Result> {

    @BindView(R.id.et_prostaglandin_date)
    EditText datePicker;
    @BindView(R.id.btn_set_date)
    ImageButton btnDatePicker;
    @BindView(R.id.tv_prostaglandin_date)
    TextView tvProstaglandinDate;
    @BindView(R.id.tv_prostaglandin_title)
    TextView tvProstaglandinTitle;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.btn_ok)
    Button btnEdit;

    /**
     * Holds the last picked date. It starts at the current time, so the dialog first opens on
     * today, and each pick updates it so reopening the dialog shows the previous choice.
     */
    private Calendar myCalendar = Calendar.getInstance();
    private Animal animal;
    /**
     * This is kept as a string. Only the exact text "false" disables the OK button.
     */
    private String allowEdit;

    public static ProstaglandinFragment newInstance(Animal animal, String allowEdit) {

        Bundle args = new Bundle();
        // Keys are the class simple name plus a suffix, and onCreateView reads them back with the
        // same keys. The whole Parcelable Animal is stored under the ".animalId" key.
        args.putParcelable(ProstaglandinFragment.class.getSimpleName() + ".animalId", animal);
        args.putString(ProstaglandinFragment.class.getSimpleName() + ".allowEdit", allowEdit);

        ProstaglandinFragment fragment = new ProstaglandinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_prostaglandin, container, false);
        ButterKnife.bind(this, rootView);
        translate();
        this.view = rootView;

        // Read only after binding and translate(), so those steps must not rely on animal or
        // allowEdit.
        animal = getArguments().getParcelable(ProstaglandinFragment.class.getSimpleName() + ".animalId");
        allowEdit = getArguments().getString(ProstaglandinFragment.class.getSimpleName() + ".allowEdit");

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The field text, not myCalendar, is what gets posted. It starts as DateHelper.now() until
        // a date is picked.
        datePicker.setText(DateHelper.now());

        final DatePickerDialog.OnDateSetListener date = (view1, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // DatePickerDialog gives a zero-based month, as Calendar.MONTH expects, so it is
            // stored unchanged. For example, month index 2 on day 5 formats as "-03-05" after the
            // year.
            datePicker.setText(DateHelper.dateFormat("yyyy-MM-dd").format(myCalendar.getTime()));
        };

        // The image button and the text field both open the same dialog with the same listener,
        // seeded from myCalendar.
        btnDatePicker.setOnClickListener(view1 -> new DatePickerDialog(context, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show());

        datePicker.setOnClickListener(view1 -> new DatePickerDialog(context, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show());

        btnDatePicker.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        // A null, empty or any other value leaves the button enabled.
        if(allowEdit != null && !allowEdit.isEmpty() && allowEdit.equals("false")){
            btnEdit.setEnabled(false);
        }

    }

    @Override
    public void translate() {
        super.translate();
        tvProstaglandinTitle.setText(StringResource.name(getActivity(), "prostaglandin", lang));
        tvProstaglandinDate.setText(StringResource.name(getActivity(), "prostaglandin_date", lang));
    }

    private void clearData() {
        datePicker.setText("");
    }

    private void sendingData() {
        // An empty date stops here, before any listener is set or request is made.
        if (!ValidateHelper.validate(getActivity(), datePicker, ValidateHelper.Type.EMPTY))
            return;

        String prostaglandinDate = datePicker.getText().toString();

        // This is set before the post so that the load, response and failure callbacks below
        // receive this request.
        requestManager.setResponseInterface(this);
        // When neither network check passes, nothing is posted and no message is shown here. The
        // keyboard is still hidden.
        if ((NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity())) ||
                (NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity()))) {
            requestManager.postProstaglandin(animal.getId(), prostaglandinDate);
        }
        KeyboardHelper.hideKeyboard(getActivity());
    }

    @OnClick(R.id.btn_help)
    public void helpClick() {
        // Passes the help topic id "15" to showHelp.
        showHelp("15");
    }

    @OnClick(R.id.btn_ok)
    public void OkClick() {
        sendingData();
    }

    @Override
    public void onNoInternetConnection() {
        Snackbar.make(this.view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onStartLoad() {
        progressDialog.setMessage(getString(R.string.login_message));
        progressDialog.show();
    }

    @Override
    public void onResponse(List<Result> dataList) {
        // The date field is cleared before the result is reported, whether or not the result is
        // null.
        clearData();
        // RequestManager passes only a non-empty list here; a null first element shows the
        // generic error instead.
        Result result = dataList.get(0);
        if(result != null){
            Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(context, getString(R.string.error_system), Toast.LENGTH_SHORT).show();
        }

        // Opens the animal's history after either toast, so the screen is left even when the
        // server reports an error message.
        AnimalHistoryEventFragment.start(animal);
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishLoad() {
        // The dialog is hidden rather than dismissed, so onStartLoad can show the same dialog
        // again for the next request.
        progressDialog.hide();
    }
}
