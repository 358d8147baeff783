package com.torlavio.aim.model.v1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper around a list of HerdReport objects read from JSON.
 */
public class GroupHerdReport {
    public GroupHerdReport() {

    }

    /**
     * Gson fills this from the JSON key "herdreports".
     */
    @SerializedName("herdreports")
    private List<HerdReport> herdReportList;

    public List<HerdReport> getHerdReportList() {
        return herdReportList;
    }

    public void setHerdReportList(List<HerdReport> herdReportList) {
        this.herdReportList = herdReportList;
    }
}
