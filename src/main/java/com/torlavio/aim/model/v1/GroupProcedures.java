/*
 * Wraps the JSON "procedures" array as a list of AnimalProcedures and parcels it as a single typed
 * list.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupProcedures implements Parcelable {

    @SerializedName("procedures")
    private List<AnimalProcedures> animalProcedures;

    public List<AnimalProcedures> getAnimalProcedures() {
        return animalProcedures;
    }

    public void setAnimalProcedures(List<AnimalProcedures> animalProcedures) {
        this.animalProcedures = animalProcedures;
    }

    /**
     * No-arg constructor for Gson and for building the object in code.
     */
    public GroupProcedures() {}

    protected GroupProcedures(Parcel in) {
        // Rebuilds the list with AnimalProcedures.CREATOR; it reads the one typed list that
        // writeToParcel writes.
        animalProcedures = in.createTypedArrayList(AnimalProcedures.CREATOR);
    }

    public static final Creator<GroupProcedures> CREATOR = new Creator<GroupProcedures>() {
        @Override
        public GroupProcedures createFromParcel(Parcel source) {
            return new GroupProcedures(source);
        }

        @Override
        public GroupProcedures[] newArray(int size) {
            return new GroupProcedures[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added later must be written here and read in the parcel constructor in the
        // same order.
        dest.writeTypedList(animalProcedures);
    }
}
