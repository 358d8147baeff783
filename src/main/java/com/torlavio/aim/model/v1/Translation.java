/*
 * Holds one translation row as three strings and moves it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel handle the same three fields, and CREATOR
 * uses that constructor to rebuild rows and to make typed arrays.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the label translation table (English and Indonesian).
 */
public class Translation implements Parcelable {
    private String code;
    private String nameEng;
    private String nameIdn;

    public Translation() {
    }

    public String getCode() {
        return code;
    }

    public String getNameEng() {
        return nameEng;
    }

    public String getNameIdn() {
        return nameIdn;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Translation(Parcel in) {
        code = in.readString();
        nameEng = in.readString();
        nameIdn = in.readString();
    }

    public static final Creator<Translation> CREATOR = new Creator<Translation>() {
        @Override
        public Translation createFromParcel(Parcel source) {
            return new Translation(source);
        }

        @Override
        public Translation[] newArray(int size) {
            // Returns an array of nulls of the given size, which the Parcel code then fills.
            return new Translation[size];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read at the same place in the Parcel constructor;
        // otherwise every later field is read from the wrong position.
        dest.writeString(code);
        dest.writeString(nameEng);
        dest.writeString(nameIdn);
    }
}
