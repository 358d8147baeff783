/*
 * Carries one clinical sign as a Parcelable and exposes the sign text as its ObjLabelInterface
 * label. id and sign are parcelled in a fixed order that the Parcel constructor mirrors.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlavio.aim.adapter.ObjLabelInterface;

/**
 * A clinical sign from the reference list.
 */
public class AnimalSigns implements Parcelable, ObjLabelInterface {
    private String id;
    private String sign;

    public AnimalSigns() {
    }

    public String getId() {
        return id;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Returns the sign text itself, or null when the sign is unset.
     */
    @Override
    public String getLabel() {
        return sign;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AnimalSigns(Parcel in) {
        id = in.readString();
        sign = in.readString();
    }

    public static final Creator<AnimalSigns> CREATOR = new Creator<AnimalSigns>() {
        @Override
        public AnimalSigns createFromParcel(Parcel source) {
            return new AnimalSigns(source);
        }

        @Override
        public AnimalSigns[] newArray(int size) {
            return new AnimalSigns[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them: id, then sign.
        dest.writeString(id);
        dest.writeString(sign);
    }
}
