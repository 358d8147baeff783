package com.torlavio.aim.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.torlavio.aim.R;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.ValidateHelper;
import com.torlavio.aim.model.v1.AnimalBreed;
import com.torlavio.aim.model.v1.AnimalDrug;
import com.torlavio.aim.model.v1.AnimalSpecies;
import com.torlavio.aim.model.v1.Translation;
import com.torlavio.aim.model.v1.User;
import com.torlavio.aim.network.ApiConfig;
import com.torlavio.aim.network.RequestManager;
import com.torlavio.aim.network.ResponseInterface;

import java.util.List;
import java.util.Locale;

/**
 * The launcher: username, password and server address. A good login keeps the token and the user,
 * loads the translation table and the reference lists the forms read, then opens the herd list.
 */
public class LoginActivity extends BaseActivity implements ResponseInterface<User> {

    private EditText etUsername;
    private EditText etPassword;
    private EditText etBaseUrl;
    private ProgressDialog progressDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (preferenceHelper.getObj(User.class.getSimpleName(), User.class) != null) {
            MainActivity.start(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        etUsername = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        etBaseUrl = (EditText) findViewById(R.id.et_base_url);
        String baseUrl = preferenceHelper.getString("base_url");
        etBaseUrl.setText(baseUrl == null || baseUrl.isEmpty() ? ApiConfig.BASE_URL : baseUrl);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.login_message));
        progressDialog.setCancelable(false);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        if (!ValidateHelper.validate(this, etUsername, ValidateHelper.Type.EMPTY)
                || !ValidateHelper.validate(this, etPassword, ValidateHelper.Type.EMPTY)
                || !ValidateHelper.validate(this, etBaseUrl, ValidateHelper.Type.EMPTY)) {
            return;
        }
        String baseUrl = etBaseUrl.getText().toString().trim();
        boolean isNewBaseUrl = !baseUrl.equals(preferenceHelper.getString("base_url"));
        if (isNewBaseUrl) {
            preferenceHelper.putString("base_url", baseUrl);
        }
        RequestManager requestManager = new RequestManager(this);
        requestManager.setResponseInterface(this);
        requestManager.login(etUsername.getText().toString().trim(), etPassword.getText().toString(), isNewBaseUrl);
    }

    @Override
    public void onStartLoad() {
        progressDialog.show();
    }

    @Override
    public void onFinishLoad() {
        progressDialog.dismiss();
    }

    @Override
    public void onResponse(List<User> users) {
        User user = users.get(0);
        preferenceHelper.putString("token", user.getToken());
        preferenceHelper.putObj(User.class.getSimpleName(), user);
        lang = Locale.getDefault().getLanguage().matches("in|id") ? StringResource.IDN : StringResource.EN;
        preferenceHelper.putString("lang", lang);
        loadTranslations();
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNoInternetConnection() {
        Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
    }

    /**
     * One reference request; the next step runs when it has finished, whatever its outcome.
     */
    private abstract class Step<T> implements ResponseInterface<T> {
        RequestManager requestManager = new RequestManager(LoginActivity.this);

        Step() {
            requestManager.setResponseInterface(this);
        }

        abstract void next();

        @Override
        public void onStartLoad() {
        }

        @Override
        public void onFinishLoad() {
            next();
        }

        @Override
        public void onFailure(String message) {
        }

        @Override
        public void onNoInternetConnection() {
            next();
        }
    }

    private void loadTranslations() {
        new Step<Translation>() {
            @Override
            public void onResponse(List<Translation> translations) {
                for (Translation translation : translations) {
                    StringResource res = new StringResource(LoginActivity.this);
                    res.setCode(translation.getCode());
                    res.setNameEng(translation.getNameEng());
                    res.setNameIdn(translation.getNameIdn());
                    if (!res.updateByField("code", translation.getCode())) {
                        res.save();
                    }
                }
            }

            @Override
            void next() {
                loadSpecies();
            }
        }.requestManager.getTranslation();
    }

    private void loadSpecies() {
        new Step<AnimalSpecies>() {
            @Override
            public void onResponse(List<AnimalSpecies> species) {
                preferenceHelper.putList(AnimalSpecies.class.getSimpleName(), species);
                for (AnimalSpecies item : species) {
                    new Step<AnimalBreed>() {
                        @Override
                        public void onResponse(List<AnimalBreed> breeds) {
                            preferenceHelper.putList("AnimalBreed_" + item.getId(), breeds);
                        }

                        @Override
                        void next() {
                        }
                    }.requestManager.getAnimalBreeds(item.getId(), null, "500");
                }
            }

            @Override
            void next() {
                loadDrugs();
            }
        }.requestManager.getAnimalSpecies(null, "500");
    }

    private void loadDrugs() {
        new Step<AnimalDrug>() {
            @Override
            public void onResponse(List<AnimalDrug> drugs) {
                preferenceHelper.putList(AnimalDrug.class.getSimpleName(), drugs);
            }

            @Override
            void next() {
                MainActivity.start(LoginActivity.this);
                finish();
            }
        }.requestManager.getAnimalDrugs(null, "500");
    }
}
