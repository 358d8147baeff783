/*
 * Wraps the JSON "procedures" array as a list of AnimalProcedures and parcels it as a single typed
 * list, the same shape as GroupProcedures.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Procedures implements Parcelable {

    @SerializedName("procedures")
    private List<AnimalProcedures> procedures;

    public List<AnimalProcedures> getProcedures() {
        return procedures;
    }

    public void setProcedures(List<AnimalProcedures> procedures) {
        this.procedures = procedures;
    }

    /**
     * No-arg constructor for Gson and for direct creation.
     */
    public Procedures() {}

    protected Procedures(Parcel in) {
        // Rebuilds the list with AnimalProcedures.CREATOR; it must match the single write in
        // writeToParcel.
        procedures = in.createTypedArrayList(AnimalProcedures.CREATOR);
    }

    public static final Creator<Procedures> CREATOR = new Creator<Procedures>() {
        @Override
        public Procedures createFromParcel(Parcel source) {
            return new Procedures(source);
        }

        @Override
        public Procedures[] newArray(int size) {
            return new Procedures[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is read back as null rather than as an empty list.
        dest.writeTypedList(procedures);
    }
}
