package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A disease from the reference list; idShow (from DocoAutoCompleteObj) is its display name in the older disease form.
 */
public class AnimalDiseases extends DocoAutoCompleteObj implements Parcelable {
    private String id;
    private String diseases;

    public AnimalDiseases() {
    }

    public String getId() {
        return id;
    }

    public String getDiseases() {
        return diseases;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AnimalDiseases(Parcel in) {
        id = in.readString();
        diseases = in.readString();
        // idShow lives in DocoAutoCompleteObj, so it goes through its setter and is read third.
        setIdShow(in.readString());
    }

    public static final Creator<AnimalDiseases> CREATOR = new Creator<AnimalDiseases>() {
        @Override
        public AnimalDiseases createFromParcel(Parcel source) {
            return new AnimalDiseases(source);
        }

        @Override
        public AnimalDiseases[] newArray(int size) {
            return new AnimalDiseases[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(diseases);
        // Of the superclass state, only idShow is parcelled; it must stay third to match the
        // constructor.
        dest.writeString(getIdShow());
    }
}
