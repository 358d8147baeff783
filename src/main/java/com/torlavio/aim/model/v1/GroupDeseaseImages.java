/*
 * Gson wrapper that binds the JSON "thumbnails" array to a list of DeseaseImage; unlike most
 * sibling group wrappers it has no Parcel support.
 */
package com.torlavio.aim.model.v1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupDeseaseImages {
    public GroupDeseaseImages() {

    }

    @SerializedName("thumbnails")
    private List<DeseaseImage> deseaseImageList;

    public List<DeseaseImage> getDeseaseImageList() {
        return deseaseImageList;
    }

    public void setDeseaseImageList(List<DeseaseImage> deseaseImageList) {
        this.deseaseImageList = deseaseImageList;
    }
}
