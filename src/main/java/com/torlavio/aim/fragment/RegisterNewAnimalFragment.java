/*
 * Registers a new animal for a herd. The form takes an identification, a species and a breed from
 * cached suggestion lists, a sex, an age from three wheels and an optional photo. The save button
 * checks the identification and species text, then opens a confirmation dialog. Choosing "yes"
 * builds a NewAnimal and posts it when a network check passes, or stores it locally as unsent when
 * it fails. Choosing "take photo" only captures an image, so the user must save and confirm again
 * to register. In onResponse, a numeric message is taken as the new animal's id and triggers an
 * upload of the captured file, whose response comes back through the same callbacks. A failure or
 * a null result saves the animal locally instead.
 */
package com.torlavio.aim.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavio.aim.R;
import com.torlavio.aim.activity.BaseActivity;
import com.torlavio.aim.db.model.NewAnimal;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.KeyboardHelper;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.helper.ValidateHelper;
import com.torlavio.aim.model.v1.AnimalBreed;
import com.torlavio.aim.model.v1.AnimalSpecies;
import com.torlavio.aim.model.v1.AutoCompleteObject;
import com.torlavio.aim.model.v1.Herd;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.network.ResponseInterface;
import com.torlavio.aim.widget.AutoComplete;
import com.torlavio.aim.widget.DocoAutoComplete;
import com.torlavio.aim.widget.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RegisterNewAnimalFragment extends BaseFragment implements ResponseInterface<Result> {

    /**
     * The digits offered by each of the two age wheels. Their selected items are joined into a
     * two-character age value.
     */
    public static final String[] NOL_SEMBILAN = new String[]{
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    @BindView(R.id.tv_species)
    TextView tvSpecies;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_identification)
    TextView tvIdentification;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.btn_save_new_animal)
    Button btnSaveNewAnimal;
    @BindView(R.id.tv_breed)
    TextView tvBreed;
    @BindView(R.id.actv_species)
    DocoAutoComplete actvSpecies;
    @BindView(R.id.actv_breed)
    DocoAutoComplete actvBreed;
    @BindView(R.id.wv_age_1)
    WheelView wvAge1;
    @BindView(R.id.wv_age_2)
    WheelView wvAge2;
    @BindView(R.id.wv_months)
    WheelView wvMonths;
    @BindView(R.id.iv_animal)
    ImageView ivImage;
    @BindView(R.id.et_identification)
    EditText etIdentification;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.rb_not_available)
    RadioButton rbNotAvaliable;
    @BindView(R.id.ll_save)
    LinearLayout llSave;

    /**
     * Kept as a field so that onFailure and a null result in onResponse can save the same object
     * locally.
     */
    private NewAnimal newAnimal;
    private Herd herd;
    private File imageFile;
    private Bitmap bitmapImage;

    /**
     * An empty string means no suggestion was picked. postDataAnimalRegistration refuses to
     * register while spesiesId is empty, and uses breedId only when it is not empty.
     */
    private String spesiesId = "";
    private String breedId = "";

    private boolean isImageExist = false;

    /**
     * These mirror the wheel selections through the listeners. wvAge2Val starts at 1, matching the
     * setSeletion(1) call on the second wheel.
     */
    private int wvAge1Val = 0;
    private int wvAge2Val = 1;
    private int wvMonthVal = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((BaseActivity) getActivity()).setMenuVisibility(false, true, false, false);
        // herd is read in onCreate, before initView uses it; newInstance must have been used or
        // getArguments() is null.
        this.herd = getArguments().getParcelable(RegisterNewAnimalFragment.class.getSimpleName() + ".ownerId");
    }

    public static RegisterNewAnimalFragment newInstance(Herd herd) {
        Bundle args = new Bundle();
        args.putParcelable(RegisterNewAnimalFragment.class.getSimpleName() + ".ownerId", herd);

        RegisterNewAnimalFragment fragment = new RegisterNewAnimalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_animal, container, false);
        ButterKnife.bind(this, rootView);
        this.view = rootView;
        translate();
        return rootView;
    }

    @Override
    public void translate() {
        super.translate();
        tvAge.setText(StringResource.name(getActivity(), "age", lang));
        tvIdentification.setText(StringResource.name(getActivity(), "identification", lang));
        tvSpecies.setText(StringResource.name(getActivity(), "species", lang));
        tvSex.setText(StringResource.name(getActivity(), "sex", lang));
        tvBreed.setText(StringResource.name(getActivity(), "breed", lang));

        rbMale.setText(StringResource.name(getActivity(), "male", lang));
        rbFemale.setText(StringResource.name(getActivity(), "female", lang));
        rbNotAvaliable.setText(StringResource.name(getActivity(), "not_avaliable", lang));

        btnSaveNewAnimal.setText(StringResource.name(getActivity(), "save_take_photo", lang));
        tvImage.setText(StringResource.name(getActivity(), "images", lang));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the bitmap stored by the photo callback when the fragment resumes, so the
        // preview is shown again after the image view is rebuilt.
        if (bitmapImage != null && isImageExist)
            ivImage.setImageBitmap(bitmapImage);
    }

    /**
     * The order of this list sets the unit codes sent to the server: each index plus one gives
     * days 1, weeks 2, months 3, years 4 and not available 5.
     */
    public static List<String> ageUnit(Context context, String lang) {
        List<String> ageUnit = new ArrayList<>();
        ageUnit.add(StringResource.name(context, "days", lang));
        ageUnit.add(StringResource.name(context, "weeks", lang));
        ageUnit.add(StringResource.name(context, "months", lang));
        ageUnit.add(StringResource.name(context, "years", lang));
        ageUnit.add(StringResource.name(context, "not_available", lang));
        return ageUnit;
    }

    private void initView() {
        ArrayList<AutoCompleteObject> breeds = new ArrayList<>();
        // The breed list starts empty and is refilled only when a species is chosen.
        AutoComplete breedAct = new AutoComplete(getActivity(), actvBreed, breeds);
        breedAct.setListener(object -> {
            this.breedId = object.getId();
            actvBreed.setText(object.getName());
        });

        ArrayList<AutoCompleteObject> autoCompleteObjects = new ArrayList<>();

        List<AnimalSpecies> animalSpecies = preferenceHelper.getList(AnimalSpecies.class.getSimpleName(), AnimalSpecies[].class);
        if (animalSpecies != null && animalSpecies.size() > 0) {
            for (AnimalSpecies species : animalSpecies) {
                autoCompleteObjects.add(new AutoCompleteObject(species.getId(), species.getName()));
            }
        }
        AutoComplete autoComplete = new AutoComplete(getActivity(), actvSpecies, autoCompleteObjects);
        // Picking a species clears the breed text and id, reloads the breed suggestions for that
        // species from the cache, and records spesiesId.
        autoComplete.setListener(object -> {
            actvSpecies.setText(object.getName());
            actvBreed.setText("");
            this.breedId = "";
            breedAct.setData(getListBreeds(object.getId()));
            this.spesiesId = object.getId();
        });

        wvAge1.setOffset(1);
        wvAge2.setOffset(1);

        wvAge2.setSeletion(1);
        wvMonths.setOffset(1);

        wvAge1.setItems(Arrays.asList(NOL_SEMBILAN));
        wvAge2.setItems(Arrays.asList(NOL_SEMBILAN));
        wvMonths.setItems(ageUnit(getActivity(), lang));

        wvAge1.setOnWheelViewListener((selectedIndex, item) -> wvAge1Val = selectedIndex);
        wvAge2.setOnWheelViewListener((selectedIndex, item) -> wvAge2Val = selectedIndex);

        wvMonths.setOnWheelViewListener((selectedIndex, item) -> wvMonthVal = selectedIndex);
        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        // herd must be non-null here, because it comes from the arguments read in onCreate. Only
        // the exact text "false" disables the save button.
        if(herd.getAllowEdit() != null && !herd.getAllowEdit().isEmpty() && herd.getAllowEdit().equals("false")){
            btnSaveNewAnimal.setEnabled(false);
        }

    }

    private ArrayList<AutoCompleteObject> getListBreeds(String spesiesId) {
        ArrayList<AutoCompleteObject> list = new ArrayList<>();
        // The cache key is the class simple name, an underscore and the species id. A missing or
        // empty list yields no suggestions.
        List<AnimalBreed> breeds = preferenceHelper.getList(AnimalBreed.class.getSimpleName() + "_" + spesiesId, AnimalBreed[].class);
        if (breeds != null && breeds.size() > 0) {
            for (AnimalBreed breed : breeds) {
                list.add(new AutoCompleteObject(breed.getId(), breed.getName()));
            }
        }
        return list;
    }

    @OnClick(R.id.btn_help)
    public void helpClick() {
        showHelp("7");
    }

    @OnClick(R.id.btn_save_new_animal)
    public void saveNewAnimalClick() {
        sendingData();
    }

    private void sendingData() {
        if (!ValidateHelper.validate(getActivity(), etIdentification, ValidateHelper.Type.EMPTY))
            return;

        if (!ValidateHelper.validate(getActivity(), actvSpecies, ValidateHelper.Type.EMPTY))
            return;

        // Both checks only test for non-empty text. Whether a species was actually picked is
        // checked later, in postDataAnimalRegistration.
        showAlert();
    }

    /**
     * The callback keeps the bitmap for the preview and onResume. It also keeps the file, and that
     * file is what uploadImage sends.
     */
    private void takePicture() {
        ((BaseActivity) getActivity()).selectImage(new BaseActivity.TakePhotoListener() {
            @Override
            public void onImageCapturing(Bitmap bitmap) {
                ivImage.setImageBitmap(bitmap);
                isImageExist = true;
                bitmapImage = bitmap;
            }

            @Override
            public void onResultImageFile(File file) {
                imageFile = file;
            }
        });
    }

    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(StringResource.name(getActivity(), "sure_animal", lang));
        builder.setPositiveButton(StringResource.name(getActivity(), "yes", lang), (dialog, which) -> {
            postDataAnimalRegistration();
        });


        // This button only opens photo capture. Registration is not posted until the dialog is
        // confirmed with "yes" on a later save.
        builder.setNeutralButton(StringResource.name(getActivity(), "take_photo", lang) + "!", (dialog, which) -> {
            takePicture();
        });

        builder.create().show();
    }

    private void uploadImage(String animalId) {
        requestManager.setResponseInterface(this);
        if ((NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity())) ||
                (NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity()))) {
            // If no file is held, nothing is posted. onResponse only calls this method when
            // imageFile is non-null.
            if (imageFile != null) {
                requestManager.setResponseInterface(RegisterNewAnimalFragment.this);
                requestManager.postAnimalImage(imageFile, animalId);
            }
        } else {
            // Offline, the animal is already registered: only its image is not sent.
            progressDialog.dismiss();
            onNoInternetConnection();
            clearData();
            OwnerFragment.start(herd);
        }
    }

    private void postDataAnimalRegistration() {

        // The species must be picked from the suggestions; typed text alone leaves spesiesId empty.
        if (!spesiesId.isEmpty()) {
            String spesies = "";
            if (!breedId.isEmpty()) {
                // A picked breed id is sent in place of the species id. Both go to setSpeciesId.
                spesies = breedId;
            } else {
                spesies = spesiesId;
            }
            String identification = etIdentification.getText().toString();
            String sex = "";
            // The sex codes are female "2" and male "1". Anything else, including the
            // not-available option or no selection, gives "3".
            if (rbFemale.isChecked()) {
                sex = "2";
            } else if (rbMale.isChecked()) {
                sex = "1";
            } else {
                sex = "3";
            }

            // The two selected digit strings are joined. For example, wheels showing "0" and "7"
            // give "07".
            String ageVal = wvAge1.getSeletedItem() + wvAge2.getSeletedItem();
            // The selected unit index plus one: the fifth entry, index 4, gives "5".
            String ageUnit = String.valueOf(wvMonths.getSeletedIndex() + 1);

            newAnimal = new NewAnimal(getActivity());
            newAnimal.setOwnerId(herd.getId());
            newAnimal.setAnimalIdentification(identification);
            newAnimal.setSpeciesId(spesies);
            newAnimal.setSex(sex);
            // unit "5" is "not available", so no age value is sent
            newAnimal.setAgeValue(ageUnit.equals(AnimalEditFragment.UNDEFINED) ? "0" : ageVal);
            newAnimal.setAgeUnits(ageUnit);

            requestManager.setResponseInterface(this);
            if ((NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity())) ||
                    (NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity()))) {

                requestManager.postAnimalRegistration(newAnimal);

            } else {
                // Offline, the animal is kept locally as unsent instead of being posted.
                saveData(newAnimal);
            }

            KeyboardHelper.hideKeyboard(getActivity());
        } else {
            Toast.makeText(getActivity(), "Please fill all field", Toast.LENGTH_SHORT).show();
        }

    }

    private void clearData() {
        etIdentification.setText("");
        actvSpecies.setText("");
    }

    /**
     * Closes any progress dialog, marks the animal as not sent, persists it with save(), clears
     * the form and returns to the owner screen.
     */
    private void saveData(NewAnimal animal) {
        progressDialog.dismiss();
        animal.setIsSend(false);
        animal.save();
        clearData();

        OwnerFragment.start(herd);
    }

    @Override
    public void onNoInternetConnection() {
        Snackbar.make(getView(), getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onStartLoad() {
        progressDialog.setMessage(getString(R.string.login_message));
        progressDialog.show();
    }

    @Override
    public void onFinishLoad() {

    }

    @Override
    public void onResponse(List<Result> dataList) {
        // RequestManager passes only a non-empty list here; a null first element falls back to
        // saving locally.
        Result result = dataList.get(0);
        if (result != null) {
            // a numeric message is the id of the newly registered animal
            if (isParsable(result.getMessage()) && imageFile != null) {
                uploadImage(result.getMessage());
            } else {
                progressDialog.hide();
                // When the message is numeric but no photo was taken, the toast shows getResult().
                // Otherwise it shows the message itself.
                Toast.makeText(getActivity(), isParsable(result.getMessage()) ? result.getResult() : result.getMessage(), Toast.LENGTH_SHORT).show();
                clearData();
                OwnerFragment.start(herd);
            }
        } else {
            saveData(newAnimal);
            Toast.makeText(getActivity(), getString(R.string.saved_message) + " \n" + getString(R.string.error_1) + " " + getString(R.string.error_system), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when the whole string parses as an int. For example, "12" gives true,
     * while "12a", a number beyond the int range, or null (parseInt throws NumberFormatException
     * for it) gives false.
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

    @Override
    public void onFailure(String message) {
        // On a failed request, the animal is saved locally and the failure message is appended to
        // the saved notice.
        saveData(newAnimal);
        Toast.makeText(getActivity(), getString(R.string.saved_message) + " \n" + getString(R.string.error_1) + " " + message, Toast.LENGTH_SHORT).show();
    }
}
