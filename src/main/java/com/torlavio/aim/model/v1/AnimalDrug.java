/*
 * Carries one drug and its dose units as a Parcelable of three strings, rebuilt through CREATOR.
 * Writes and reads both run in id, name, doseunits order, so an unparcelled copy keeps each value
 * in its own field.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A drug from the reference list with its dose units.
 */
public class AnimalDrug implements Parcelable {
    private String id;
    private String name;
    private String doseunits;

    public AnimalDrug() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returned as stored text; nothing here parses or converts the unit.
     */
    public String getDoseunits() {
        return doseunits;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AnimalDrug(Parcel in) {
        id = in.readString();
        name = in.readString();
        doseunits = in.readString();
    }

    public static final Creator<AnimalDrug> CREATOR = new Creator<AnimalDrug>() {
        @Override
        public AnimalDrug createFromParcel(Parcel source) {
            return new AnimalDrug(source);
        }

        @Override
        public AnimalDrug[] newArray(int size) {
            return new AnimalDrug[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without changing the Parcel constructor would swap name and
        // doseunits on the receiving side.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(doseunits);
    }
}
