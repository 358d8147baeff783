/*
 * Carries one history event as a Parcelable of three strings: id, event and date. The Parcel
 * constructor and writeToParcel pair up by position, so both must change together.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recorded event in an animal's history group.
 */
public class AnimalHistoryEvents implements Parcelable {
    private String id;
    private String event;
    private String date;

    public AnimalHistoryEvents() {
    }

    public String getId() {
        return id;
    }

    public String getEvent() {
        return event;
    }

    /**
     * The date is kept as received text, and no format is enforced here.
     */
    public String getDate() {
        return date;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AnimalHistoryEvents(Parcel in) {
        id = in.readString();
        event = in.readString();
        date = in.readString();
    }

    /**
     * The framework uses CREATOR to rebuild single events and to allocate arrays of them when a
     * list is unparcelled.
     */
    public static final Creator<AnimalHistoryEvents> CREATOR = new Creator<AnimalHistoryEvents>() {
        @Override
        public AnimalHistoryEvents createFromParcel(Parcel source) {
            return new AnimalHistoryEvents(source);
        }

        @Override
        public AnimalHistoryEvents[] newArray(int size) {
            return new AnimalHistoryEvents[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(event);
        dest.writeString(date);
    }
}
