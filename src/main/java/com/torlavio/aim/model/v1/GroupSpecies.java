/*
 * Wraps the JSON "species" array as a list of AnimalSpecies and parcels it as a single typed list.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupSpecies implements Parcelable {
    @SerializedName("species")
    private List<AnimalSpecies> animalSpecies;

    public List<AnimalSpecies> getAnimalSpecies() {
        return animalSpecies;
    }

    public void setAnimalSpecies(List<AnimalSpecies> animalSpecies) {
        this.animalSpecies = animalSpecies;
    }

    /**
     * No-arg constructor for Gson and for direct creation.
     */
    public GroupSpecies() {

    }

    protected GroupSpecies(Parcel in) {
        // Rebuilds the list with AnimalSpecies.CREATOR; it reads the single typed list that
        // writeToParcel writes.
        animalSpecies = in.createTypedArrayList(AnimalSpecies.CREATOR);
    }

    public static final Creator<GroupSpecies> CREATOR = new Creator<GroupSpecies>() {
        @Override
        public GroupSpecies createFromParcel(Parcel source) {
            return new GroupSpecies(source);
        }

        @Override
        public GroupSpecies[] newArray(int size) {
            return new GroupSpecies[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker and comes back as null.
        dest.writeTypedList(animalSpecies);
    }
}
