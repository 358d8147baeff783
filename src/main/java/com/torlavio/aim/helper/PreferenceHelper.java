package com.torlavio.aim.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's single preference file: plain strings, plus objects and lists stored as Gson JSON.
 */
public class PreferenceHelper {

    private static final String PREF_NAME = "aim";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public PreferenceHelper(Context context) {
        // MODE_PRIVATE: the file is readable only by this app.
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never stored.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background; a read right after still sees the new value in
        // memory.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns null when the key was never stored.
     */
    public <T> T getObj(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        // putObj(key, null) stores the text "null", which Gson reads back as null too.
        return json == null ? null : gson.fromJson(json, type);
    }

    public void putObj(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    /**
     * Reads a list stored by putList, e.g. getList("Herd", Herd[].class); an empty list when the
     * key was never stored.
     */
    public <T> List<T> getList(String key, Class<T[]> arrayType) {
        String json = preferences.getString(key, null);
        // A stored "null", from putList with a null list, also parses to null here.
        T[] array = json == null ? null : gson.fromJson(json, arrayType);
        // Copied into an ArrayList because Arrays.asList is fixed-size; callers can add and
        // remove.
        return array == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
    }

    public <T> void putList(String key, List<T> list) {
        preferences.edit().putString(key, gson.toJson(list)).apply();
    }

    /**
     * Wipes every key, including "lang" and "base_url".
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
