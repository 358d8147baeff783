/*
 * Wraps the JSON "breeds" array as a list of AnimalBreed and parcels it as a single typed list.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupBreeds implements Parcelable {

    @SerializedName("breeds")
    private List<AnimalBreed> animalBreeds;

    public List<AnimalBreed> getAnimalBreeds() {
        return animalBreeds;
    }

    public void setAnimalBreeds(List<AnimalBreed> animalBreeds) {
        this.animalBreeds = animalBreeds;
    }

    /**
     * No-arg constructor for direct creation and for Gson.
     */
    public GroupBreeds() {}

    protected GroupBreeds(Parcel in) {
        // Rebuilds the list with AnimalBreed.CREATOR; it must stay in step with writeTypedList
        // below.
        animalBreeds = in.createTypedArrayList(AnimalBreed.CREATOR);
    }

    public static final Creator<GroupBreeds> CREATOR = new Creator<GroupBreeds>() {
        @Override
        public GroupBreeds createFromParcel(Parcel source) {
            return new GroupBreeds(source);
        }

        @Override
        public GroupBreeds[] newArray(int size) {
            return new GroupBreeds[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker and read back as null, not as an empty list.
        dest.writeTypedList(animalBreeds);
    }
}
