/*
 * Wraps the JSON "signs" array as a list of AnimalSigns and parcels it as a single typed list.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupSigns implements Parcelable {
    @SerializedName("signs")
    private List<AnimalSigns> groupSign;

    /**
     * No-arg constructor for Gson and direct creation.
     */
    public GroupSigns() {
    }

    public List<AnimalSigns> getGroupSign() {
        return groupSign;
    }

    public void setGroupSign(List<AnimalSigns> groupSign) {
        this.groupSign = groupSign;
    }

    protected GroupSigns(Parcel in) {
        // Rebuilds the list with AnimalSigns.CREATOR, matching the single write in writeToParcel.
        groupSign = in.createTypedArrayList(AnimalSigns.CREATOR);
    }

    public static final Creator<GroupSigns> CREATOR = new Creator<GroupSigns>() {
        @Override
        public GroupSigns createFromParcel(Parcel source) {
            return new GroupSigns(source);
        }

        @Override
        public GroupSigns[] newArray(int size) {
            return new GroupSigns[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is read back as null, not empty.
        dest.writeTypedList(groupSign);
    }
}
