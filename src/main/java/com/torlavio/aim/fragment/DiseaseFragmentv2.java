/*
 * Collects a disease report for one animal: a fixed first row plus any number of added rows for
 * signs, diagnoses and drug treatments, and a strip of attached photos. Each field opens a search
 * screen, and the picked item's id is written into the text of a CheckBox or Button in the same
 * row. On the OK button, sendingData reads those ids back out of the row views as JSON arrays and
 * builds a NewDeseaseReport. It posts the report when a Wi-Fi or broadband check passes, and
 * otherwise saves it locally. After a post that returns a case id and message id, the photos are
 * uploaded one at a time, each upload starting from the previous one's response.
 */
package com.torlavio.aim.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavio.aim.R;
import com.torlavio.aim.activity.BaseActivity;
import com.torlavio.aim.activity.SearchDiseaseActivity;
import com.torlavio.aim.activity.SearchSignActivity;
import com.torlavio.aim.activity.SearchTreatmentActivity;
import com.torlavio.aim.adapter.DiseaseImageAdapter;
import com.torlavio.aim.db.model.NewDeseaseReport;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.KeyboardHelper;
import com.torlavio.aim.helper.LoggerHelper;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.helper.ValidateHelper;
import com.torlavio.aim.model.DiseaseImage;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.AnimalDiseases;
import com.torlavio.aim.model.v1.AnimalDrug;
import com.torlavio.aim.model.v1.AnimalSigns;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.network.RequestManager;
import com.torlavio.aim.network.ResponseInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself receives the callbacks for the report post, while each image upload in
 * uploadImage gets its own anonymous listener.
 */
public class DiseaseFragmentv2 extends BaseFragment implements ResponseInterface<Result> {

