/*
 * Every request method here follows one pattern. It checks connectivity, calls onStartLoad on the
 * shared ResponseInterface, builds a Retrofit call from apiService and enqueues it. Later,
 * onResponse unwraps the BaseTemplate data list, either whole or from its first element, and hands
 * it to onResponse, or hands a message to onFailure, then calls onFinishLoad. Error bodies are
 * parsed with Gson into a BaseTemplate, and in most methods the message then goes to actLogout,
 * which opens a forced-logout dialog on token markers. Apart from getReportDetail, which reports
 * through its own listener and toasts, the methods need setResponseInterface to have been called
 * first.
 */
package com.torlavio.aim.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.torlavio.aim.R;
import com.torlavio.aim.activity.LoginActivity;
import com.torlavio.aim.db.model.NewAbortion;
import com.torlavio.aim.db.model.NewAnimal;
import com.torlavio.aim.db.model.NewBirth;
import com.torlavio.aim.db.model.NewChange;
import com.torlavio.aim.db.model.NewDeseaseReport;
import com.torlavio.aim.db.model.NewDisposal;
import com.torlavio.aim.db.model.NewHerd;
import com.torlavio.aim.db.model.NewInsemination;
import com.torlavio.aim.db.model.NewNaturalMating;
import com.torlavio.aim.db.model.NewPregnancy;
import com.torlavio.aim.db.model.NewProcedure;
import com.torlavio.aim.db.model.NewRoutine;
import com.torlavio.aim.db.model.NewSell;
import com.torlavio.aim.db.model.NewWeight;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.db.model.UpdateOwner;
import com.torlavio.aim.helper.JsonHelper;
import com.torlavio.aim.helper.NetworkHelper;
import com.torlavio.aim.helper.PreferenceHelper;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.AnimalBreed;
import com.torlavio.aim.model.v1.BaseTemplate;
import com.torlavio.aim.model.v1.BullList;
import com.torlavio.aim.model.v1.EventDetails;
import com.torlavio.aim.model.v1.Group;
import com.torlavio.aim.model.v1.GroupBreeds;
import com.torlavio.aim.model.v1.GroupDeseaseImages;
import com.torlavio.aim.model.v1.GroupDiseases;
import com.torlavio.aim.model.v1.GroupDrugs;
import com.torlavio.aim.model.v1.GroupHerdReport;
import com.torlavio.aim.model.v1.GroupImages;
import com.torlavio.aim.model.v1.GroupProcedures;
import com.torlavio.aim.model.v1.GroupSigns;
import com.torlavio.aim.model.v1.GroupSpecies;
import com.torlavio.aim.model.v1.GroupTranslation;
import com.torlavio.aim.model.v1.GroupUserReport;
import com.torlavio.aim.model.v1.GroupWorkplan;
import com.torlavio.aim.model.v1.Help;
import com.torlavio.aim.model.v1.Herd;
import com.torlavio.aim.model.v1.HerdList;
import com.torlavio.aim.model.v1.LocationList;
import com.torlavio.aim.model.v1.ReportDetail;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.model.v1.User;
import com.torlavio.aim.model.v1.UserRegister;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves all request methods through the single responseInterface field. Each
 * callback reads that field when it runs, not when the call was made. So if a caller swaps
 * listeners while requests from this instance are still in flight, the late replies go to
 * whichever listener is current at that moment.
 */
public class RequestManager {

  /**
   * Built by initService from ApiClient.getClient. login rebuilds it from getClientNewBaseUrl when
   * asked, and that choice then holds for every later request on this instance until initService
   * or another login replaces it.
   */
  public ApiInterface apiService;
  /**
   * Null until setResponseInterface runs. Almost every method dereferences it right after the
   * connectivity check, and reLogin uses it for failures as well.
   */
  public ResponseInterface responseInterface;

  /**
   * Source of the language code and the saved User. reLogin writes the token and User back through
   * it, and both logout dialogs call its clear method before opening the login screen.
   */
  private PreferenceHelper preferenceHelper;
  /**
   * Used for resource strings, toasts, the dialogs in actLogout, alertDialog and reLogin, and for
   * starting LoginActivity. AlertDialog and ProgressDialog need a context that can host a window,
   * such as an Activity, to be shown.
   */
  public Context context;

  /**
   * Both markers are upper case because actLogout upper-cases the server message before searching
   * it, which makes the match ignore the server's casing.
   */
  private static final String EXPIRED_TOKEN = "EXPIRED TOKEN";
  private static final String INVALID_TOKEN = "INVALID TOKEN";
  /**
   * Plain status constants.
   */
  public static final int HTTP_400 = 400;
  public static final int HTTP_200 = 200;
  /**
   * Passed unchanged as the second argument of herdLocation by getLocation. No caller input
   * changes it.
   */
  public static final String ROW_LOCATION = "5";

  /**
   * Read once in the constructor. actLogout later passes it to StringResource.name, so a language
   * change saved after this instance was built is not seen by its logout dialog.
   */
  private String lang = "";

  /**
   * Builds the service and reads the language, but does not set responseInterface. Callers must
   * call setResponseInterface before any method that reports through it.
   */
  public RequestManager(Context context) {
    this.context = context;
    preferenceHelper = new PreferenceHelper(context);
    // apiService has to exist before any request method runs, because each one calls a method on
    // it without a null check.
    initService();
    // Read after the service is built; nothing in the request methods reads lang, only actLogout
    // does.
    lang = preferenceHelper.getString("lang");
  }

  /**
   * Public so a caller can reset the client. After a login with isNewBaseUrl true, calling this
   * switches this instance back to the default client.
   */
  public void initService() {
    apiService = ApiClient.getClient(context).create(ApiInterface.class);
  }

  public void setResponseInterface(ResponseInterface responseInterface) {
    this.responseInterface = responseInterface;
  }

  /**
   * Turns a string into a request part whose media type depends on type. TEXT gives text/plain,
   * and FORM gives the multipart/form-data type that postDiseaseImage and postAnimalImage use for
   * the ids sent next to an image.
   */
  public static RequestBody convert(String param, ContentType type) {
    switch (type) {
      case TEXT:
        // Same body as the deprecated one-argument overload below, which most event posts still
        // use.
        return RequestBody.create(MediaType.parse("text/plain"), param);
      case FORM:
        // MultipartBody.FORM is OkHttp's multipart/form-data media type, here applied to a single
        // string part.
        return RequestBody.create(MultipartBody.FORM, param);
    }
    return null;
  }

  /**
   * Equivalent to convert(param, ContentType.TEXT). login, reLogin and the RequestBody-based event
   * posts build their parts with it.
   */
  @Deprecated
  public static RequestBody convert(String param) {
    return RequestBody.create(MediaType.parse("text/plain"), param);
  }

