/*
 * Wraps the JSON "diseases" array as a list of AnimalDiseases and parcels it as one typed list.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupDiseases implements Parcelable {

    @SerializedName("diseases")
    private List<AnimalDiseases> animalDiseases;

    public List<AnimalDiseases> getAnimalDiseases() {
        return animalDiseases;
    }

    public void setAnimalDiseases(List<AnimalDiseases> animalDiseases) {
        this.animalDiseases = animalDiseases;
    }

    /**
     * No-arg constructor for Gson and for direct creation before calling the setter.
     */
    public GroupDiseases() {}

    protected GroupDiseases(Parcel in) {
        // Rebuilds the list with AnimalDiseases.CREATOR; it reads only what writeToParcel writes,
        // one typed list.
        animalDiseases = in.createTypedArrayList(AnimalDiseases.CREATOR);
    }

    public static final Creator<GroupDiseases> CREATOR = new Creator<GroupDiseases>() {
        @Override
        public GroupDiseases createFromParcel(Parcel source) {
            return new GroupDiseases(source);
        }

        @Override
        public GroupDiseases[] newArray(int size) {
            return new GroupDiseases[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a null list as a marker, so it comes back as null rather than empty.
        dest.writeTypedList(animalDiseases);
    }
}
