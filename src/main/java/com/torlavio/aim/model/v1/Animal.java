/*
 * Holds one animal record as plain strings and passes it between Android components as a
 * Parcelable. A parcel carries no field names, so the Parcel constructor and writeToParcel must
 * keep the same seven-field order. The framework calls CREATOR to rebuild single instances and
 * arrays.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An animal of a herd; sex and age are display labels, dateBirth is yyyy-MM-dd.
 */
public class Animal implements Parcelable {
    private String id;
    private String identification;
    private String species;
    private String sex;
    private String age;
    private String image;
    private String dateBirth;

    public Animal() {
    }

    public String getId() {
        return id;
    }

    public String getIdentification() {
        return identification;
    }

    public String getSpecies() {
        return species;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getImage() {
        return image;
    }

    public String getDateBirth() {
        return dateBirth;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Animal(Parcel in) {
        // Adding a field means adding a read here and a write in writeToParcel at the same
        // position; otherwise every later field shifts by one.
        id = in.readString();
        identification = in.readString();
        species = in.readString();
        sex = in.readString();
        age = in.readString();
        image = in.readString();
        dateBirth = in.readString();
    }

    public static final Creator<Animal> CREATOR = new Creator<Animal>() {
        @Override
        public Animal createFromParcel(Parcel source) {
            return new Animal(source);
        }

        @Override
        public Animal[] newArray(int size) {
            return new Animal[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(identification);
        dest.writeString(species);
        dest.writeString(sex);
        dest.writeString(age);
        dest.writeString(image);
        dest.writeString(dateBirth);
    }
}
