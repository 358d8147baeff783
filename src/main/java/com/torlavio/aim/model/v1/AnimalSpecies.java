/*
 * Carries one species as a Parcelable of an id and a name, rebuilt through CREATOR. The Parcel
 * constructor reads exactly what writeToParcel writes, in the same order.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A species from the reference list.
 */
public class AnimalSpecies implements Parcelable {
    private String id;
    private String name;

    public AnimalSpecies() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AnimalSpecies(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    /**
     * The framework uses this both to rebuild one species and to allocate an AnimalSpecies array
     * of the requested size.
     */
    public static final Creator<AnimalSpecies> CREATOR = new Creator<AnimalSpecies>() {
        @Override
        public AnimalSpecies createFromParcel(Parcel source) {
            return new AnimalSpecies(source);
        }

        @Override
        public AnimalSpecies[] newArray(int size) {
            return new AnimalSpecies[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
