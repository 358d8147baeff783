/*
 * Carries one procedure as a Parcelable. Through ObjLabelInterface it supplies its name as the
 * label, so label-based adapters can show it. Parcelling writes and reads id and then name, in the
 * same order.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlavio.aim.adapter.ObjLabelInterface;

/**
 * A procedure from the reference list.
 */
public class AnimalProcedures implements Parcelable, ObjLabelInterface {
    private String id;
    private String name;

    public AnimalProcedures() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same value as getName; a null name gives a null label.
     */
    @Override
    public String getLabel() {
        return name;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AnimalProcedures(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<AnimalProcedures> CREATOR = new Creator<AnimalProcedures>() {
        @Override
        public AnimalProcedures createFromParcel(Parcel source) {
            return new AnimalProcedures(source);
        }

        @Override
        public AnimalProcedures[] newArray(int size) {
            return new AnimalProcedures[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor's read order.
        dest.writeString(id);
        dest.writeString(name);
    }
}
