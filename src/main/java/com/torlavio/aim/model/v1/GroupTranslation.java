/*
 * Holds a list of Translation objects and parcels it as one typed list. With no SerializedName,
 * Gson binds it from a JSON key named "translation".
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupTranslation implements Parcelable {
    private List<Translation> translation;

    /**
     * The only constructor reads from a Parcel; it must match the single writeTypedList call.
     */
    protected GroupTranslation(Parcel in) {
        translation = in.createTypedArrayList(Translation.CREATOR);
    }

    public static final Creator<GroupTranslation> CREATOR = new Creator<GroupTranslation>() {
        @Override
        public GroupTranslation createFromParcel(Parcel in) {
            return new GroupTranslation(in);
        }

        @Override
        public GroupTranslation[] newArray(int size) {
            return new GroupTranslation[size];
        }
    };

    public List<Translation> getTranslations() {
        return translation;
    }

    /**
     * Replaces the list reference; the setter's plural name still maps to the field "translation".
     */
    public void setTranslations(List<Translation> translations) {
        this.translation = translations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(translation);
    }
}
