/*
 * Holds one village entry with an id, a code and a name, uses the name as its ObjLabelInterface
 * label, and parcels the three strings. Herd parcels its list of these through this CREATOR.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlavio.aim.adapter.ObjLabelInterface;

/**
 * A village a herd can belong to.
 */
public class Location implements Parcelable, ObjLabelInterface {
    private String id;
    private String code;
    private String name;

    public Location() {
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the name, not the code; a null name gives a null label.
     */
    @Override
    public String getLabel() {
        return name;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Location(Parcel in) {
        id = in.readString();
        code = in.readString();
        name = in.readString();
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id, code, name order must match the Parcel constructor.
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(name);
    }
}
