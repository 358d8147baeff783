/*
 * Carries one breed as a Parcelable of three strings. speciesId can be filled in after
 * deserialization through its setter. It still travels with the parcel because it is written last
 * and read last.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A breed from the reference list; speciesId is set on the client from the request.
 */
public class AnimalBreed implements Parcelable {
    private String id;
    private String name;
    private String speciesId;

    public AnimalBreed() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSpeciesId() {
        return speciesId;
    }

    /**
     * This is the only setter; id and name keep the values they were deserialized or unparcelled
     * with.
     */
    public void setSpeciesId(String speciesId) {
        this.speciesId = speciesId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AnimalBreed(Parcel in) {
        id = in.readString();
        name = in.readString();
        speciesId = in.readString();
    }

    public static final Creator<AnimalBreed> CREATOR = new Creator<AnimalBreed>() {
        @Override
        public AnimalBreed createFromParcel(Parcel source) {
            return new AnimalBreed(source);
        }

        @Override
        public AnimalBreed[] newArray(int size) {
            return new AnimalBreed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: id, name, then speciesId.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(speciesId);
    }
}
