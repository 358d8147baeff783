package com.torlavio.aim.model.v1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of every server answer: {"data":[...]} on success, {"message":"..."} on error.
 */
public class BaseTemplate<T> {
    /**
     * Null on an error answer, which carries only "message".
     */
    private List<T> data;
    /**
     * The JSON key stays "message" even if this field is renamed.
     */
    @SerializedName("message")
    private String errorMessage;

    public BaseTemplate() {
    }

    public List<T> getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
