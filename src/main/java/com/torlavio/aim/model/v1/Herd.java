/*
 * Holds one herd with its contact details, villages and animals, and passes the whole tree between
 * components as a Parcelable. ObjLabelInterface adapters show the herd name as the label. Six
 * strings are parcelled first, then the location and animal lists, each through its own element
 * CREATOR, so the nested Location and Animal objects are rebuilt in the same pass.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlavio.aim.adapter.ObjLabelInterface;

import java.util.List;

/**
 * A herd (owner) with its village and animals; phonetype is "1" phone, "2" KTP id card, "3" other.
 */
public class Herd implements Parcelable, ObjLabelInterface {
    private String id;
    private String name;
    private String phone;
    /**
     * Held as text, so a check against "1", "2" or "3" compares strings, not numbers.
     */
    private String phonetype;
    private String email;
    /**
     * Kept as raw text; nothing here turns it into a boolean.
     */
    private String allowEdit;
    private List<Location> location;
    private List<Animal> animals;

    public Herd() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhonetype() {
        return phonetype;
    }

    public String getEmail() {
        return email;
    }

    public String getAllowEdit() {
        return allowEdit;
    }

    public List<Location> getLocation() {
        return location;
    }

    public List<Animal> getAnimals() {
        return animals;
    }

    @Override
    public String getLabel() {
        return name;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Herd(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        phonetype = in.readString();
        email = in.readString();
        allowEdit = in.readString();
        // The two lists must be read after the six strings and in location-then-animals order,
        // matching writeToParcel.
        location = in.createTypedArrayList(Location.CREATOR);
        animals = in.createTypedArrayList(Animal.CREATOR);
    }

    public static final Creator<Herd> CREATOR = new Creator<Herd>() {
        @Override
        public Herd createFromParcel(Parcel source) {
            return new Herd(source);
        }

        @Override
        public Herd[] newArray(int size) {
            return new Herd[size];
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
        dest.writeString(phone);
        dest.writeString(phonetype);
        dest.writeString(email);
        dest.writeString(allowEdit);
        dest.writeTypedList(location);
        dest.writeTypedList(animals);
    }
}
