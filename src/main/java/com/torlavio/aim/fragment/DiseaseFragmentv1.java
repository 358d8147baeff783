/*
 * Collects a disease report for one animal, made of signs, diagnoses, drug treatments with doses,
 * and photos, then either posts it or stores it locally. Each section has a fixed first row plus
 * rows inflated into its own container, and the lastSign, lastDiagnose, lastTreatment and
 * lastEtDose fields track the newest row so that a plus button adds a row only when that row is
 * filled. On OK, the chosen ids are gathered from the rows into JSON arrays and a NewDeseaseReport
 * is built. When online it is posted, and the server reply starts a chain that uploads the photos
 * one at a time; being offline, a failure or an incomplete reply saves it locally instead.
 */
package com.torlavio.aim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import com.torlavio.aim.model.v1.AutoCompleteObject;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.network.RequestManager;
import com.torlavio.aim.network.ResponseInterface;
import com.torlavio.aim.widget.AutoComplete;
import com.torlavio.aim.widget.DocoAutoComplete;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseFragmentv1  extends BaseFragment implements ResponseInterface<Result> {

    @BindView(R.id.tv_disease_treatment)
    TextView tvDiseaseTreatment;
    @BindView(R.id.tv_signs)
    TextView tvSigns;
    @BindView(R.id.tv_diagnosis)
    TextView tvDiagnosis;
    @BindView(R.id.tv_treatment_drug)
    TextView tvTreatmentDrug;
    @BindView(R.id.tv_dose_unit)
    TextView tvDoseTreatment;
    @BindView(R.id.tv_images)
    TextView tvImages;

    /**
     * Image pane
     */
    @BindView(R.id.rv_image)
    RecyclerView rvAnimalPane;

    @BindView(R.id.ll_save)
    LinearLayout llSave;

    /**
     * Holds the same DiseaseImage objects as diseaseImages, in the same order, so an adapter
     * position is also an index into that list.
     */
    private DiseaseImageAdapter diseaseImageAdapter;

    /**
     * End image pane
     */

    @BindView(R.id.actv_sigus)
    DocoAutoComplete actSigus;

    @BindView(R.id.btn_val_sign)
    CheckBox btnValSign;

    @BindView(R.id.bt_plus_sign)
    Button btnPlusSign;

    @BindView(R.id.actv_diagnosis)
    DocoAutoComplete actDiagnosis;

    @BindView(R.id.btn_val_diag)
    CheckBox btnValDiag;

    @BindView(R.id.btn_ok)
    Button btnEdit;

    @BindView(R.id.bt_plus_diagnosis)
    Button btnPlusDiagnosis;

    @BindView(R.id.actv_treatment)
    DocoAutoComplete actTreatment;

    @BindView(R.id.btn_val_id)
    Button btnVal;

    @BindView(R.id.bt_plus_treatment)
    Button btnPlusTreatment;

    @BindView(R.id.et_dose)
    EditText etDoseTreatment;

    /**
     * signData, diagnosisData and drugsData read the fixed rows' ids from the bound fields and the
     * added rows from these containers.
     */
    private LinearLayout mContainerView;
    private LinearLayout mDiagnosisView;
    private LinearLayout mTreatmentView;

    /**
     * Built anew on each OK press and kept in a field so the asynchronous callbacks, onResponse
     * and onFailure, can save this same report locally.
     */
    private NewDeseaseReport deseaseReport;

    /**
     * These point at the newest input of each section. They start at the fixed rows, are moved by
     * the inflate methods and their remove handlers, and are what the plus buttons and sendingData
     * validate.
     */
    private DocoAutoComplete lastSign;
    private DocoAutoComplete lastDiagnose;
    private DocoAutoComplete lastTreatment;
    private EditText lastEtDose;

    private Animal animal;
    private String allowEdit;

    /**
     * Photos in the order they were added; both the adapter position and the upload index sent to
     * the server index into this list.
     */
    private List<DiseaseImage> diseaseImages = new ArrayList<DiseaseImage>();

    /**
     * Packs the animal and the edit flag into the arguments bundle under keys built from the class
     * name; onCreate reads them back with the same keys, so both places must change together.
     */
    public static DiseaseFragmentv1 newInstance(Animal animal, String allowEdit) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(DiseaseFragmentv1.class.getSimpleName() + ".animalId", animal);
        bundle.putString(DiseaseFragmentv1.class.getSimpleName() + ".allowEdit", allowEdit);

        DiseaseFragmentv1 fragment = new DiseaseFragmentv1();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void translate() {
        // Sets each section label from StringResource in the current language. It is called from
        // onCreateView after ButterKnife.bind, because the bound view fields are null before that.
        super.translate();
        tvDiagnosis.setText(StringResource.name(getActivity(), "diagnosis", lang));
        tvDiseaseTreatment.setText(StringResource.name(getActivity(), "disease_treatment", lang));
        tvImages.setText(StringResource.name(getActivity(), "images", lang));
        tvSigns.setText(StringResource.name(getActivity(), "signs", lang));
        tvTreatmentDrug.setText(StringResource.name(getActivity(), "treatment_drug", lang));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animal = getArguments().getParcelable(DiseaseFragmentv1.class.getSimpleName() + ".animalId");
        allowEdit = getArguments().getString(DiseaseFragmentv1.class.getSimpleName() + ".allowEdit");

        // Created once per fragment instance rather than per view, so the adapter lives as long as
        // diseaseImages does.
        diseaseImageAdapter = new DiseaseImageAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diseasev1, container, false);
        ButterKnife.bind(this, view);

        // Kept in the base-class field so that onNoInternetConnection has a view to anchor its
        // Snackbar.
        this.view = view;

        translate();

        // These containers are found by id rather than bound; the plus-button and remove handlers
        // add rows to them and remove rows from them.
        mContainerView = view.findViewById(R.id.parent_view);
        mDiagnosisView = view.findViewById(R.id.diagnosis_view);
        mTreatmentView = view.findViewById(R.id.treatment_view);

        initView();

        return view;
    }

    private void initView() {
        // Suggestion lists come from the arrays stored by preferenceHelper; a missing or empty
        // list leaves the field with no suggestions.
        final ArrayList<AutoCompleteObject> autoCompleteObjects = new ArrayList<AutoCompleteObject>();
        final List<AnimalSigns> animalSignses =
                preferenceHelper.getList(AnimalSigns.class.getSimpleName(), AnimalSigns[].class);
        if (animalSignses!=null && animalSignses.size()>0) {
            for (AnimalSigns signs:animalSignses) {
                autoCompleteObjects.add(new AutoCompleteObject(signs.getId(), signs.getSign()));
            }
        }

        final AutoComplete autoComplete = new AutoComplete(getActivity(), actSigus, autoCompleteObjects);
        // Picking a suggestion shows its name and writes its id into the check box's text, which
        // is where signData later reads the id from.
        autoComplete.setListener(object -> {
            actSigus.setText(object.getName());
            btnValSign.setText(object.getId());
        });

        final ArrayList<AutoCompleteObject> diagnos = new ArrayList<AutoCompleteObject>();
        final List<AnimalDiseases> animalDiseases =
                preferenceHelper.getList(AnimalDiseases.class.getSimpleName(), AnimalDiseases[].class);
        if (animalDiseases!=null && animalDiseases.size()>0) {
            for (AnimalDiseases diseases:animalDiseases) {
                diagnos.add(new AutoCompleteObject(diseases.getId(), diseases.getIdShow()));
            }
        }

        // Diagnoses are suggested by getIdShow, and the picked id is stored in btnValDiag, which
        // diagnosisData reads back.
        final AutoComplete acDisease = new AutoComplete(getActivity(), actDiagnosis, diagnos);
        acDisease.setListener(object -> {
            actDiagnosis.setText(object.getName());
            btnValDiag.setText(object.getId());
        });

        final ArrayList<AutoCompleteObject> treament = new ArrayList<AutoCompleteObject>();
        final List<AnimalDrug> animalDrugList =
                preferenceHelper.getList(AnimalDrug.class.getSimpleName(), AnimalDrug[].class);
        if (animalDrugList!=null && animalDrugList.size()>0) {
            // Drugs also carry their dose units, which the listener shows in the unit label beside
            // the dose field.
            for (AnimalDrug animalDrug:animalDrugList) {
                treament.add(new AutoCompleteObject(animalDrug.getId(), animalDrug.getName(),
                        animalDrug.getDoseunits()));
            }
        }

        final AutoComplete atTreatment = new AutoComplete(getActivity(), actTreatment, treament);
        atTreatment.setListener(object -> {
            actTreatment.setText(object.getName());
            // The drug id goes into btnVal's text, and drugsData reads it from there as the first
            // drug.
            btnVal.setText(object.getId());
            tvDoseTreatment.setText(object.getCode());
        });

        // All four buttons are tinted with the base fragment's ColorPrimary.
        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        btnPlusSign.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        btnPlusDiagnosis.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        btnPlusTreatment.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        // Only the exact string "false" disables the OK button; null, empty or any other value
        // leaves it enabled.
        if (allowEdit != null && !allowEdit.isEmpty() && allowEdit.equals("false")) {
            btnEdit.setEnabled(false);
        }

        // Before any row is added, the newest inputs are the fixed first rows.
        lastTreatment = actTreatment;
        lastDiagnose = actDiagnosis;
        lastSign = actSigus;
        lastEtDose = etDoseTreatment;

        // validate returns true when the field is rejected, so a new row is added only when the
        // newest one passes the empty check.
        btnPlusSign.setOnClickListener(v -> {
            if (!validate(lastSign)) {
                inflateEditRow();
            }
        });

        btnPlusDiagnosis.setOnClickListener(v -> {
            if (!validate(lastDiagnose)) {
                inflateDiagnosisRow();
            }
        });

        // A treatment row needs both a drug and a dose before another row can be added.
        btnPlusTreatment.setOnClickListener(v -> {
            if (!validate(lastTreatment, lastEtDose)) {
                inflateTreatmentRow();
            }
        });

        /**
         * Init Image pane
         */
        rvAnimalPane.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvAnimalPane.setHasFixedSize(true);
        rvAnimalPane.setAdapter(diseaseImageAdapter);
        /**
         * End init image pane
         */

        diseaseImageAdapter.setOnItemClickListener((view1, position) -> {
            // position indexes diseaseImages directly. This holds because the adapter is only ever
            // filled alongside that list or rebuilt from it.
            DiseaseImage diseaseImage = diseaseImages.get(position);
            showDialogImage(diseaseImage.getBitmap(), position);
        });
    }

    /**
     * Method to inflate a Sigus row and append it to the sign list
     */
    private void inflateEditRow() {
        // Each call reads the sign list from preferenceHelper again, so a row built later sees
        // whatever list is stored at that time.
        View rowView = ((LayoutInflater)getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) ) .inflate(R.layout.row_sigus, null);

        DocoAutoComplete actvSigus = rowView.findViewById(R.id.actv_sigus);
        CheckBox btnVal = rowView.findViewById(R.id.btn_val_sign);
        Button btMin = rowView.findViewById(R.id.bt_min);
        btMin.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        final ArrayList<AutoCompleteObject> autoCompleteObjects = new ArrayList<AutoCompleteObject>();
        final List<AnimalSigns> animalSignses =
                preferenceHelper.getList(AnimalSigns.class.getSimpleName(), AnimalSigns[].class);
        if (animalSignses!=null && animalSignses.size()>0) {
            for (AnimalSigns signs:animalSignses) {
                autoCompleteObjects.add(new AutoCompleteObject(signs.getId(), signs.getSign()));
            }
        }

        // This local AutoComplete has the same name as the field, so the remove handler below uses
        // this.actSigus to reach the fixed row's field.
        final AutoComplete actSigus = new AutoComplete(getActivity(), actvSigus, autoCompleteObjects);
        actSigus.setListener(object -> {
            actvSigus.setText(object.getName());
            btnVal.setText(object.getId());
        });

        // After a row is removed, the newest-row pointer goes to the newest row still shown, or
        // to the fixed row when none is left.
        btMin.setOnClickListener(v -> {
            // The minus button sits directly in the row, so its parent is the whole row to remove.
            mContainerView.removeView((View) v.getParent());
            View newest = mContainerView.getChildAt(mContainerView.getChildCount() - 1);
            lastSign = newest != null ? newest.findViewById(R.id.actv_sigus) : this.actSigus;
        });

        // Set before the row is attached, so the new row is the one the plus button checks next.
        lastSign = actvSigus;

        // Appending at the end keeps the newest row as the last child, which the remove handlers
        // rely on to find the new newest row.
        mContainerView.addView(rowView, mContainerView.getChildCount());

    }

    /**
     * Method to inflate a Diagnosis row and append it to the diagnosis list
     */
    private void inflateDiagnosisRow() {
        View rowView = ((LayoutInflater)getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) ) .inflate(R.layout.row_diagnosis, null);

        DocoAutoComplete actvDiagnosis = rowView.findViewById(R.id.actv_diagnosis);
        CheckBox btnVal = rowView.findViewById(R.id.btn_val_diag);
        Button btMin = rowView.findViewById(R.id.bt_min_diagnosis);
        btMin.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        final ArrayList<AutoCompleteObject> diagnos = new ArrayList<AutoCompleteObject>();
        final List<AnimalDiseases> animalDiseases =
                preferenceHelper.getList(AnimalDiseases.class.getSimpleName(), AnimalDiseases[].class);
        if (animalDiseases!=null && animalDiseases.size()>0) {
            for (AnimalDiseases diseases:animalDiseases) {
                diagnos.add(new AutoCompleteObject(diseases.getId(), diseases.getIdShow()));
            }
        }

        final AutoComplete actDisease = new AutoComplete(getActivity(), actvDiagnosis, diagnos);
        actDisease.setListener(object -> {
            actvDiagnosis.setText(object.getName());
            btnVal.setText(object.getId());
        });

        // Same scheme as for signs: remove the row, then point lastDiagnose at the last remaining
        // row or back at the fixed actDiagnosis field.
        btMin.setOnClickListener(v -> {
            mDiagnosisView.removeView((View) v.getParent());
            View newest = mDiagnosisView.getChildAt(mDiagnosisView.getChildCount() - 1);
            lastDiagnose = newest != null ? newest.findViewById(R.id.actv_diagnosis) : actDiagnosis;
        });

        lastDiagnose = actvDiagnosis;

        mDiagnosisView.addView(rowView, mDiagnosisView.getChildCount());

    }

    /**
     * Method to inflate a treatment row and append it to the treatment list
     */
    private void inflateTreatmentRow() {
        View rowView = ((LayoutInflater)getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) ) .inflate(R.layout.row_treatment, null);

        DocoAutoComplete autoComplete = rowView.findViewById(R.id.actv_treatment);
        TextView tvDoseUnit = rowView.findViewById(R.id.tv_dose_unit);
        EditText editText = rowView.findViewById(R.id.et_dose);
        Button btMin = rowView.findViewById(R.id.bt_min_treatment);
        Button btnVal = rowView.findViewById(R.id.tv_val_id);
        btMin.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        final ArrayList<AutoCompleteObject> autoCompleteObjects = new ArrayList<AutoCompleteObject>();
        final List<AnimalDrug> animalDrugList =
                preferenceHelper.getList(AnimalDrug.class.getSimpleName(), AnimalDrug[].class);
        if (animalDrugList!=null && animalDrugList.size()>0) {
            for (AnimalDrug animalDrug:animalDrugList) {
                autoCompleteObjects.add(new AutoCompleteObject(animalDrug.getId(), animalDrug.getName(),
                        animalDrug.getDoseunits()));
            }
        }

        final AutoComplete actTreatment = new AutoComplete(getActivity(), autoComplete, autoCompleteObjects);
        actTreatment.setListener(object -> {
            autoComplete.setText(object.getName());
            tvDoseUnit.setText(object.getCode());
            btnVal.setText(object.getId());
        });

        btMin.setOnClickListener(v -> {
            // In the treatment row the minus button is one layout deeper, so the row is its
            // grandparent.
            mTreatmentView.removeView((View) v.getParent().getParent());
            View newest = mTreatmentView.getChildAt(mTreatmentView.getChildCount() - 1);
            // this.actTreatment selects the bound DocoAutoComplete field over the local
            // AutoComplete that shadows it.
            lastTreatment = newest != null ? newest.findViewById(R.id.actv_treatment) : this.actTreatment;
            // The drug and dose pointers move together, and both fall back to the fixed row's
            // fields.
            lastEtDose = newest != null ? newest.findViewById(R.id.et_dose) : etDoseTreatment;
        });

        lastTreatment = autoComplete;
        lastEtDose = editText;

        mTreatmentView.addView(rowView, mTreatmentView.getChildCount());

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
        // Only the newest sign and the newest diagnosis must be non-empty before sending;
        // treatment fields are not checked here.
        if(!ValidateHelper.validate(getActivity(), lastSign, ValidateHelper.Type.EMPTY)) {
            return;
        }


        if(!ValidateHelper.validate(getActivity(), lastDiagnose, ValidateHelper.Type.EMPTY)) {
            return;
        }

        // The drugs array is built and logged at warning level; drugsData is called again below
        // for the report itself.
        String drugs = drugsData().toString();
        LoggerHelper.warning(drugs);

        // The three sections are stored in the report as the text of JSON arrays.
        deseaseReport = new NewDeseaseReport(getActivity());
        deseaseReport.setAnimalId(animal.getId());
        deseaseReport.setSigus(signData().toString());
        deseaseReport.setDiagnosis(diagnosisData().toString());
        deseaseReport.setRoutine(drugsData().toString());

        // Routes the callbacks of postDisease to this fragment's onStartLoad, onResponse and
        // onFailure.
        requestManager.setResponseInterface(this);

        // Posts when NetworkHelper reports Wi-Fi connected and on, or broadband on; otherwise the
        // report is saved locally at once.
        if ((NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity())) ||
                (NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity()))) {
            showAlert();
        } else {
            saveData(deseaseReport);
        }

        // Runs on both paths, after the post has been started or the report has been saved.
        KeyboardHelper.hideKeyboard(getActivity());

    }

    /**
     * With photos attached, the report is posted at once. Without photos, the user must confirm
     * first, and closing the dialog without pressing Yes neither posts nor saves the report.
     */
    private void showAlert(){
        if (diseaseImages!=null && diseaseImages.size()>0) {
            requestManager.postDisease(deseaseReport);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(StringResource.name(getActivity(), "sure_disease", lang));
            builder.setPositiveButton(StringResource.name(getActivity(), "yes", lang), (dialog, which) -> {
                requestManager.postDisease(deseaseReport);
            });

            AlertDialog diag = builder.create();
            diag.show();
        }
    }

    /**
     * Inverts ValidateHelper.validate, so true means the field was rejected by the empty check.
     */
    private boolean validate(DocoAutoComplete lastField) {
        return !ValidateHelper.validate(getActivity(), lastField, ValidateHelper.Type.EMPTY);
    }

    /**
     * True when either the drug or its dose is rejected; because of the short-circuit ||, the dose
     * is not checked when the drug already fails.
     */
    private boolean validate(DocoAutoComplete lastTreatment, EditText lastEtDose) {
        return !ValidateHelper.validate(getActivity(), lastTreatment,
            ValidateHelper.Type.EMPTY)
            || !ValidateHelper.validate(getActivity(), lastEtDose, ValidateHelper.Type.EMPTY);
    }

    /**
     * Marks the report as not sent, saves it, and then moves to the animal's history. The progress
     * dialog is dismissed first because this method is also reached from the response and failure
     * callbacks while that dialog is shown.
     */
    private void saveData(NewDeseaseReport deseaseReport){
        progressDialog.dismiss();
        deseaseReport.setIsSend(false);
        deseaseReport.save();

        Toast.makeText(getActivity(), getString(R.string.data_successfull), Toast.LENGTH_LONG).show();
        AnimalHistoryEventFragment.start(animal);
    }

    @Override
    public void onNoInternetConnection() {
        Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onStartLoad() {
        // The maximum is one step for the report plus one per photo. For 3 photos the maximum is
        // 4; progress goes to 1 when the report reply arrives, then to 2 and 3 as photo 0 and
        // photo 1 are confirmed.
        progressDialog.setMessage(getString(R.string.login_message));
        progressDialog.setMax(diseaseImages.size() + 1);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // Not cancelable, so it stays until a response, failure or upload handler dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onResponse(List<Result> resultList) {
        // Expects a non-empty list; a null first entry is treated like a failed post and the
        // report is saved locally.
        Result result = resultList.get(0);
        if (result!=null) {

            // Images are uploaded only when the server returned both a case id and a message id,
            // because each image upload is tied to those ids. Without them the report is kept
            // locally, as for a null result.
            if (result.getCaseid()!=null && !result.getCaseid().isEmpty() && result.getMsgid()!=null && !result.getMsgid().isEmpty()) {
                if (diseaseImages!=null && diseaseImages.size()>0 ) {

                    // Starts the chain with the first photo; each upload reply then triggers the
                    // next upload.
                    uploadImage(result.getCaseid(), result.getMsgid(), 0);
                    progressDialog.setProgress(1);

                } else {

                    // With no photos the report alone is complete, so the server's result text is
                    // shown and the history screen is opened.
                    Toast.makeText(getActivity(), result.getResult(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    AnimalHistoryEventFragment.start(animal);
                }
            } else {
                saveData(deseaseReport);
                Toast.makeText(getActivity(), getString(R.string.saved_message) + " \n" + getString(R.string.error_1) + " "  + getString(R.string.error_system), Toast.LENGTH_SHORT).show();
            }

        } else {
            // A null result keeps the report locally and tells the user it was saved with a system
            // error.
            saveData(deseaseReport);
            Toast.makeText(getActivity(), getString(R.string.saved_message) + " \n" + getString(R.string.error_1) + " "  + getString(R.string.error_system), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String message) {
        // Any post failure keeps the report locally and appends the failure message to the toast.
        saveData(deseaseReport);
        Toast.makeText(getActivity(), getString(R.string.saved_message) + " \n" + getString(R.string.error_1) + " " + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishLoad() {

    }

    @OnClick(R.id.ib_camera)
    public void onCameraClicked() {
        // The image object is filled by two callbacks, the bitmap by onImageCapturing and the file
        // by onResultImageFile, and it joins the lists only once a file arrives.
        final DiseaseImage image = new DiseaseImage();
        ((BaseActivity) getActivity()).selectImage(new BaseActivity.TakePhotoListener() {
            @Override
            public void onImageCapturing(Bitmap photo) {
                image.setBitmap(photo);
            }

            @Override
            public void onResultImageFile(File photo) {
                if (photo != null) {
                    image.setFile(photo);
                    // Added to both lists together so that adapter positions stay equal to
                    // diseaseImages indexes.
                    diseaseImages.add(image);
                    diseaseImageAdapter.add(image);
                    diseaseImageAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), "Please select another image", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void uploadImage(final String caseId, final String msgId,final int pos) {
        // A separate RequestManager for each photo gives the upload its own handler, so photo
        // replies do not reach this fragment's onResponse, which handles the report post.
        RequestManager requestManager = new RequestManager(getActivity());
        requestManager.setResponseInterface(new ResponseInterface<Result>() {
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
            public void onResponse(List<Result> resultList) {
                Result result = resultList.get(0);
                if (result!=null) {
                    // The server returns the uploaded index in message. For message "1" with 3
                    // photos, next is 2, progress becomes 3 and photo 2 is sent. If message is not
                    // an integer, or result is null, nothing more is done here.
                    if (isParsable(result.getMessage())) {
                        Integer pos = Integer.parseInt(result.getMessage());
                        Integer next = pos + 1;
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
                // A message such as "Message:1" carries the failed index between the first and
                // second colon, so the user can be asked whether to go on with the next photo.
                if (message.contains("Message:")) {
                    String pos = message.split(":")[1];
                    buildAlert(caseId, msgId, pos);
                } else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinishLoad() {

            }
        });

        // Sends the file at pos with its index as text, which the reply handler expects back in
        // message.
        requestManager.postDiseaseImage(diseaseImages.get(pos).getFile(), caseId, msgId, String.valueOf(pos));
    }

    /**
     * Yes skips the failed photo and resumes with the one after it, so for pos "1" it uploads
     * photo 2. When the failed photo was the last one, Yes only closes the dialog, as No does. pos
     * must be an integer string for parseInt.
     */
    private void buildAlert(final String caseId, final String msgId, final String pos) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

        alertDialog.setCancelable(false);
        alertDialog.setMessage(StringResource.name(getActivity(), "failed_upload", lang));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, StringResource.name(getActivity(), "yes", lang),
                (dialog, which) -> {
                    if (pos!=null) {
                        Integer next = Integer.parseInt(pos) + 1;
                        if (next < diseaseImages.size()) {
                            progressDialog.setProgress(next + 1);
                            uploadImage(caseId, msgId, next);
                        }
                    }
                    dialog.dismiss();
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, StringResource.name(getActivity(), "no", lang),
                (dialogInterface, i) -> dialogInterface.dismiss());

        alertDialog.show();

    }

    private void showDialogImage(Bitmap bitmap, final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton("OK", (dialog, which) -> {

        })
                .setNegativeButton(StringResource.name(getActivity(), "remove", lang), (dialog, which) -> {
                    // Removing by index and refilling the adapter from diseaseImages keeps the two
                    // lists aligned after the deletion.
                    diseaseImages.remove(pos);
                    diseaseImageAdapter.clear();
                    diseaseImageAdapter.addAll(diseaseImages);
                    diseaseImageAdapter.notifyDataSetChanged();
                });
        AlertDialog dialog = builder.create();
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_image, null);
        ImageView image = dialogLayout.findViewById(R.id.iv_image);
        // The image view is sized to the bitmap's pixel width and height, so the bitmap must be
        // non-null here.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        image.setLayoutParams(layoutParams);
        image.setImageBitmap(bitmap);
        dialog.setView(dialogLayout);
        // Requested before show, because window features must be set before the dialog's content
        // is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * True when Integer.parseInt accepts the input. Null, empty or non-numeric text, or a value
     * outside the int range, gives false, since parseInt throws NumberFormatException for each of
     * these.
     */
    public static boolean isParsable(String input){
        boolean parsable = true;
        try{
            Integer.parseInt(input);
        }catch(NumberFormatException e){
            parsable = false;
        }
        return parsable;
    }

    /**
     * Builds the sign ids: the fixed row's id first, then the text of every CheckBox that is a
     * direct child of each added row, in row order. For a fixed id "4" and rows holding "7" and
     * "9" the result is ["4","7","9"]. Empty texts are kept as they are.
     */
    private JSONArray signData() {
        List<String> valList = new ArrayList<String>();

        for (int i=0; i<mContainerView.getChildCount(); i++) {
            // Each container child is cast to LinearLayout, so the root of every added row must be
            // one.
            LinearLayout nextChild = (LinearLayout) mContainerView.getChildAt(i);
            for (int o=0; o<nextChild.getChildCount(); o++) {
                View view = nextChild.getChildAt(o);
                if (view instanceof CheckBox) {
                    String id = ((CheckBox) view).getText().toString();
                    valList.add(id);
                }

            }
        }

        JSONArray jsonArray = new JSONArray();
        String id = btnValSign.getText().toString();

        jsonArray.put(id);

        for (int j = 0; j < valList.size(); j++) {
            jsonArray.put(valList.get(j));
        }
        return jsonArray;
    }

    /**
     * Follows the same layout as signData for diagnoses: the fixed btnValDiag id first, then each
     * added row's CheckBox text.
     */
    private JSONArray diagnosisData() {
        List<String> valList = new ArrayList<String>();

        for (int i=0; i<mDiagnosisView.getChildCount(); i++) {
            LinearLayout nextChild = (LinearLayout) mDiagnosisView.getChildAt(i);
            for (int o=0; o<nextChild.getChildCount(); o++) {
                View view = nextChild.getChildAt(o);
                if (view instanceof CheckBox) {
                    String id = ((CheckBox) view).getText().toString();
                    valList.add(id);
                }

            }
        }

        JSONArray jsonArray = new JSONArray();
        String id = btnValDiag.getText().toString();

        jsonArray.put(id);

        for (int j = 0; j < valList.size(); j++) {
            jsonArray.put(valList.get(j));
        }
        return jsonArray;
    }

    /**
     * Drug ids are taken from Button children and doses from EditTexts two layouts deep, one of
     * each per row, so the j-th id is paired with the j-th dose. A row lacking either is left out,
     * and the whole array stays empty when the fixed first row lacks either a drug or a dose.
     */
    private JSONArray drugsData() {
        List<String> keyList = new ArrayList<String>();
        List<String> valList = new ArrayList<String>();

        for (int i=0; i<mTreatmentView.getChildCount(); i++) {
            LinearLayout nextChild = (LinearLayout) mTreatmentView.getChildAt(i);

            for (int o=0; o<nextChild.getChildCount(); o++) {
                View view = nextChild.getChildAt(o);
                // Direct Button children of a row are read as drug ids.
                if (view instanceof Button) {
                    keyList.add(((Button) view).getText().toString());
                } else if (view instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) view;
                    for (int z=0;z<linearLayout.getChildCount();z++) {
                        View child2 = linearLayout.getChildAt(z);

                        // Doses are found only in an EditText two LinearLayout levels below the
                        // row root, so the dose layout must keep that nesting.
                        if (child2 instanceof LinearLayout) {
                            LinearLayout linearLayout2 = (LinearLayout) child2;
                            for (int r=0;r<linearLayout2.getChildCount();r++) {
                                View child3 = linearLayout2.getChildAt(r);

                                if (child3 instanceof EditText) {
                                    valList.add(((EditText) child3).getText().toString());
                                }
                            }
                        }


                    }
                }

            }
        }

        JSONArray jsonArray = new JSONArray();

        try {
            String drugsId = btnVal.getText().toString();
            String dose = etDoseTreatment.getText().toString();

            // Example: a fixed row with drug "12" and dose "5", plus one added row with drug "3"
            // and no dose, gives [{"drug_id":"12","dose":"5"}], and the added row is skipped.
            if (!drugsId.isEmpty() && !dose.isEmpty()) {
                JSONObject firstDrugs = new JSONObject();
                firstDrugs.put("drug_id", drugsId);
                firstDrugs.put("dose", dose);
                jsonArray.put(firstDrugs);

                for (int j = 0; j < keyList.size(); j++) {
                    // get(j) on valList needs at least as many doses as ids were found.
                    if (keyList.get(j).isEmpty() || valList.get(j).isEmpty()) continue;
                    JSONObject drugs = new JSONObject();
                    drugs.put("drug_id", keyList.get(j));
                    drugs.put("dose", valList.get(j));

                    jsonArray.put(drugs);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }
}
