package com.torlavio.aim.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torlavio.aim.helper.PreferenceHelper;
import com.torlavio.aim.model.v1.ReportDetailType;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit the app talks through: the server stored under pref "base_url"
 * (ApiConfig.BASE_URL when unset), each request carrying pref "token" as header "token".
 */
public class ApiClient {
    /**
     * Shared by every caller; getClientNewBaseUrl replaces it, but objects already built from the
     * old one keep the old server.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient(Context context) {
        if (retrofit == null) {
            retrofit = build(context);
        }
        return retrofit;
    }

    /**
     * Rebuilds the client for the "base_url" stored now.
     */
    public static Retrofit getClientNewBaseUrl(Context context) {
        retrofit = build(context);
        return retrofit;
    }

    private static Retrofit build(Context context) {
        // The application context keeps the cached client, and its interceptor, from holding on to
        // an activity.
        final PreferenceHelper preferenceHelper = new PreferenceHelper(context.getApplicationContext());
        String baseUrl = preferenceHelper.getString("base_url");
        if (baseUrl == null || baseUrl.isEmpty()) {
            baseUrl = ApiConfig.BASE_URL;
        }
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // Read on every request, so a newly stored token is used without rebuilding the
            // client.
            String token = preferenceHelper.getString("token");
            Request request = chain.request();
            // OkHttp leaves the { } of a query value (the herd list's gps JSON) as they are; a valid
            // URI encodes them, which strict servers require.
            request = request.newBuilder().url(HttpUrl.get(request.url().uri())).build();
            // Without a stored token, the request goes out with no "token" header.
            if (token != null && !token.isEmpty()) {
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        }).build();
        // Parses every ReportDetailType through its own deserializer.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ReportDetailType.class, new ReportDetailType.ReportTypeDeserilizer())
                .create();
        // Retrofit throws IllegalArgumentException when the base URL does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
