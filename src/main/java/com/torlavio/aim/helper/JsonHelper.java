package com.torlavio.aim.helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells whether a server error body is a JSON object that Gson can read.
 */
public class JsonHelper {

    public static boolean isJSONValid(String json) {
        if (json == null) {
            return false;
        }
        try {
            // Only a top-level JSON object passes; a JSON array or a bare value throws
            // JSONException, so the result is false.
            new JSONObject(json);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