  /**
   * Wraps the file itself rather than its bytes. OkHttp reads the file when the request body is
   * written, so the file has to stay in place until the upload has been sent. Only the image parts
   * use this overload.
   */
  public static RequestBody convert(File file) {
    return RequestBody.create(MultipartBody.FORM, file);
  }

  /**
   * Unlike the other methods, the fields travel as one JSON string built with org.json. If a put
   * throws JSONException, the catch at the end swallows it before the connectivity check, so the
   * caller gets no callback of any kind.
   */
  public void register(UserRegister userRegister) {
    try {
      // Four keys in this order: id, name, phone, email. JSONObject.put drops a key whose value is
      // null, so a missing field is left out of the JSON instead of being sent as null.
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("id", userRegister.getId());
      jsonObject.put("name", userRegister.getName());
      jsonObject.put("phone", userRegister.getPhone());
      jsonObject.put("email", userRegister.getEmail());

      // Offline, the caller gets only onNoInternetConnection: no onStartLoad and so no
      // onFinishLoad. The same rule holds in every method that starts with this check.
      if (!NetworkHelper.isConnected(context)) {
        responseInterface.onNoInternetConnection();
        return;
      }

      // onStartLoad is called before the call is even built, and every reply path below ends in
      // onFinishLoad, which keeps start and finish paired for any reply.
      responseInterface.onStartLoad();
      // The JSON text is handed over as a plain String; how it is encoded on the wire is left to
      // the ApiInterface declaration.
      Call<BaseTemplate<User>> call = apiService.register(jsonObject.toString());

      // enqueue returns at once and runs the request on OkHttp's threads. On Android, Retrofit's
      // default callback executor delivers onResponse and onFailure on the main thread, which is
      // what lets the callbacks here touch UI.
      call.enqueue(new Callback<BaseTemplate<User>>() {
        @Override
        public void onResponse(Call<BaseTemplate<User>> call, Response<BaseTemplate<User>> response) {
          // Retrofit leaves body null for any non-2xx status, putting the payload in errorBody,
          // and also when a successful reply has no content to convert.
          if (response.body() != null) {
            List<User> users = response.body().getData();
            // A present but empty data list becomes a failure with the empty_message string, so
            // onResponse never receives an empty user list from this method.
            if (users != null && users.size() > 0) {
              responseInterface.onResponse(users);
            } else {
              responseInterface.onFailure(context.getString(R.string.empty_message));
            }
          } else {
            // Only a 400 with an error body yields a message. Any other status, for example 401 or
            // 500, skips straight to onFinishLoad with no failure callback.
            if (response.code() == HTTP_400 && response.errorBody() != null) {
              Gson gson = new GsonBuilder().create();
              BaseTemplate mError;
              try {
                // A body that is not JSON, such as a proxy's HTML page, ends in the catch below.
                mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
                // No actLogout call follows here, unlike the data methods, so a token message
                // during registration is shown as a plain failure and nothing is cleared.
                responseInterface.onFailure(mError.getErrorMessage());

              } catch (IOException | JsonSyntaxException e) {
                // A read or parse error is only printed, so on this path the caller sees
                // onFinishLoad with no failure message.
                e.printStackTrace();
              }
            }
          }
          // Reached on every branch of onResponse, including the silent ones, so a loading
          // indicator tied to start and finish always closes.
          responseInterface.onFinishLoad();
        }

        @Override
        public void onFailure(Call<BaseTemplate<User>> call, Throwable t) {
          // t.toString() is the exception's class name plus its message, for example a timeout or
          // unknown-host exception. That raw text is what the caller gets as the failure message.
          responseInterface.onFailure(t.toString());
          responseInterface.onFinishLoad();
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Username and password are sent as two text/plain parts. Because the client choice is stored in
   * apiService, it carries over to every later call on this instance.
   */
  public void login(String username, String password, boolean isNewBaseUrl) {
    // The connectivity check runs before the client switch, so an offline attempt leaves
    // apiService as it was.
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // Example: with isNewBaseUrl true, apiService is rebuilt from getClientNewBaseUrl. A following
    // getHerdList on the same instance then uses that client as well, until initService or a login
    // with false rebuilds it.
    if (isNewBaseUrl) {
      apiService = ApiClient.getClientNewBaseUrl(context).create(ApiInterface.class);
    } else {
      apiService = ApiClient.getClient(context).create(ApiInterface.class);
    }
    // Built only after apiService has been reassigned, so the login itself always goes through the
    // client chosen just above.
    Call<BaseTemplate<User>> call = apiService.login(convert(username), convert(password));

    call.enqueue(new Callback<BaseTemplate<User>>() {
      @Override
      public void onResponse(Call<BaseTemplate<User>> call, Response<BaseTemplate<User>> response) {
        if (response.body() != null) {
          List<User> users = response.body().getData();
          if (users != null && users.size() > 0) {
            responseInterface.onResponse(users);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          // A 400 with a readable error body gives the server's message. No actLogout follows,
          // since a token problem cannot force a logout during login itself.
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());

            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          } else {
            // Every reply other than a 400 that carries an error body falls here and reports
            // error_system. That includes a 400 without an error body, so the login screen gets a
            // message on those paths, unlike register.
            responseInterface.onFailure(context.getString(R.string.error_system));
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<User>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * gps, page and limit reach herdList in that order, which differs from this method's parameter
   * order (limit before page). Check the order when changing either signature.
   */
  public void getHerdList(String userid, String gps, String limit, String page) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // Example: getHerdList(id, gps, "20", "2") calls herdList(gps, "2", "20").
    Call<BaseTemplate<HerdList>> call = apiService.herdList(gps, page, limit);

    call.enqueue(new Callback<BaseTemplate<HerdList>>() {
      @Override
      public void onResponse(Call<BaseTemplate<HerdList>> call,
                             Response<BaseTemplate<HerdList>> response) {
        if (response.body() != null) {
          List<HerdList> herdLists = response.body().getData();
          if (herdLists != null && herdLists.size() > 0) {
            // Only the first HerdList is read, and its herd list is passed on as is. The empty
            // check above applies to the outer list only, so an empty herd page can still reach
            // onResponse.
            responseInterface.onResponse(herdLists.get(0).getHerds());
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          // Only 400 replies are parsed; any other status ends quietly with onFinishLoad.
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              // onFailure runs before actLogout, so the caller's failure UI appears first and the
              // non-cancelable logout dialog opens over it when the message names a token problem.
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<HerdList>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * Sends the herd id as the only argument. The whole data list is passed on without unwrapping,
   * so callers index into it themselves.
   */
  public void getHerdById(String herdId) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // herdLoad is the service method; its result is a plain list of Herd, not a group object.
    Call<BaseTemplate<Herd>> call = apiService.herdLoad(herdId);

    call.enqueue(new Callback<BaseTemplate<Herd>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Herd>> call, Response<BaseTemplate<Herd>> response) {
        if (response.body() != null) {
          List<Herd> herds = response.body().getData();
          if (herds != null && herds.size() > 0) {
            // The full list is delivered, even when it holds more than one element.
            responseInterface.onResponse(herds);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          // Same 400-only rule as getHerdList: other statuses give no message.
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Herd>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * Takes no input. The fixed string "401" is the only argument reportHerd receives, so every
   * caller gets the same report request.
   */
  public void getHerdReport() {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // The literal is passed as a string to reportHerd and is independent of any HTTP status code
    // handled in this class.
    Call<BaseTemplate<GroupHerdReport>> call = apiService.reportHerd("401");

    call.enqueue(new Callback<BaseTemplate<GroupHerdReport>>() {
      @Override
      public void onResponse(Call<BaseTemplate<GroupHerdReport>> call,
                             Response<BaseTemplate<GroupHerdReport>> response) {
        if (response.body() != null) {
          List<GroupHerdReport> herdReports = response.body().getData();
          if (herdReports != null && herdReports.size() > 0) {
            // The list comes from the first GroupHerdReport; elements after the first are ignored.
            responseInterface.onResponse(herdReports.get(0).getHerdReportList());
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          // Unlike the methods that test HTTP_400, an error body of any status is examined here.
          if (response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              // the error body can only be read once
              String errorJson = response.errorBody().string();
              // JsonHelper.isJSONValid is checked before Gson runs. A body such as an HTML error
              // page therefore gives error_system instead of a silent catch, and only IOException
              // is left for the catch.
              if (JsonHelper.isJSONValid(errorJson)) {
                mError = gson.fromJson(errorJson, BaseTemplate.class);
                responseInterface.onFailure(mError.getErrorMessage());
                actLogout(mError.getErrorMessage());
              } else {
                // Non-JSON error bodies skip actLogout, so only a parsed message can trigger the
                // forced logout.
                responseInterface.onFailure(context.getString(R.string.error_system));
              }
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<GroupHerdReport>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * term is the search text. Results come back in the same HerdList shape as getHerdList and are
   * unwrapped the same way from the first element.
   */
  public void getSearchList(String userid, String gps, String term) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // gps and term are passed in that order; the userid parameter is not part of this call.
    Call<BaseTemplate<HerdList>> call = apiService.searchList(gps, term);

    call.enqueue(new Callback<BaseTemplate<HerdList>>() {
      @Override
      public void onResponse(Call<BaseTemplate<HerdList>> call,
                             Response<BaseTemplate<HerdList>> response) {
        if (response.body() != null) {
          List<HerdList> herdLists = response.body().getData();
          if (herdLists != null && herdLists.size() > 0) {
            responseInterface.onResponse(herdLists.get(0).getHerds());
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          // Any error body is parsed, whatever the status. The catch also takes
          // IllegalStateException, so a body Gson cannot map ends without a message instead of
          // throwing out of the callback.
          if (response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | IllegalStateException | JsonSyntaxException e) {
              // On this path the caller receives onFinishLoad without a failure message.
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<HerdList>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * Buyers come from the same searchList endpoint as herd search, with null in place of gps, so
   * matches depend on term alone.
   */
  public void getBuyersList(String userid, String term) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // Passing null relies on how ApiInterface declares the gps parameter; Retrofit leaves out
    // query and field parameters whose value is null.
    Call<BaseTemplate<HerdList>> call = apiService.searchList(null, term);

    call.enqueue(new Callback<BaseTemplate<HerdList>>() {
      @Override
      public void onResponse(Call<BaseTemplate<HerdList>> call,
                             Response<BaseTemplate<HerdList>> response) {
        if (response.body() != null) {
          List<HerdList> buyerLists = response.body().getData();
          if (buyerLists != null && buyerLists.size() > 0) {
            responseInterface.onResponse(buyerLists.get(0).getHerds());
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | IllegalStateException | JsonSyntaxException e) {
              e.printStackTrace();
              // Unlike getSearchList, a read or parse failure still reports a fixed English
              // message. Every error body therefore ends in some onFailure call before
              // onFinishLoad.
              responseInterface.onFailure("Sorry, internal server error.");
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<HerdList>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * The herd id is the only argument. The animals of the first BullList are what reaches
   * onResponse.
   */
  public void getBullId(String herdId) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // getBullId on the service returns a BullList group, not Animal rows directly.
    Call<BaseTemplate<BullList>> call = apiService.getBullId(herdId);

    call.enqueue(new Callback<BaseTemplate<BullList>>() {
      @Override
      public void onResponse(Call<BaseTemplate<BullList>> call,
                             Response<BaseTemplate<BullList>> response) {
        if (response.body() != null) {
          List<BullList> bullLists = response.body().getData();
          if (bullLists != null && bullLists.size() > 0) {
            // Elements after the first BullList are ignored.
            responseInterface.onResponse(bullLists.get(0).getAnimals());
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          // Error bodies of any status are parsed here, with the same actLogout check as the list
          // methods.
          if (response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<BullList>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * Needs a User saved in preferences under its class's simple name, the same key reloginthat
   * reLogin writes. The user id from it is the only argument to workPlan.
   */
  public void getWorkPlan() {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }
    // Read after the connectivity check and before onStartLoad; the object's user id is taken
    // immediately below.
    User user = preferenceHelper.getObj(User.class.getSimpleName(), User.class);

    responseInterface.onStartLoad();
    // Only getUserid from the stored User is used; no other field of it is sent.
    Call<BaseTemplate<GroupWorkplan>> call = apiService.workPlan(user.getUserid());

    call.enqueue(new Callback<BaseTemplate<GroupWorkplan>>() {
      @Override
      public void onResponse(Call<BaseTemplate<GroupWorkplan>> call,
                             Response<BaseTemplate<GroupWorkplan>> response) {
        if (response.body() != null) {
          List<GroupWorkplan> workPlans = response.body().getData();
          if (workPlans != null && workPlans.size() > 0) {
            // The first group's date list is delivered; its inner entries are not checked for
            // emptiness.
            responseInterface.onResponse(workPlans.get(0).getDatelist());
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          // Any status with an error body is examined, as in getHerdReport.
          if (response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              // the error body can only be read once
              String errorJson = response.errorBody().string();
              if (JsonHelper.isJSONValid(errorJson)) {
                mError = gson.fromJson(errorJson, BaseTemplate.class);
                responseInterface.onFailure(mError.getErrorMessage());
                actLogout(mError.getErrorMessage());
              } else {
                // Non-JSON error text gives error_system and never reaches actLogout.
                responseInterface.onFailure(context.getString(R.string.error_system));
              }
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<GroupWorkplan>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * Separate listener for getReportDetail, which never calls responseInterface. A detail load can
   * therefore run beside a list load on the same instance without their start, finish or result
   * callbacks mixing.
   */
  public interface ReportDetailResponse {
    void onStartGetDetail();

    void onFinishGetDetail();

    /**
     * Receives one ReportDetail: the first element of the data list, never the list itself.
     */
    void onResponseGetDetail(ReportDetail reportDetail);

  }

  /**
   * Problems here surface as toasts rather than through detailResponse. The listener only sees
   * start, finish and at most one ReportDetail.
   */
  public void getReportDetail(String id, ReportDetailResponse detailResponse) {
    if (!NetworkHelper.isConnected(context)) {
      // Offline, the toast is the only signal: onStartGetDetail is not called, so no finish
      // follows either.
      Toast.makeText(context, "Sorry, No Internet Connection", Toast.LENGTH_SHORT).show();
      return;
    }

    // Called before the request is built; every reply path below ends in onFinishGetDetail.
    detailResponse.onStartGetDetail();
    Call<BaseTemplate<ReportDetail>> call = apiService.reportDetail(id);

    call.enqueue(new Callback<BaseTemplate<ReportDetail>>() {
      @Override
      public void onResponse(Call<BaseTemplate<ReportDetail>> call,
                             Response<BaseTemplate<ReportDetail>> response) {
        if (response.body() != null) {
          List<ReportDetail> reportDetails = response.body().getData();
          if (reportDetails != null && reportDetails.size() > 0) {
            // Only the first element is delivered, even if the server sends several.
            detailResponse.onResponseGetDetail(reportDetails.get(0));
          } else {
            // An empty data list is shown as a toast, and the listener then gets only
            // onFinishGetDetail.
            Toast.makeText(context,
                "Data is empty",
                Toast.LENGTH_SHORT).show();
          }
        } else {
          if (response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              // the error body can only be read once
              String errorJson = response.errorBody().string();
              if (JsonHelper.isJSONValid(errorJson)) {
                mError = gson.fromJson(errorJson, BaseTemplate.class);
                Toast.makeText(context, "Data is empty", Toast.LENGTH_SHORT).show();
                actLogout(mError.getErrorMessage());
              }
              Toast.makeText(context,
                  "Sorry there was an error in the systems",
                  Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
        // Runs after every onResponse path, pairing the onStartGetDetail above.
        detailResponse.onFinishGetDetail();
      }

      @Override
      public void onFailure(Call<BaseTemplate<ReportDetail>> call, Throwable t) {
        // The raw exception text is toasted, as the other methods send it to onFailure.
        Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
        detailResponse.onFinishGetDetail();

      }
    });
  }

  /**
   * appType and herdId are sent to report in that order. The first group's user report list is
   * delivered.
   */
  public void getUserReport(String appType, String herdId) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // Both arguments pass straight through as strings, with no conversion.
    Call<BaseTemplate<GroupUserReport>> call = apiService.report(appType, herdId);

    call.enqueue(new Callback<BaseTemplate<GroupUserReport>>() {
      @Override
      public void onResponse(Call<BaseTemplate<GroupUserReport>> call,
                             Response<BaseTemplate<GroupUserReport>> response) {
        if (response.body() != null) {
          List<GroupUserReport> userReports = response.body().getData();
          if (userReports != null && userReports.size() > 0) {
            // Elements after the first GroupUserReport are ignored.
            responseInterface.onResponse(userReports.get(0).getUserReportList());
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              // the error body can only be read once
              String errorJson = response.errorBody().string();
              if (JsonHelper.isJSONValid(errorJson)) {
                mError = gson.fromJson(errorJson, BaseTemplate.class);
                responseInterface.onFailure(mError.getErrorMessage());
                actLogout(mError.getErrorMessage());
              } else {
                responseInterface.onFailure(context.getString(R.string.error_system));
              }
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }

        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<GroupUserReport>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * The animal id is the only argument. Like getHerdById, the whole data list is passed on without
   * unwrapping.
   */
  public void getAnimalLoad(String animalId) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // animalLoad returns Animal rows directly, so no group object is involved.
    Call<BaseTemplate<Animal>> call = apiService.animalLoad(animalId);

    call.enqueue(new Callback<BaseTemplate<Animal>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Animal>> call, Response<BaseTemplate<Animal>> response) {
        if (response.body() != null) {
          List<Animal> animals = response.body().getData();
          if (animals != null && animals.size() > 0) {
            // Callers get the list itself, not its first element.
            responseInterface.onResponse(animals);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          // Only a 400 with an error body gives a message, and it is checked for token markers as
          // well.
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Animal>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * The first Group's getGroups list is what the caller receives for this animal.
   */
  public void getAnimalHistory(String animalId) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    Call<BaseTemplate<Group>> call = apiService.animalHistory(animalId);

    call.enqueue(new Callback<BaseTemplate<Group>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Group>> call,
                             Response<BaseTemplate<Group>> response) {
        if (response.body() != null) {
          List<Group> animalHistory = response.body().getData();
          if (animalHistory != null && animalHistory.size() > 0) {
            // Elements after the first Group are ignored; the inner list passes on without an
            // emptiness check.
            responseInterface.onResponse(animalHistory.get(0).getGroups());
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          // Error bodies of any status are parsed here, not only 400 replies.
          if (response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Group>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Returns the image list from the first GroupDeseaseImages for the given animal id.
   */
  public void getCaseImages(String animalId) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    Call<BaseTemplate<GroupDeseaseImages>> call = apiService.caseImages(animalId);

    call.enqueue(new Callback<BaseTemplate<GroupDeseaseImages>>() {
      @Override
      public void onResponse(Call<BaseTemplate<GroupDeseaseImages>> call,
                             Response<BaseTemplate<GroupDeseaseImages>> response) {
        if (response.body() != null) {
          List<GroupDeseaseImages> deseaseImages = response.body().getData();
          if (deseaseImages != null && deseaseImages.size() > 0) {
            // The inner image list passes on without an emptiness check.
            responseInterface.onResponse(deseaseImages.get(0).getDeseaseImageList());
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          // 400 only, and no actLogout call follows.
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              // A token message is therefore shown as a plain failure, and the session is kept.
              responseInterface.onFailure(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<GroupDeseaseImages>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * Returns the thumbnail list of the first GroupImages for the animal. Error handling matches
   * getCaseImages, with no forced logout.
   */
  public void getAnimalImages(String animalId) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    Call<BaseTemplate<GroupImages>> call = apiService.animalImages(animalId);

    call.enqueue(new Callback<BaseTemplate<GroupImages>>() {
      @Override
      public void onResponse(Call<BaseTemplate<GroupImages>> call,
                             Response<BaseTemplate<GroupImages>> response) {
        if (response.body() != null) {
          List<GroupImages> imagesList = response.body().getData();
          if (imagesList != null && imagesList.size() > 0) {
            // getThumbnailList of the first group is delivered; later groups are ignored.
            responseInterface.onResponse(imagesList.get(0).getThumbnailList());
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<GroupImages>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * Takes no arguments. The translations of the first group reach onResponse, and error bodies of
   * any status are parsed and checked for token markers.
   */
  public void getTranslation() {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // translation() has no parameters, so every call asks for the same data.
    Call<BaseTemplate<GroupTranslation>> call = apiService.translation();

    call.enqueue(new Callback<BaseTemplate<GroupTranslation>>() {
      @Override
      public void onResponse(Call<BaseTemplate<GroupTranslation>> call,
                             Response<BaseTemplate<GroupTranslation>> response) {
        if (response.body() != null) {
          List<GroupTranslation> translations = response.body().getData();
          if (translations != null && translations.size() > 0) {
            responseInterface.onResponse(translations.get(0).getTranslations());
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<GroupTranslation>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * pageId selects the page. The first argument to help is always the fixed string "1", so no
   * caller can vary it.
   */
  public void getHelpByPage(String pageId) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // Example: getHelpByPage("7") calls help("1", "7").
    Call<BaseTemplate<Help>> call = apiService.help("1", pageId);

    call.enqueue(new Callback<BaseTemplate<Help>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Help>> call,
                             Response<BaseTemplate<Help>> response) {
        if (response.body() != null) {
          List<Help> helps = response.body().getData();
          if (helps != null && helps.size() > 0) {
            // The whole Help list is delivered, not its first element.
            responseInterface.onResponse(helps);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Help>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  //region GET ANIMAL AUTO COMPLETE

  public void getAnimalSigns(String term, String count) {
    // Lookup pattern shared by signs, diseases, drugs, species and procedures: term and count go
    // to the service as given. Each call fires its own onStartLoad and onFinishLoad, so a caller
    // issuing many lookups sees one load cycle per request.
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // term and count are passed through unchanged; nothing here trims term or checks count.
    Call<BaseTemplate<GroupSigns>> call = apiService.getAnimalSigns(term, count);

    call.enqueue(new Callback<BaseTemplate<GroupSigns>>() {
      @Override
      public void onResponse(Call<BaseTemplate<GroupSigns>> call,
                             Response<BaseTemplate<GroupSigns>> response) {
        if (response.body() != null) {
          List<GroupSigns> animalSigns = response.body().getData();
          if (animalSigns != null && animalSigns.size() > 0) {
            // getGroupSign of the first group is delivered; a list with no groups is reported as
            // empty_message.
            responseInterface.onResponse(animalSigns.get(0).getGroupSign());
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<GroupSigns>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * Same lookup pattern as getAnimalSigns, sent to getAnimalDiseases. The first group's disease
   * list is returned.
   */
  public void getAnimalDisease(String term, String count) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    Call<BaseTemplate<GroupDiseases>> call = apiService.getAnimalDiseases(term, count);

    call.enqueue(new Callback<BaseTemplate<GroupDiseases>>() {
      @Override
      public void onResponse(Call<BaseTemplate<GroupDiseases>> call,
                             Response<BaseTemplate<GroupDiseases>> response) {
        if (response.body() != null) {
          List<GroupDiseases> animalDiseases = response.body().getData();
          if (animalDiseases != null && animalDiseases.size() > 0) {
            // Only the first GroupDiseases is read.
            responseInterface.onResponse(animalDiseases.get(0).getAnimalDiseases());
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<GroupDiseases>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * Same lookup pattern, sent to getAnimalDrug (singular on the service). The first group's drug
   * list is returned.
   */
  public void getAnimalDrugs(String term, String count) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    Call<BaseTemplate<GroupDrugs>> call = apiService.getAnimalDrug(term, count);

    call.enqueue(new Callback<BaseTemplate<GroupDrugs>>() {
      @Override
      public void onResponse(Call<BaseTemplate<GroupDrugs>> call,
                             Response<BaseTemplate<GroupDrugs>> response) {
        if (response.body() != null) {
          List<GroupDrugs> animalDrugs = response.body().getData();
          if (animalDrugs != null && animalDrugs.size() > 0) {
            // getGroupDrugs of the first element is delivered; later elements are ignored.
            responseInterface.onResponse(animalDrugs.get(0).getGroupDrugs());
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<GroupDrugs>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * Same lookup pattern for species. Its results supply the species id that getAnimalBreeds takes
   * as its first argument.
   */
  public void getAnimalSpecies(String term, String count) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    Call<BaseTemplate<GroupSpecies>> call = apiService.getAnimalSpecies(term, count);

    call.enqueue(new Callback<BaseTemplate<GroupSpecies>>() {
      @Override
      public void onResponse(Call<BaseTemplate<GroupSpecies>> call,
                             Response<BaseTemplate<GroupSpecies>> response) {
        if (response.body() != null) {
          List<GroupSpecies> animalSpecies = response.body().getData();
          if (animalSpecies != null && animalSpecies.size() > 0) {
            // The first group's species list is delivered.
            responseInterface.onResponse(animalSpecies.get(0).getAnimalSpecies());
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<GroupSpecies>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * Same lookup pattern, with speciesId in front. The species id is also stamped onto each breed
   * returned, so the caller can tell which species a breed list belongs to.
   */
  public void getAnimalBreeds(String speciesId, String term, String count) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // Arguments keep this order: speciesId, term, count.
    Call<BaseTemplate<GroupBreeds>> call = apiService.getAnimalBreeds(speciesId, term, count);

    call.enqueue(new Callback<BaseTemplate<GroupBreeds>>() {
      @Override
      public void onResponse(Call<BaseTemplate<GroupBreeds>> call,
        Response<BaseTemplate<GroupBreeds>> response) {
        if (response.body() != null) {
          List<GroupBreeds> animalBreeds = response.body().getData();
          if (animalBreeds != null && animalBreeds.size() > 0) {
            // Taken from the first GroupBreeds only; the stamping below covers just that inner
            // list.
            List<AnimalBreed> breeds = animalBreeds.get(0).getAnimalBreeds();
            // The new list holds the same AnimalBreed objects, mutated in place, not copies of
            // them.
            List<AnimalBreed> stampedBreeds = new ArrayList<>();
            for (AnimalBreed breed : breeds) {
              // This overwrites whatever species id the parsed breed held. Example: a request with
              // speciesId "3" returns every breed with speciesId "3".
              breed.setSpeciesId(speciesId);
              stampedBreeds.add(breed);
            }
            // The stamped list goes out in server order, with nothing filtered or added.
            responseInterface.onResponse(stampedBreeds);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<GroupBreeds>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * term is paired with the fixed ROW_LOCATION. The locations of the first LocationList reach
   * onResponse.
   */
  public void getLocation(String term) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // Example: getLocation("abc") calls herdLocation("abc", "5").
    Call<BaseTemplate<LocationList>> call = apiService.herdLocation(term, ROW_LOCATION);

    call.enqueue(new Callback<BaseTemplate<LocationList>>() {
      @Override
      public void onResponse(Call<BaseTemplate<LocationList>> call,
        Response<BaseTemplate<LocationList>> response) {
        if (response.body() != null) {
          List<LocationList> locationLists = response.body().getData();
          if (locationLists != null && locationLists.size() > 0) {
            // The inner location list passes on without an emptiness check.
            responseInterface.onResponse(locationLists.get(0).getLocations());
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          // Only a 400 with an error body produces a message here.
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<LocationList>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  /**
   * Same lookup pattern as the other lookups, sent to getAnimalProcedures. The first group's
   * procedure list is returned.
   */
  public void getAnimalProcedures(String term, String count) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    Call<BaseTemplate<GroupProcedures>> call = apiService.getAnimalProcedures(term, count);

    call.enqueue(new Callback<BaseTemplate<GroupProcedures>>() {
      @Override
      public void onResponse(Call<BaseTemplate<GroupProcedures>> call,
                             Response<BaseTemplate<GroupProcedures>> response) {
        if (response.body() != null) {
          List<GroupProcedures> animalProcedures = response.body().getData();
          if (animalProcedures != null && animalProcedures.size() > 0) {
            // Only the first GroupProcedures is read.
            responseInterface.onResponse(animalProcedures.get(0).getAnimalProcedures());
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<GroupProcedures>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();

      }
    });
  }

  //endregion

  //region POST EVENT

  public void getEventLoad(String eventId) {
    // getEventLoad sends the event id and passes the whole EventDetails list on, while only 400
    // replies produce an error message. Offline, as elsewhere, only onNoInternetConnection fires.
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    Call<BaseTemplate<EventDetails>> call = apiService.eventLoad(eventId);

    call.enqueue(new Callback<BaseTemplate<EventDetails>>() {
      @Override
      public void onResponse(Call<BaseTemplate<EventDetails>> call,
                             Response<BaseTemplate<EventDetails>> response) {
        if (response.body() != null) {
          List<EventDetails> eventDetailses = response.body().getData();
          if (eventDetailses != null && eventDetailses.size() > 0) {
            // The full list is delivered, not its first element.
            responseInterface.onResponse(eventDetailses);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          // Other error statuses end with onFinishLoad alone.
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<EventDetails>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * The event posts from here on each return a list of Result. A non-empty list counts as success,
   * and an empty or missing data list is reported with empty_message. Here the animal id is the
   * only part, sent as text/plain.
   */
  public void postOestrus(String animalId) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // Uses the deprecated one-argument convert, so the part is text/plain.
    Call<BaseTemplate<Result>> call = apiService.postOestrus(convert(animalId));

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          // The server's Result list is passed on as received, unlike the image and edit posts
          // that rebuild it.
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Three text/plain parts in the order animal id, bull id, batch id. Replies follow the
   * event-post rule of Result list for success, 400 error message for failure.
   */
  public void postInsemination(NewInsemination insemination) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // The getters are read once here, at call time; later changes to the NewInsemination object do
    // not affect the request.
    Call<BaseTemplate<Result>> call = apiService.postInsemination(convert(insemination.getAnimalId()),
        convert(insemination.getBullId()), convert(insemination.getBatchId()));

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Sends animal id, bull id and herd id as three text/plain parts to postMating.
   */
  public void postMating(NewNaturalMating mating) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // The order of the parts must match the service parameters, so swapping getters here changes
    // which id the server sees in each slot.
    Call<BaseTemplate<Result>> call = apiService.postMating(convert(mating.getAnimalId()),
        convert(mating.getBullId()), convert(mating.getHerdId()));

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Sends animal id, the pregnant value and months as text/plain parts, in that order. Values pass
   * through as strings with no checking.
   */
  public void postPregnancy(NewPregnancy pregnancy) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // getPregnant and getMonths pass through unchanged as strings.
    Call<BaseTemplate<Result>> call = apiService.postPregnancy(convert(pregnancy.getAnimalId()),
        convert(pregnancy.getPregnant()), convert(pregnancy.getMonths()));

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Sends animal id and the trisemester value. Unlike the other event posts, this one examines an
   * error body of any status, not only 400.
   */
  public void postAbortion(NewAbortion abortion) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // Two text/plain parts, animal id then trisemester, passed as given.
    Call<BaseTemplate<Result>> call = apiService.postAbortion(convert(abortion.getAnimalId()),
        convert(abortion.getTrisemester()));

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          // Because no HTTP_400 check is made, a 401 or 500 carrying a JSON message also reaches
          // onFailure and actLogout here.
          if (response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Sends animal id, the weight value and the scale type as three text/plain parts. The value
   * stays a string, so no unit conversion or number check happens here.
   */
  public void postWeight(NewWeight weight) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // The weight value is passed on as text, exactly as held in NewWeight.
    Call<BaseTemplate<Result>> call = apiService.postWeight(convert(weight.getAnimalId()),
        convert(weight.getValue()), convert(weight.getScaleType()));

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Sends animal id and the date string as two text/plain parts; the date goes through
   * unformatted.
   */
  public void postProstaglandin(String animalId, String prostaglandinDate) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // Whatever format the caller used for prostaglandinDate is what the server receives.
    Call<BaseTemplate<Result>> call = apiService.postProstaglandin(convert(animalId),
        convert(prostaglandinDate));

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * sapihDate is sent as the second part unchanged; no date formatting is applied here.
   */
  public void postSapih(String animalId, String sapihDate) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    Call<BaseTemplate<Result>> call = apiService.postSapih(convert(animalId),
        convert(sapihDate));

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Four text/plain parts in the order animal id, ld, tg, pb. The strings pass through unchanged,
   * so their order must match the service declaration.
   */
  public void postSize(String animalId, String ld, String tg, String pb) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // Example: postSize("9", "a", "b", "c") sends the parts "9", "a", "b", "c" in that order.
    Call<BaseTemplate<Result>> call = apiService.postSize(convert(animalId),
        convert(ld), convert(tg), convert(pb));

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Sends five text/plain parts: mother's animal id, live, sex, calf id and birth date. Success is
   * a non-empty Result list.
   */
  public void postBirth(NewBirth birth) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // The birth date is sent as given, with no formatting applied in this method.
    Call<BaseTemplate<Result>> call = apiService.postBirth(convert(birth.getAnimalId()),
        convert(birth.getLive()), convert(birth.getSex()), convert(birth.getCalfId()),
        convert(birth.getBirthDate()));

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Sends the animal id and the routine text as two text/plain parts to postTreatment.
   */
  public void postTreatment(NewRoutine routine) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // getRoutine is sent as a single part; any structure inside it is left to the caller.
    Call<BaseTemplate<Result>> call = apiService.postTreatment(convert(routine.getAnimalId()),
        convert(routine.getRoutine()));

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * The service method is postCaseReport. The animal id, the getSigus value, the diagnosis and the
   * routine go as four text/plain parts in that order.
   */
  public void postDisease(NewDeseaseReport deseaseReport) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // The part order here is what decides the server slot for each value.
    Call<BaseTemplate<Result>> call = apiService.postCaseReport(convert(deseaseReport.getAnimalId()),
        convert(deseaseReport.getSigus()), convert(deseaseReport.getDiagnosis()),
        convert(deseaseReport.getRoutine()));

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Sends the animal id and the procedure id, which can come from a getAnimalProcedures lookup, as
   * two text/plain parts.
   */
  public void postProcedure(NewProcedure procedure) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // Both ids are passed as plain text parts.
    Call<BaseTemplate<Result>> call = apiService.postProcedure(convert(procedure.getAnimalId()),
        convert(procedure.getProcedureId()));

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * From here on, the ids go to the service as plain Strings rather than converted RequestBody
   * parts. Their encoding is therefore set by the ApiInterface annotations, not by convert.
   */
  public void postSell(NewSell sell) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // Order: animal id, buyer id, herd id. The buyer id can come from getBuyersList results.
    Call<BaseTemplate<Result>> call = apiService.postSell(sell.getAnimalId(),
        sell.getBuyerId(), sell.getHerdId());

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Sends the current animal id and the new id as plain Strings. Reply handling matches the other
   * event posts, with 400 only.
   */
  public void postChange(NewChange change) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // The old id goes first, then the replacement id.
    Call<BaseTemplate<Result>> call = apiService.postChange(change.getAnimalId(),
        change.getNewId());

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Sends the animal id and the disposal type as plain Strings to postDisposal.
   */
  public void postDisposal(NewDisposal disposal) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // getDisposalType passes through unchanged.
    Call<BaseTemplate<Result>> call = apiService.postDisposal(disposal.getAnimalId(),
        disposal.getDisposalType());

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }
  //endregion

  public void postUpdate(UpdateOwner owner) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // Empty gps and email become null, while name, mobile, herd id and village go as given.
    // Example: gps "" and a non-empty email send null then that email. The order here is gps,
    // email, village, unlike postOwnerRegistration which sends village before email.
    Call<BaseTemplate<Result>> call = apiService.postUpdate(owner.getHerdId(), owner.getName(),
        owner.getMobile(), owner.getGps().isEmpty() ? null : owner.getGps(),
        !owner.getEmail().isEmpty() ? owner.getEmail() : null, owner.getVillage()
    );

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          // Same 400-only handling as the event posts, including the token check.
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Uploads one image for a case together with its case id and message id. pos is only echoed
   * back, so a caller sending several images can match each reply to its slot.
   */
  public void postDiseaseImage(final File file, String caseId, String msgId, final String pos) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    // A null file returns after the connectivity check but before onStartLoad, so the caller gets
    // no callback at all.
    if (file == null) return;

    // The part is named "image" and carries the file's own name, with the body from convert(File).
    MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(),
        convert(file));

    responseInterface.onStartLoad();
    // caseId and msgId use the FORM content type, so all three parts share the multipart/form-data
    // type.
    Call<BaseTemplate<Result>> call = apiService.postAddCaseImage(convert(caseId, ContentType.FORM),
        convert(msgId, ContentType.FORM), body);

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            // Each server Result is rebuilt rather than passed on, keeping only result and
            // imageurl; any other field the server set is dropped.
            List<Result> newResult = new ArrayList<>();
            for (Result result : results) {
              Result newRes = new Result();
              newRes.setResult(result.getResult());
              newRes.setImageurl(result.getImageurl());
              // The message field is overwritten with pos. Example: pos "2" makes every delivered
              // Result carry message "2".
              newRes.setMessage(pos);
              newResult.add(newRes);
            }

            responseInterface.onResponse(newResult);
          } else {
            // An empty reply is prefixed with the position. For pos "2" the text is "Message:2:"
            // followed by the empty_message string, which lets the caller split out the slot.
            responseInterface.onFailure("Message:"+pos+":"+context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              // A server error message gets the same "Message:pos:" prefix, while actLogout sees
              // the unprefixed text.
              responseInterface.onFailure("Message:"+pos+":"+mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        // Transport failures go out as raw exception text, without the position prefix.
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Same "image" part as postDiseaseImage, with only the form-typed animal id beside it. The
   * Result list is passed on as received.
   */
  public void postAnimalImage(final File file, String animalId) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    // file is dereferenced for its name here, and convert(File) wraps it for upload.
    MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(),
        convert(file));

    responseInterface.onStartLoad();
    // The animal id uses the FORM content type, like the case ids in postDiseaseImage.
    Call<BaseTemplate<Result>> call = apiService.postAddAnimalImage(convert(animalId, ContentType.FORM), body);

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            // Results are not rebuilt, so whatever message the server sent reaches the caller
            // unchanged.
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Updates an existing animal. Empty species, sex, age value and age units become null, while the
   * animal id and identification always go as given.
   */
  public void postAnimalEdit(NewAnimal animal) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // Example: sex "" and age units "m" send null for sex and "m" for units; every other empty
    // optional field likewise becomes null.
    Call<BaseTemplate<Result>> call = apiService.postAnimalUpdate(animal.getAnimalId(),
        animal.getAnimalIdentification(),
        animal.getSpeciesId().isEmpty() ? null : animal.getSpeciesId(),
        animal.getSex().isEmpty() ? null : animal.getSex(),
        animal.getAgeValue().isEmpty() ? null : animal.getAgeValue(),
        !animal.getAgeUnits().isEmpty() ? animal.getAgeUnits() : null);

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            // Rebuilt like postDiseaseImage, so only result and imageurl survive from each server
            // Result.
            List<Result> newResult = new ArrayList<>();
            for (Result result : results) {
              Result newRes = new Result();
              newRes.setResult(result.getResult());
              newRes.setImageurl(result.getImageurl());
              // Every delivered Result has its message overwritten with the fixed string "1",
              // whatever the server sent.
              newRes.setMessage("1");
              newResult.add(newRes);
            }

            responseInterface.onResponse(newResult);

          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Creates an animal under an owner id. Unlike postAnimalEdit, every field is sent as given,
   * empty strings included, in the order owner, identification, species, sex, age value, age
   * units.
   */
  public void postAnimalRegistration(NewAnimal animal) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // No empty-to-null mapping is applied here, so blank fields reach the server as empty values.
    Call<BaseTemplate<Result>> call = apiService.postAnimalRegistration(
        animal.getOwnerId(),
        animal.getAnimalIdentification(),
        animal.getSpeciesId(),
        animal.getSex(),
        animal.getAgeValue(),
        animal.getAgeUnits());

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Registers an owner. Fields go as given in the order name, mobile, gps, village, email, with no
   * empty-to-null mapping, unlike postUpdate.
   */
  public void postOwnerRegistration(NewHerd herd) {
    if (!NetworkHelper.isConnected(context)) {
      responseInterface.onNoInternetConnection();
      return;
    }

    responseInterface.onStartLoad();
    // Note that village comes before email here, the reverse of postUpdate.
    Call<BaseTemplate<Result>> call = apiService.postOwnerRegistration(herd.getName(),
        herd.getMobile(),
        herd.getGps(),
        herd.getVillage(),
        herd.getEmail());

    call.enqueue(new Callback<BaseTemplate<Result>>() {
      @Override
      public void onResponse(Call<BaseTemplate<Result>> call,
                             Response<BaseTemplate<Result>> response) {
        if (response.body() != null) {
          List<Result> results = response.body().getData();
          if (results != null && results.size() > 0) {
            responseInterface.onResponse(results);
          } else {
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              responseInterface.onFailure(mError.getErrorMessage());
              actLogout(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }
        responseInterface.onFinishLoad();
      }

      @Override
      public void onFailure(Call<BaseTemplate<Result>> call, Throwable t) {
        responseInterface.onFailure(t.toString());
        responseInterface.onFinishLoad();
      }
    });
  }

  /**
   * Called only after reLogin has written the new token and User to preferences.
   */
  public interface CallbackRelogin {
    void onSuccessfull();
  }

  /**
   * Logs in again using the saved User's email and client code. On success it stores the new token
   * under "token" and the User under its class's simple name, then calls the callback. Offline, it
   * opens the forced-logout dialog instead of retrying.
   */
  private void reLogin(final RequestManager.CallbackRelogin callbackRelogin) {

    // Created before the connectivity check but shown only after it, so an offline attempt never
    // displays it.
    final ProgressDialog progressDialog = new ProgressDialog(context);
    progressDialog.setMessage(context.getString(R.string.login_message));

    // This stored User supplies both credentials sent below.
    final User user = preferenceHelper.getObj(User.class.getSimpleName(), User.class);

    // Offline, the only way out is the dialog's button, which clears preferences and opens the
    // login screen.
    if (!NetworkHelper.isConnected(context)) {
      alertDialog(R.string.must_logout_message);
      return;
    }

    // From here on, every reply path dismisses this dialog.
    progressDialog.show();

    // Email and client code are sent as text/plain parts, the same kind of parts login uses for
    // username and password.
    Call<BaseTemplate<User>> call = apiService.reLogin(convert(user.getEmail()), convert(user.getClientcode()));
    call.enqueue(new Callback<BaseTemplate<User>>() {
      @Override
      public void onResponse(Call<BaseTemplate<User>> call, Response<BaseTemplate<User>> response) {

        if (response.body() != null) {
          List<User> users = response.body().getData();
          if (users != null && users.size() > 0) {
            User item = users.get(0);
            // A null first entry ends with no callback and no failure; only the dialog is
            // dismissed.
            if (item != null) {
              // The token is written on its own key as well as inside the User object stored just
              // after.
              preferenceHelper.putString("token", item.getToken());

              preferenceHelper.putObj(User.class.getSimpleName(), item);
              // Runs only after both writes, so the callback can rely on the new token being in
              // preferences.
              callbackRelogin.onSuccessfull();
            }

          } else {
            // Failures go through responseInterface rather than the relogin callback, so a
            // listener must be set before reLogin runs.
            responseInterface.onFailure(context.getString(R.string.empty_message));
          }
        } else {
          if (response.code() == HTTP_400 && response.errorBody() != null) {
            Gson gson = new GsonBuilder().create();
            BaseTemplate mError;
            try {
              mError = gson.fromJson(response.errorBody().string(), BaseTemplate.class);
              // There is no actLogout here: a failed relogin reports its message without forcing a
              // logout.
              responseInterface.onFailure(mError.getErrorMessage());
            } catch (IOException | JsonSyntaxException e) {
              e.printStackTrace();
            }
          }
        }

        // Dismissed after every onResponse branch, including the silent ones.
        progressDialog.dismiss();

      }

      @Override
      public void onFailure(Call<BaseTemplate<User>> call, Throwable t) {
        // The dialog is also dismissed on transport failure, after the raw exception text is
        // reported.
        responseInterface.onFailure(t.toString());
        progressDialog.dismiss();

      }
    });
  }

  /**
   * Matches case-insensitively on the two token markers, so a message of "invalid token", "Expired
   * Token" or "EXPIRED TOKEN" each triggers the forced logout. Any other message, or none (an error
   * body without a message field), does nothing here.
   */
  private void actLogout(String msg) {
    if (msg != null && (msg.toUpperCase().contains(INVALID_TOKEN) || msg.toUpperCase().contains(EXPIRED_TOKEN))) {
      AlertDialog alertDialog = new AlertDialog.Builder(context).create();
      // Not cancelable, so back or an outside tap cannot dismiss it. The button is the only way
      // out, and it always logs out.
      alertDialog.setCancelable(false);
      // Example: server text "Expired token" shows "Expired token. " followed by
      // must_logout_message looked up through StringResource in the stored lang.
      alertDialog.setMessage(msg + ". " + StringResource.name(context, "must_logout_message", lang));
      alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.yes),
          (dialog, which) -> {
            // preferenceHelper.clear runs before the login screen starts, so the next session
            // begins without the old stored values.
            preferenceHelper.clear();
            dialog.dismiss();
            // LoginActivity is started from the same context the manager was built with.
            LoginActivity.start(context);
          });
      alertDialog.show();
    }
  }

  /**
   * Same forced-logout dialog as actLogout, but with a fixed resource message. Its text comes from
   * context.getString, not StringResource, so the stored lang field does not affect it.
   */
  private void alertDialog(@StringRes int msgRes) {
    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
    alertDialog.setCancelable(false);
    // msgRes must be a string resource id, as the @StringRes annotation marks.
    alertDialog.setMessage(context.getString(msgRes));
    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.yes),
        (dialog, which) -> {
          preferenceHelper.clear();
          dialog.dismiss();
          LoginActivity.start(context);
        });
    alertDialog.show();
  }

  /**
   * Selects the media type of a string part in convert: TEXT gives text/plain and FORM gives
   * multipart/form-data.
   */
  public enum ContentType {TEXT, FORM}
}
