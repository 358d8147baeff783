/*
 * Wraps the JSON "drugs" array as a list of AnimalDrug and parcels it as a single typed list.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupDrugs implements Parcelable {
    /**
     * No-arg constructor for Gson and direct creation.
     */
    public GroupDrugs() {

    }

    @SerializedName("drugs")
    private List<AnimalDrug> groupDrugs;

    public List<AnimalDrug> getGroupDrugs() {
        return groupDrugs;
    }

    public void setGroupDrugs(List<AnimalDrug> groupDrugs) {
        this.groupDrugs = groupDrugs;
    }

    protected GroupDrugs(Parcel in) {
        // Rebuilds the list with AnimalDrug.CREATOR; the read must match the one writeTypedList
        // call below.
        groupDrugs = in.createTypedArrayList(AnimalDrug.CREATOR);
    }

    public static final Creator<GroupDrugs> CREATOR = new Creator<GroupDrugs>() {
        @Override
        public GroupDrugs createFromParcel(Parcel source) {
            return new GroupDrugs(source);
        }

        @Override
        public GroupDrugs[] newArray(int size) {
            return new GroupDrugs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list survives the round trip as null.
        dest.writeTypedList(groupDrugs);
    }
}