    /**
     * Read from the arguments in onCreate; its id goes into the report and it is passed to
     * AnimalHistoryEventFragment when a flow ends.
     */
    private Animal animal;
    @BindView(R.id.edittext_sign)
    AppCompatEditText actSigns;
    @BindView(R.id.edittext_diagnosa)
    AppCompatEditText actDiagnosis;
    @BindView(R.id.edittext_treatment)
    AppCompatEditText actTreatment;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.btn_ok)
    Button btnEdit;
    @BindView(R.id.bt_plus_sign)
    Button btnPlusSign;
    @BindView(R.id.bt_plus_diagnosis)
    Button btnPlusDiagnosis;
    @BindView(R.id.bt_plus_treatment)
    Button btnPlusTreatment;
    @BindView(R.id.et_dose)
    EditText etDoseTreatment;

    /**
     * These CheckBox and Button texts hold the ids set by onActivityResult rather than labels, and
     * signData, diagnosisData and drugsData read them back.
     */
    @BindView(R.id.btn_val_diag)
    CheckBox btnValDiag;
    @BindView(R.id.btn_val_sign)
    CheckBox btnValSign;

    @BindView(R.id.btn_val_id)
    Button btnVal;

    @BindView(R.id.tv_dose_unit)
    TextView tvDoseTreatment;


    /**
     * The three sections' containers for rows added by the plus buttons. The data methods cast
     * every child to LinearLayout, so only LinearLayout rows may be added here.
     */
    private LinearLayout mContainerView;
    private LinearLayout mDiagnosisView;
    private LinearLayout mTreatmentView;

    /**
     * The row widgets that the next search result is written into. Each field's click listener
     * sets them just before starting its search, and onActivityResult reads them, so a result
     * always lands in the row whose field was last tapped.
     */
    private Button activeBtnValue;
    private TextView activeTvDoseUnit;
    private CheckBox activeBtnValueSign;
    private CheckBox activeBtnValueDiagnose;

    private AppCompatEditText activeSign;
    private AppCompatEditText activeDiagnose;
    private AppCompatEditText activeTreatment;

    /**
     * The newest row of each section. The plus buttons check it before adding a row, and
     * sendingData checks the sign and diagnosis ones before sending.
     */
    private AppCompatEditText lastSign;
    private AppCompatEditText lastDiagnose;
    private AppCompatEditText lastTreatment;
    private EditText lastEtDose;


    /**
     * Built in sendingData and kept so that a failed or incomplete response can still save it
     * locally through saveData.
     */
    private NewDeseaseReport deseaseReport;

    private DiseaseImageAdapter diseaseImageAdapter;
    /**
     * Kept in the same order as the adapter's items, because item clicks and upload positions
     * index into this list.
     */
    private List<DiseaseImage> diseaseImages = new ArrayList<>();
    /**
     * Only the exact string "false" disables the OK button in initView; null or any other value
     * leaves it enabled.
     */
    private String allowEdit;
    @BindView(R.id.tv_signs)
    TextView tvSigns;
    @BindView(R.id.tv_diagnosis)
    TextView tvDiagnosis;
    @BindView(R.id.tv_disease_treatment)
    TextView tvDiseaseTreatment;
    @BindView(R.id.tv_treatment_drug)
    TextView tvTreatmentDrug;
    @BindView(R.id.tv_images)
    TextView tvImages;

    @Override
    public void translate() {
        super.translate();
        // Each label is looked up by name and the lang field. This runs from onCreateView after
        // ButterKnife.bind, because it writes into bound TextViews.
        tvDiagnosis.setText(StringResource.name(getActivity(), "diagnosis", lang));
        tvDiseaseTreatment.setText(StringResource.name(getActivity(), "disease_treatment", lang));
        tvImages.setText(StringResource.name(getActivity(), "images", lang));
        tvSigns.setText(StringResource.name(getActivity(), "signs", lang));
        tvTreatmentDrug.setText(StringResource.name(getActivity(), "treatment_drug", lang));
    }

    @BindView(R.id.rv_image)
    RecyclerView rvAnimalPane;


    /**
     * The whole Animal parcelable is stored under the ".animalId" key; onCreate reads both
     * arguments back with the same class-name prefix.
     */
    public static DiseaseFragmentv2 newInstance(Animal animal, String allowEdit) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(DiseaseFragmentv2.class.getSimpleName() + ".animalId", animal);
        bundle.putString(DiseaseFragmentv2.class.getSimpleName() + ".allowEdit", allowEdit);
        DiseaseFragmentv2 fragment = new DiseaseFragmentv2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is expected to be non-null here, as newInstance always sets it.
        animal = getArguments().getParcelable(DiseaseFragmentv2.class.getSimpleName() + ".animalId");
        allowEdit = getArguments().getString(DiseaseFragmentv2.class.getSimpleName() + ".allowEdit");
        // The adapter is created before the view exists so that initView can attach it and
        // onCameraClicked can add to it.
        diseaseImageAdapter = new DiseaseImageAdapter(getActivity());


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diseasev2, container, false);
        // The order matters: bind fills the @BindView fields, and view must be stored before
        // initView looks up the containers through it.
        ButterKnife.bind(this, view);
        this.view = view;
        translate();
        initView();
        return view;
    }

    private void initView() {

        mContainerView = view.findViewById(R.id.parent_view);
        mDiagnosisView = view.findViewById(R.id.diagnosis_view);
        mTreatmentView = view.findViewById(R.id.treatment_view);
        // The fixed row's field points the active widgets at the fixed row's CheckBox, so the
        // search result fills this row.
        actSigns.setOnClickListener(view -> {
            activeSign = actSigns;
            activeBtnValueSign = btnValSign;
            SearchSignActivity.start(this);
        });

        actDiagnosis.setOnClickListener(view -> {
            activeDiagnose = actDiagnosis;
            activeBtnValueDiagnose = btnValDiag;
            SearchDiseaseActivity.start(this);
        });

        actTreatment.setOnClickListener(view -> {
            activeTreatment = actTreatment;
            activeBtnValue = btnVal;
            activeTvDoseUnit = tvDoseTreatment;
            SearchTreatmentActivity.start(this);
        });

        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        btnPlusSign.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        btnPlusDiagnosis.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        btnPlusTreatment.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        // For example, with allowEdit "true" or null the OK button stays enabled; only "false"
        // disables it.
        if (allowEdit != null &&
                !allowEdit.isEmpty() &&
                allowEdit.equals("false")
        ) {
            btnEdit.setEnabled(false);
        }
        // The last fields start at the fixed first row. A plus button only adds a row when the
        // current last row is filled in.
        lastTreatment = actTreatment;
        lastDiagnose = actDiagnosis;
        lastSign = actSigns;
        lastEtDose = etDoseTreatment;

        // validate returns true on failure, so a new row is added only when the last row passes.
        btnPlusSign.setOnClickListener(view -> {
            boolean isInvalid = validate(lastSign);
            if (!isInvalid) {
                inflateEditRow();
            }

        });

        btnPlusDiagnosis.setOnClickListener(view -> {
            boolean isInvalid = validate(lastDiagnose);
            if (!isInvalid) {
                inflateDiagnosisRow();
            }
        });

        btnPlusTreatment.setOnClickListener(view -> {

            boolean isInvalid = validate(lastTreatment, lastEtDose);
            if (!isInvalid) {
                inflateTreatmentRow();
            }

        });

        // The photos scroll horizontally. The adapter's position equals the index in
        // diseaseImages, because both are filled and rebuilt together.
        rvAnimalPane.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvAnimalPane.setHasFixedSize(true);
        rvAnimalPane.setAdapter(diseaseImageAdapter);

        diseaseImageAdapter.setOnItemClickListener((view, position) -> {
            DiseaseImage diseaseImage = diseaseImages.get(position);
            showDialogImage(diseaseImage.getBitmap(), position);
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed search changes nothing, and the active widgets keep pointing at
        // the row that started it.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Each request code is paired with the search activity whose simple class name keys the
        // extra. The picked name goes into the field and its id into the paired hidden widget.
        if (requestCode == 9876) {
            AnimalSigns result = data.getParcelableExtra(SearchSignActivity.class.getSimpleName());
            activeSign.setText(result.getSign());
            activeBtnValueSign.setText(result.getId());
        } else if (requestCode == 7896) {
            AnimalDiseases result = data.getParcelableExtra(SearchDiseaseActivity.class.getSimpleName());
            activeDiagnose.setText(result.getDiseases());
            activeBtnValueDiagnose.setText(result.getId());
        } else if (requestCode == 8976) {
            AnimalDrug result = data.getParcelableExtra(SearchTreatmentActivity.class.getSimpleName());
            activeTreatment.setText(result.getName());
            activeBtnValue.setText(result.getId());
            // The drug's dose units are shown next to the dose field of the same row.
            activeTvDoseUnit.setText(result.getDoseunits());
        }
    }

    private void inflateEditRow() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The row is inflated without a parent, so the layout's root LayoutParams are not applied
        // until addView attaches it.
        View rowView = layoutInflater.inflate(R.layout.row_sigus, null);
        AppCompatEditText actvSigus = rowView.findViewById(R.id.edittext_sign);
        CheckBox btnVal = rowView.findViewById(R.id.btn_val_sign);
        Button btMin = rowView.findViewById(R.id.bt_min);
        btMin.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        // Captures this row's own field and CheckBox, so a later result is written into this row
        // and not the fixed one.
        actvSigus.setOnClickListener(view -> {
            activeSign = actvSigus;
            activeBtnValueSign = btnVal;
            SearchSignActivity.start(this);
        });

        btMin.setOnClickListener(v -> {

            // The minus button's direct parent is the row root, so this removes the whole row.
            mContainerView.removeView((View) v.getParent());

            // lastSign then goes to the newest row still shown (the fixed row when none is left),
            // so the next plus press checks a row that still exists.
            View newest = mContainerView.getChildAt(mContainerView.getChildCount() - 1);
            lastSign = newest != null ? newest.findViewById(R.id.edittext_sign) : actSigns;
        });

        // The new row becomes the one the next plus press must validate.
        lastSign = actvSigus;

        // Adding at index getChildCount appends the row, so rows keep the order they were added
        // in, and signData returns them in that order.
        mContainerView.addView(rowView, mContainerView.getChildCount());

    }

    private void inflateDiagnosisRow() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // This follows the same pattern as inflateEditRow, but for the diagnosis container and its
        // own view ids.
        View rowView = layoutInflater.inflate(R.layout.row_diagnosis, null);
        AppCompatEditText actvDiagnosis = rowView.findViewById(R.id.edittext_diagnosa);
        CheckBox btnVal = rowView.findViewById(R.id.btn_val_diag);
        Button btMin = rowView.findViewById(R.id.bt_min_diagnosis);
        btMin.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        actvDiagnosis.setOnClickListener(view -> {
            activeDiagnose = actvDiagnosis;
            activeBtnValueDiagnose = btnVal;
            SearchDiseaseActivity.start(this);
        });

        btMin.setOnClickListener(v -> {
            mDiagnosisView.removeView((View) v.getParent());
            View newest = mDiagnosisView.getChildAt(mDiagnosisView.getChildCount() - 1);
            // Falls back to the fixed diagnosis field once every added row is gone.
            lastDiagnose = newest != null ? newest.findViewById(R.id.edittext_diagnosa) : actDiagnosis;
        });

        lastDiagnose = actvDiagnosis;

        mDiagnosisView.addView(rowView, mDiagnosisView.getChildCount());

    }

    private void inflateTreatmentRow() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The treatment row has a name field, a dose field, a dose-unit label and a Button whose
        // text holds the picked drug id.
        View rowView = layoutInflater.inflate(R.layout.row_treatment_v2, null);
        AppCompatEditText autoComplete = rowView.findViewById(R.id.edittext_treatment);
        TextView tvDoseUnit = rowView.findViewById(R.id.tv_dose_unit);
        EditText editText = rowView.findViewById(R.id.et_dose);
        Button btMin = rowView.findViewById(R.id.bt_min_treatment);
        Button btnVal = rowView.findViewById(R.id.tv_val_id);
        btMin.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        autoComplete.setOnClickListener(view -> {
            activeTreatment = autoComplete;
            activeBtnValue = btnVal;
            activeTvDoseUnit = tvDoseUnit;
            SearchTreatmentActivity.start(this);
        });

        btMin.setOnClickListener(v -> {

            // Here the minus button sits one layout below the row root, so its grandparent is the
            // row removed from mTreatmentView.
            mTreatmentView.removeView((View) v.getParent().getParent());

            View newest = mTreatmentView.getChildAt(mTreatmentView.getChildCount() - 1);
            lastTreatment = newest != null ? newest.findViewById(R.id.edittext_treatment) : actTreatment;
            // The dose field moves with the treatment field, so the plus check always tests a
            // matching pair from one row.
            lastEtDose = newest != null ? newest.findViewById(R.id.et_dose) : etDoseTreatment;
        });

        lastTreatment = autoComplete;
        lastEtDose = editText;

        mTreatmentView.addView(rowView, mTreatmentView.getChildCount());

    }


    // Returns true when the field fails validation.
    private boolean validate(AppCompatEditText autoComplete) {
        // ValidateHelper returns true for a valid field; the result is inverted for the callers.
        boolean isValid = ValidateHelper.validate(getActivity(), autoComplete, ValidateHelper.Type.EMPTY);
        if (!isValid) {
            return true;
        }
        return false;
    }

    // Returns true when either field fails validation.
    private boolean validate(AppCompatEditText autoComplete, EditText editText) {
        boolean isValid = ValidateHelper.validate(getActivity(), autoComplete, ValidateHelper.Type.EMPTY);
        // Because of the short-circuit, the dose field is not checked when the drug field already
        // fails.
        isValid = isValid && ValidateHelper.validate(getActivity(), editText, ValidateHelper.Type.EMPTY);
        if (!isValid) {
            return true;
        }
        return false;
    }


    private void saveData(NewDeseaseReport deseaseReport) {
        // Dismissing first covers the response paths, where the progress dialog may be showing. On
        // the offline path it is called without the dialog having been shown.
        progressDialog.dismiss();
        // The report is stored with its sent flag set to false.
        deseaseReport.setIsSend(false);
        deseaseReport.save();
        Toast.makeText(getActivity(), getString(R.string.data_successfull), Toast.LENGTH_LONG).show();
        // Each path that ends the flow, whether saved, posted without images or after the last
        // upload, moves on to the animal's history screen.
        AnimalHistoryEventFragment.start(animal);
    }

    @Override
    public void onNoInternetConnection() {
        Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onStartLoad() {
        progressDialog.setMessage(getString(R.string.login_message));
        // One step for the report post plus one per image. For example, 3 images give a maximum of
        // 4.
        progressDialog.setMax(diseaseImages.size() + 1);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onFinishLoad() {
    }

    @Override
    public void onResponse(List<Result> dataList) {
        // Only the first result is looked at; RequestManager passes only a non-empty list here.
        Result result = dataList.get(0);
        if (result != null) {
            // The image uploads need both a case id and a message id. Without them the report is
            // saved locally, as for a null result.
            if (result.getCaseid() != null &&
                    !result.getCaseid().isEmpty() &&
                    result.getMsgid() != null &&
                    !result.getMsgid().isEmpty()) {

                if (diseaseImages != null && diseaseImages.size() > 0) {
                    uploadImage(result.getCaseid(), result.getMsgid(), 0);
                    // Progress 1 marks the report as done while image 0 uploads. With 3 images it
                    // then goes to 2 and 3 as responses for images 0 and 1 arrive.
                    progressDialog.setProgress(1);
                } else {
                    // Without images the post itself finishes the flow, showing the server's
                    // result text.
                    Toast.makeText(getActivity(), result.getResult(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    AnimalHistoryEventFragment.start(animal);
                }

            } else {
                saveData(deseaseReport);
                Toast.makeText(getActivity(), getString(R.string.saved_message) + " \n" +
                        getString(R.string.error_1) + " " + getString(R.string.error_system), Toast.LENGTH_SHORT).show();
            }
        } else {
            saveData(deseaseReport);
            Toast.makeText(getActivity(), getString(R.string.saved_message) + " \n" +
                    getString(R.string.error_1) + " " + getString(R.string.error_system), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(String message) {
        // A failed post still keeps the report by saving it locally, and the toast adds the
        // failure message.
        saveData(deseaseReport);
        Toast.makeText(getActivity(), getString(R.string.saved_message) + " \n" +
                getString(R.string.error_1) + " " + message, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btn_ok)
    public void OkClick() {
        sendingData();
    }

    @OnClick(R.id.btn_help)
    public void helpClick() {
        showHelp("18");
    }

    private void sendingData() {
        // Only the newest sign and diagnosis rows are checked; treatments are not required to
        // send.
        boolean isValid = ValidateHelper.validate(getActivity(), lastSign, ValidateHelper.Type.EMPTY);
        if (!isValid) return;
        isValid = ValidateHelper.validate(getActivity(), lastDiagnose, ValidateHelper.Type.EMPTY);
        if (!isValid) return;

        // The drug array is built here for the log and built again below for the report.
        String drugsdata = drugsData().toString();
        LoggerHelper.warning(drugsdata);

        deseaseReport = new NewDeseaseReport(getActivity());
        deseaseReport.setAnimalId(animal.getId());
        // Each array is serialised as a JSON string for the report fields.
        deseaseReport.setSigus(signData().toString());
        deseaseReport.setDiagnosis(diagnosisData().toString());
        deseaseReport.setRoutine(drugsData().toString());

        // This is set before posting, so the report's callbacks (onStartLoad, onResponse,
        // onFailure) come to this fragment.
        requestManager.setResponseInterface(this);

        // Because && binds tighter than ||, this reads as (Wi-Fi connected and on) or broadband
        // on. Only when neither holds is the report saved locally without a post.
        if (NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity()) ||
                NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity())) {
            showAlert();
        } else {
            saveData(deseaseReport);
        }
        // The keyboard is hidden on both paths.
        KeyboardHelper.hideKeyboard(getActivity());
    }

    @OnClick(R.id.ib_camera)
    public void onCameraClicked() {
        // One DiseaseImage per pick. It gets its bitmap and its file from separate callbacks on
        // the same object.
        final DiseaseImage image = new DiseaseImage();
        ((BaseActivity) getActivity()).selectImage(new BaseActivity.TakePhotoListener() {
            @Override
            public void onImageCapturing(Bitmap bitmap) {
                image.setBitmap(bitmap);
            }

            @Override
            public void onResultImageFile(File file) {
                // An image is kept only when a file came back; a null file leaves both lists
                // unchanged.
                if (file != null) {
                    image.setFile(file);
                    // Adding to the list and to the adapter together keeps their indexes aligned
                    // for clicks and uploads.
                    diseaseImages.add(image);
                    diseaseImageAdapter.add(image);
                    diseaseImageAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), "Please select another image", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showAlert() {
        // With images attached the report is posted at once; without images the user is asked to
        // confirm first.
        if (diseaseImages != null && diseaseImages.size() > 0) {
            requestManager.postDisease(deseaseReport);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(StringResource.name(getActivity(), "sure_disease", lang));
            // There is no negative button, so dismissing the dialog sends nothing and nothing is
            // saved.
            builder.setPositiveButton(StringResource.name(getActivity(), "yes", lang), (dialogInterface, i) -> {
                requestManager.postDisease(deseaseReport);

            });
            AlertDialog diag = builder.create();
            diag.show();
        }
    }

    private void uploadImage(String caseId, String msgId, int pos) {
        // Each image gets its own RequestManager and listener, capturing the case id and message
        // id for every later step.
        RequestManager uploadImage = new RequestManager(getActivity());
        uploadImage.setResponseInterface(new ResponseInterface<Result>() {
            @Override
            public void onNoInternetConnection() {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStartLoad() {
                LoggerHelper.wtf("Upload!");
            }

            @Override
            public void onFinishLoad() {
            }

            @Override
            public void onResponse(List<Result> dataList) {
                // The server's message is expected to hold the index of the image just stored. The
                // chain continues from that index, not from the pos argument.
                Result result = dataList.get(0);
                if (result != null) {
                    // The chain only advances when the message parses as an integer; isParsable
                    // also returns false for null.
                    if (isParsable(result.getMessage())) {
                        Integer pos = Integer.parseInt(result.getMessage());
                        Integer next = pos + 1;
                        // For example, with 3 images a message of "1" gives next 2, so image 2 is
                        // sent. A message of "2" gives next 3, which ends the flow.
                        if (next < diseaseImages.size()) {
                            progressDialog.setProgress(next + 1);
                            uploadImage(caseId, msgId, next);
                        } else {
                            Toast.makeText(getActivity(), result.getResult(), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            AnimalHistoryEventFragment.start(animal);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                progressDialog.dismiss();
                if (message.contains("Message:")) {
                    // The text after the first colon is taken as the index. For example,
                    // "Message:2" yields "2", which buildAlert parses.
                    String pos = message.split(":")[1];
                    buildAlert(caseId, msgId, pos);
                } else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        DiseaseImage diseaseImage = diseaseImages.get(pos);
        // The index is sent as a string, and the server echoes it back in the message read above.
        uploadImage.postDiseaseImage(diseaseImage.getFile(), caseId, msgId, String.valueOf(pos));
    }

    private void buildAlert(final String caseId, final String msgId, final String pos) {
        // The dialog cannot be cancelled, so the user must choose yes or no.
        android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(getActivity()).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(StringResource.name(getActivity(), "failed_upload", lang));
        alertDialog.setButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE, StringResource.name(getActivity(), "yes", lang),
                (dialog, which) -> {
                    if (pos != null) {
                        // Yes continues with the image after the failed one. For example, failed
                        // index "1" with 3 images uploads image 2; failed index "2" uploads
                        // nothing. A non-numeric pos would throw NumberFormatException here.
                        Integer next = Integer.parseInt(pos) + 1;
                        if (next < diseaseImages.size()) {
                            progressDialog.setProgress(next + 1);
                            uploadImage(caseId, msgId, next);
                        }
                    }
                    dialog.dismiss();

                });
        // No stops the chain; the progress dialog was already dismissed in onFailure.
        alertDialog.setButton(android.support.v7.app.AlertDialog.BUTTON_NEGATIVE, StringResource.name(getActivity(), "no", lang),
                (dialogInterface, i) -> dialogInterface.dismiss());
        alertDialog.show();
    }

    private void showDialogImage(Bitmap bitmap, final int pos) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setPositiveButton("OK", (dialog1, which) -> {

        }).setNegativeButton(StringResource.name(getActivity(), "remove", lang), (dialog1, which) -> {
            // pos is the adapter position at click time. The adapter is then rebuilt from the
            // list, so the two stay in the same order.
            diseaseImages.remove(pos);
            diseaseImageAdapter.clear();
            diseaseImageAdapter.addAll(diseaseImages);
            diseaseImageAdapter.notifyDataSetChanged();
        });
        android.support.v7.app.AlertDialog dialog = builder.create();
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_image, null);
        ImageView image = dialogLayout.findViewById(R.id.iv_image);
        // The ImageView is sized to the bitmap's pixel width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        image.setLayoutParams(layoutParams);
        image.setImageBitmap(bitmap);
        dialog.setView(dialogLayout);
        // The no-title feature must be requested before show, or the window rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * Integer.parseInt throws NumberFormatException on null, empty, non-digit or out-of-range text
     * such as "99999999999", so each of those returns false.
     */
    public static boolean isParsable(String input) {
        boolean parsable = true;
        try {
            Integer.parseInt(input);
        } catch (NumberFormatException e) {
            parsable = false;
        }
        return parsable;
    }

    private JSONArray signData() {


        List<String> valList = new ArrayList<>();
        // Every CheckBox text in each added row is collected in display order, including empty
        // ones where no sign was picked.
        for (int i = 0; i < mContainerView.getChildCount(); i++) {
            LinearLayout nextChild = (LinearLayout) mContainerView.getChildAt(i);
            for (int o = 0; o < nextChild.getChildCount(); o++) {
                View grandChild = nextChild.getChildAt(o);
                if (grandChild instanceof CheckBox) {
                    String ch1Text = ((CheckBox) grandChild).getText().toString();
                    valList.add(ch1Text);
                }
            }
        }


        // The fixed row's id comes first. For example, a fixed id "4" and added rows "7" and "9"
        // give ["4","7","9"].
        JSONArray array = new JSONArray();
        String firstKey = btnValSign.getText().toString();
        array.put(firstKey);
        for (int i = 0; i < valList.size(); i++) {
            String key = valList.get(i);
            array.put(key);
        }

        return array;
    }

    /**
     * This mirrors signData: the fixed diagnosis id comes first, then each added row's CheckBox
     * text in display order.
     */
    private JSONArray diagnosisData() {


        List<String> valList = new ArrayList<>();
        for (int i = 0; i < mDiagnosisView.getChildCount(); i++) {
            LinearLayout nextChild = (LinearLayout) mDiagnosisView.getChildAt(i);
            for (int o = 0; o < nextChild.getChildCount(); o++) {
                View grandChild = nextChild.getChildAt(o);
                if (grandChild instanceof CheckBox) {
                    String ch1Text = ((CheckBox) grandChild).getText().toString();
                    valList.add(ch1Text);
                }
            }
        }


        JSONArray array = new JSONArray();
        String firstKey = btnValDiag.getText().toString();
        array.put(firstKey);
        for (int i = 0; i < valList.size(); i++) {
            String key = valList.get(i);
            array.put(key);
        }

        return array;
    }


    /**
     * Drug ids are read from Buttons that are direct children of a row. Doses are read from
     * EditTexts two LinearLayouts deeper in the same row.
     */
    private JSONArray drugsData() {
        List<String> keyList = new ArrayList<>();
        List<String> valList = new ArrayList<>();
        for (int i = 0; i < mTreatmentView.getChildCount(); i++) {
            LinearLayout nextChild = (LinearLayout) mTreatmentView.getChildAt(i);
            for (int o = 0; o < nextChild.getChildCount(); o++) {
                View grandChild = nextChild.getChildAt(o);

                if (grandChild instanceof Button) {
                    // Every row adds one id and one dose, even empty ones, so the two lists pair
                    // up by index.
                    keyList.add(((Button) grandChild).getText().toString());
                } else if (grandChild instanceof LinearLayout) {
                    LinearLayout nextChild1 = (LinearLayout) grandChild;
                    for (int z = 0; z < nextChild1.getChildCount(); z++) {
                        View grandChild1 = nextChild1.getChildAt(z);

                        if (grandChild1 instanceof LinearLayout) {
                            LinearLayout nextChild2 = (LinearLayout) grandChild1;
                            for (int r = 0; r < nextChild2.getChildCount(); r++) {

                                View grandChild3 = nextChild2.getChildAt(r);

                                // Only EditTexts at exactly this depth are read as doses; deeper
                                // or shallower ones are not visited.
                                if (grandChild3 instanceof EditText) {
                                    valList.add(((EditText) grandChild3).getText().toString());
                                }
                            }

                        }

                    }

                }

            }

        }


        JSONArray array = new JSONArray();

        try {

            String firstKey = btnVal.getText().toString();
            String firstVal = etDoseTreatment.getText().toString();
            // The fixed row gates everything: if its id or dose is empty, the array stays empty
            // and the added rows are ignored.
            if (!firstKey.isEmpty() && !firstVal.isEmpty()) {
                JSONObject obj = new JSONObject();
                obj.put("drug_id", firstKey);
                obj.put("dose", firstVal);
                array.put(obj);

                for (int i = 0; i < keyList.size(); i++) {
                    // Like the fixed row, an added row is sent only with both its id and its dose.
                    if (keyList.get(i).isEmpty() || valList.get(i).isEmpty()) continue;
                    JSONObject jsonObject = new JSONObject();
                    // For example, fixed ("12","5") with added rows ("3","") and ("8","2") gives
                    // [{"drug_id":"12","dose":"5"},{"drug_id":"8","dose":"2"}].
                    jsonObject.put("drug_id", keyList.get(i));
                    jsonObject.put("dose", valList.get(i));
                    array.put(jsonObject);
                }
            }


        } catch (JSONException e) {
            // On a JSONException the objects already added are kept, and the partial array is
            // returned.
            e.printStackTrace();
        }


        return array;
    }





}
