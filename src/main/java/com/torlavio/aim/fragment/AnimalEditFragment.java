/*
 * Lets the user edit one animal's identification, sex, species, age and photo, then sends the
 * change to the server, or stores it locally as unsent when offline or when the request fails. The
 * animal arrives either as a Parcelable argument or is fetched by id, and loadData fills the form
 * from it and from species and breed lists cached in preferences. Saving runs editAnimal,
 * sendingData, showAlert and postDataEditAnimal in that order. The shared requestManager delivers
 * each reply to whichever listener was set last, so every request is preceded by
 * setResponseInterface. A numeric Result message leads on to the photo upload; any other message
 * leads to a fetch of the latest thumbnail, which is cached for the next loadData.
 */
package com.torlavio.aim.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import com.torlavio.aim.activity.AnimalEventActivity;
import com.torlavio.aim.activity.BaseActivity;
import com.torlavio.aim.db.model.NewAnimal;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.KeyboardHelper;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.helper.ValidateHelper;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.AnimalBreed;
import com.torlavio.aim.model.v1.AnimalSpecies;
import com.torlavio.aim.model.v1.AutoCompleteObject;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.model.v1.Thumbnail;
import com.torlavio.aim.network.ResponseInterface;
import com.torlavio.aim.widget.AutoComplete;
import com.torlavio.aim.widget.DialogAgeWheelView;
import com.torlavio.aim.widget.DocoAutoComplete;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AnimalEditFragment extends BaseFragment implements ResponseInterface<Result> {
    /**
     * Age unit codes as returned by the age dialog and sent unchanged as the age units; convertAge
     * maps them to display text, and UNDEFINED also forces the sent age value to "0".
     */
    public static final String DAY = "1";
    public static final String WEEK = "2";
    public static final String MONTH = "3";
    public static final String YEAR = "4";
    public static final String UNDEFINED = "5";
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.tv_identification)
    TextView tvIdentification;
    @BindView(R.id.et_identification)
    EditText etIdentification;
    @BindView(R.id.actv_species)
    DocoAutoComplete actvSpecies;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.rb_not_available)
    RadioButton rbNotAvaliable;
    @BindView(R.id.btn_save_new_animal)
    Button btnSaveNewAnimal;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.tv_species)
    TextView tvSpecies;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.iv_animal)
    ImageView ivImage;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    /**
     * Null until onCreate finds a Parcelable argument or the id request answers;
     * postDataEditAnimal and the image steps read its id, which is why saving stays disabled until
     * it is set.
     */
    private Animal animal;
    /**
     * Set only when the user picks an entry from the species autocomplete, which may be a species
     * or a breed id; typed text alone leaves it null, and then "" is sent.
     */
    private String spesiesId;
    /**
     * Photo file from the capture flow, uploaded by uploadImage after a numeric edit response;
     * null means no upload happens.
     */
    private File imageFile;
    /**
     * Set only when the age dialog is confirmed in this session, so an untouched age field sends
     * an empty value and an empty unit.
     */
    private DialogAgeWheelView.AgeValue dialogAgeValue;
    /**
     * Kept in a field so that the offline and failure paths in later callbacks can store the same
     * record locally.
     */
    private NewAnimal newAnimal;

    boolean isImageExist = false;

    public static AnimalEditFragment newInstance(Animal animal) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(AnimalEditFragment.class.getSimpleName() + ".animalId", animal);
        AnimalEditFragment animalEditFragment = new AnimalEditFragment();
        animalEditFragment.setArguments(bundle);
        return animalEditFragment;
    }

    /**
     * Replaces the flContent container of the static context, cast to AppCompatActivity, and adds
     * the transaction to the back stack so that back returns to the previous screen.
     */
    public static void start(Animal animal) {
        FragmentTransaction fragmentTransaction =
                ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.flContent, newInstance(animal));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For an instance made with the String overload, the value under this key is not a
        // Parcelable, so animal stays null and onViewCreated loads the animal by id instead.
        animal = getArguments().getParcelable(AnimalEditFragment.class.getSimpleName() + ".animalId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animal_edit, container, false);
        ButterKnife.bind(this, view);
        // The inflated view is also kept in the inherited field before translate sets the labels.
        this.view = view;
        translate();
        return view;
    }

    /**
     * Uses the same argument key as the Parcelable overload, holding only the id: the animal is
     * then loaded when the view is created.
     */
    public static AnimalEditFragment newInstance(String animalId) {
        Bundle bundle = new Bundle();
        bundle.putString(AnimalEditFragment.class.getSimpleName() + ".animalId", animalId);
        AnimalEditFragment animalEditFragment = new AnimalEditFragment();
        animalEditFragment.setArguments(bundle);
        return animalEditFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));
        if (animal != null) {
            loadData(animal);
        } else {
            // Saving waits for the animal, whose id the edit is posted with.
            btnSaveNewAnimal.setEnabled(false);
            // This listener replaces any earlier one on the shared requestManager and serves only
            // this single animal load.
            requestManager.setResponseInterface(new ResponseInterface<Animal>() {
                @Override
                public void onNoInternetConnection() {
                    AnimalEditFragment.this.onNoInternetConnection();
                }

                @Override
                public void onStartLoad() {
                    AnimalEditFragment.this.onStartLoad();
                }

                @Override
                public void onResponse(List<Animal> dataList) {
                    // The first element of the reply is the animal to edit; save becomes possible
                    // only after the form has been filled from it.
                    animal = dataList.get(0);
                    loadData(animal);
                    btnSaveNewAnimal.setEnabled(true);
                }

                @Override
                public void onFailure(String message) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinishLoad() {
                    progressDialog.hide();
                }
            });
            requestManager.getAnimalLoad(getArguments().getString(AnimalEditFragment.class.getSimpleName() + ".animalId"));
        }

    }

    private void loadData(Animal animal) {
        etIdentification.setText(animal.getIdentification());
        // Each sex radio is checked when the stored text, lower-cased and trimmed, contains one of
        // its two accepted words; text matching none leaves all three unchecked, which
        // postDataEditAnimal then sends as "3".
        rbFemale.setChecked(animal.getSex().toLowerCase().trim().contains("female") || animal.getSex().toLowerCase().trim().contains("betina"));
        // "female" also contains "male", so exclude it explicitly
        rbMale.setChecked((animal.getSex().toLowerCase().trim().contains("male") && !animal.getSex().toLowerCase().trim().contains("female"))
                || animal.getSex().toLowerCase().trim().contains("jantan"));
        rbNotAvaliable.setChecked(animal.getSex().toLowerCase().trim().contains("not available") || animal.getSex().toLowerCase().trim().contains("tidak diketahui"));
        etAge.setText(animal.getAge());
        // The age field opens a wheel dialog on click; the confirmed value is kept for sending and
        // shown through convertAge, e.g. unit "2" with value 3 in English shows "3 weeks".
        etAge.setOnClickListener(view -> {
            DialogAgeWheelView dialogAgeWheelView = new DialogAgeWheelView(getActivity());
            dialogAgeWheelView.setListener(ageValue -> {
                dialogAgeValue = ageValue;
                etAge.setText(convertAge(ageValue));

            });
            dialogAgeWheelView.show();
        });
        // Suggestions list every cached species first, then the cached breeds of each species in
        // the same order; with no cached species the list is empty.
        ArrayList<AutoCompleteObject> autoCompleteObjects = new ArrayList<>();
        List<AnimalSpecies> animalSpecies = preferenceHelper.getList(AnimalSpecies.class.getSimpleName(), AnimalSpecies[].class);

        if (animalSpecies != null && animalSpecies.size() > 0) {

            for (AnimalSpecies species : animalSpecies) {
                autoCompleteObjects.add(new AutoCompleteObject(species.getId(), species.getName()));
            }


            for (AnimalSpecies species : animalSpecies) {
                autoCompleteObjects.addAll(getListBreeds(species.getId()));
            }

        }


        AutoComplete autoComplete = new AutoComplete(getActivity(), actvSpecies, autoCompleteObjects);
        // Picking a suggestion writes its name into the field and keeps its id for sending.
        autoComplete.setListener(object -> {
            actvSpecies.setText(object.getName());
            spesiesId = object.getId();
        });

        // The current species name is shown as text only; spesiesId is not set from it.
        actvSpecies.setText(animal.getSpecies());
        // A thumbnail cached by getLastImage under "animal_image." plus the id takes priority over
        // the image name from the animal record, which is appended to a fixed remote thumbnail
        // path; with neither, the image view keeps its layout content.
        String animalImage = preferenceHelper.getString("animal_image." + animal.getId());
        if (animalImage != null && !animalImage.isEmpty()) {
            Picasso.with(context).load(animalImage).into(ivImage);
        } else if (animal.getImage() != null && !animal.getImage().isEmpty()) {
            Picasso.with(context).load("https://s3-ap-southeast-1.amazonaws.com/com.isikhnas.images/identification/thumbnail/" + animal.getImage()).into(ivImage);
        }


    }

    private void sendingData() {
        // Both identification and species must pass ValidateHelper's empty check; on failure
        // nothing is sent and the dialog is not shown.
        if (!ValidateHelper.validate(getActivity(), etIdentification, ValidateHelper.Type.EMPTY)) {
            return;
        }
        if (!ValidateHelper.validate(getActivity(), actvSpecies, ValidateHelper.Type.EMPTY)) {
            return;
        }


        showAlert();
    }

    private void showAlert() {

        // The confirm dialog offers to post the edit or to take a photo; taking a photo does not
        // post, so the user presses save again to send the edit together with the image.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(StringResource.name(getActivity(), "sure_edit_animal", lang));
        builder.setPositiveButton(StringResource.name(getActivity(), "yes", lang), (dialog, which) -> postDataEditAnimal());
        builder.setNeutralButton(StringResource.name(getActivity(), "take_photo", lang) + "!", (dialog, which) -> takePicture());
        builder.create().show();
    }

    private void takePicture() {
        ((BaseActivity) getActivity()).selectImage(new BaseActivity.TakePhotoListener() {
            @Override
            public void onImageCapturing(Bitmap bitmap) {
                ivImage.setImageBitmap(bitmap);
                isImageExist = true;
            }

            @Override
            public void onResultImageFile(File file) {
                AnimalEditFragment.this.imageFile = file;
            }
        });
    }

    private void postDataEditAnimal() {
        String identification = etIdentification.getText().toString();
        String sex;

        // Sex codes are female "2", male "1" and anything else "3"; female is tested first.
        if (rbFemale.isChecked()) {
            sex = "2";
        } else if (rbMale.isChecked()) {
            sex = "1";
        } else {
            sex = "3";
        }

        // Without a dialog choice both age parts stay empty strings, which also keeps the
        // UNDEFINED check below false.
        String ageUnit = "";
        String ageVal = "";
        if (dialogAgeValue != null) {
            ageUnit = dialogAgeValue.getAgeUnit();
            ageVal = dialogAgeValue.getAgeValue();
        }

        newAnimal = new NewAnimal(getActivity());

        newAnimal.setAnimalId(animal.getId());
        newAnimal.setAnimalIdentification(identification);
        newAnimal.setSpeciesId(spesiesId != null ? spesiesId : "");
        newAnimal.setSex(sex);
        // UNDEFINED forces the value "0" whatever number the dialog returned.
        newAnimal.setAgeValue(ageUnit.equals(UNDEFINED) ? "0" : ageVal);
        newAnimal.setAgeUnits(ageUnit);

        // Routes the post's reply to this fragment's onResponse and onFailure.
        requestManager.setResponseInterface(this);
        // With Wi-Fi connected and on, or broadband on, the edit is posted; otherwise it is stored
        // locally as unsent and no request is made.
        if (NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity())
                || NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity())) {
            requestManager.postAnimalEdit(newAnimal);
        } else {
            saveData(newAnimal);
        }

        // The keyboard is hidden on both paths.
        KeyboardHelper.hideKeyboard(getActivity());
    }


    /**
     * Breeds are cached per species under "AnimalBreed_" plus the species id; a missing or empty
     * entry gives an empty list.
     */
    private ArrayList<AutoCompleteObject> getListBreeds(String spesiesId) {
        ArrayList<AutoCompleteObject> list = new ArrayList<>();
        List<AnimalBreed> breeds = preferenceHelper.getList(AnimalBreed.class.getSimpleName() + "_" + spesiesId, AnimalBreed[].class);
        if (breeds != null && breeds.size() > 0) {
            for (AnimalBreed breed : breeds) {
                list.add(new AutoCompleteObject(breed.getId(), breed.getName()));
            }
        }
        return list;
    }

    /**
     * Any unit outside the five codes also leaves unit empty, so the result is "0" just as for
     * UNDEFINED; otherwise the number is followed by the unit word for English or the other
     * language, e.g. value "1" with unit "4" in English gives "1 years".
     */
    public String convertAge(DialogAgeWheelView.AgeValue ageValue) {
        String unit = "";
        switch (ageValue.getAgeUnit()) {
            case DAY:
                unit = lang.equals(StringResource.EN) ? " days" : " hari";
                break;
            case WEEK:
                unit = lang.equals(StringResource.EN) ? " weeks" : " minggu";
                break;
            case MONTH:
                unit = lang.equals(StringResource.EN) ? " months" : " bulan";
                break;
            case YEAR:
                unit = lang.equals(StringResource.EN) ? " years" : " tahun";
                break;
            case UNDEFINED:
                unit = "";
                break;
        }

        return !unit.isEmpty() ? ageValue.ageValue + unit : "0";
    }


    @Override
    public void translate() {
        super.translate();
        tvAge.setText(StringResource.name(getActivity(), "age", lang));
        tvIdentification.setText(StringResource.name(getActivity(), "identification", lang));
        tvSpecies.setText(StringResource.name(getActivity(), "species", lang));
        tvSex.setText(StringResource.name(getActivity(), "sex", lang));
        rbMale.setText(StringResource.name(getActivity(), "male", lang));
        rbFemale.setText(StringResource.name(getActivity(), "female", lang));
        rbNotAvaliable.setText(StringResource.name(getActivity(), "not_avaliable", lang));
        btnSaveNewAnimal.setText(StringResource.name(getActivity(), "edit_detail_animal", lang));
        tvImage.setText(StringResource.name(getActivity(), "images", lang));


    }

    @OnClick(R.id.btn_help)
    public void helpClick() {
        showHelp("10");
    }

    /**
     * Entry point for saving: validation first, then the confirmation dialog.
     */
    @OnClick(R.id.btn_save_new_animal)
    public void editAnimal() {
        sendingData();

    }

    /**
     * Used when offline and when a reply is null or fails: the record is marked unsent before
     * NewAnimal stores itself.
     */
    private void saveData(NewAnimal newAnimal) {
        progressDialog.dismiss();
        newAnimal.setIsSend(false);
        newAnimal.save();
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
    public void onResponse(List<Result> dataList) {
        Result result = dataList.get(0);
        if (result != null) {
            if (isParsable(result.getMessage())) {
                uploadImage(animal.getId());
            } else {
                getLastImage(result);
            }
        } else {
            saveData(newAnimal);
            Toast.makeText(getActivity(), getString(R.string.saved_message) + " \n" + getString(R.string.error_1) + " " + getString(R.string.error_system), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Replaces the shared listener to fetch the animal's images. The last returned thumbnail is
     * cached under the key that loadData reads, then the Result message is shown and the event
     * activity is refreshed. An empty list keeps the old cached thumbnail, and a failure also
     * refreshes.
     */
    private void getLastImage(Result result) {
        this.requestManager.setResponseInterface(new ResponseInterface<Thumbnail>() {
            @Override
            public void onNoInternetConnection() {
            }

            @Override
            public void onStartLoad() {
            }

            @Override
            public void onResponse(List<Thumbnail> dataList) {
                progressDialog.hide();
                if (dataList != null && dataList.size() > 0) {
                    preferenceHelper.putString("animal_image." + animal.getId(), dataList.get(dataList.size() - 1).getThumbnail());
                }
                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                AnimalEventActivity.refresh(getActivity());
            }

            @Override
            public void onFailure(String message) {
                progressDialog.hide();
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                AnimalEventActivity.refresh(getActivity());
            }

            @Override
            public void onFinishLoad() {

            }
        });
        this.requestManager.getAnimalImages(animal.getId());
    }

    /**
     * True only when Integer.parseInt accepts the whole string: "12" and "-3" pass, while "OK",
     * "1.5" and "2147483648" (which overflows int) fail; null also fails, since parseInt throws
     * NumberFormatException for it.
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

        saveData(newAnimal);
        Toast.makeText(getActivity(), getString(R.string.saved_message) + " \n" + getString(R.string.error_1) + " " + message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFinishLoad() {

    }


    /**
     * Uses the same connectivity rule as postDataEditAnimal; when offline, the edit record is
     * saved locally again. With a captured file the photo is posted for this id and its Result
     * comes back through this fragment's callbacks; without one, the progress dialog closes and
     * the event activity refreshes.
     */
    private void uploadImage(String id) {
        requestManager.setResponseInterface(this);

        if (NetworkHelper.isConnectedWifi(getActivity()) && NetworkHelper.isWifiOn(getActivity())
                || NetworkHelper.isBroadbandOn(getActivity()) && NetworkHelper.isBroadbandOn(getActivity())) {
            if (imageFile != null) {
                requestManager.setResponseInterface(this);
                requestManager.postAnimalImage(imageFile, id);

            } else {
                progressDialog.dismiss();
                AnimalEventActivity.refresh(getActivity());
            }
        } else {
            saveData(newAnimal);
        }


    }
}
