/*
 * Wraps the user report list in one object. The list stays null when the JSON has no such array,
 * so callers get null rather than an empty list.
 */
package com.torlavio.aim.model.v1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson maps the "userreports" array to userReportList.
 */
public class GroupUserReport {
    @SerializedName("userreports")
    private List<UserReport> userReportList;

    public GroupUserReport() {
    }

    public List<UserReport> getUserReportList() {
        return userReportList;
    }
}
