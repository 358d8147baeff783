/*
 * Holds a titled list of history events that can pass between Android components as a Parcel and
 * can show as an expandable parent row. The parcel constructor and writeToParcel must keep the
 * same field order: the title string first, then the typed event list.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlavio.aim.model.ParentListItem;

import java.util.List;

public class AnimalHistory implements Parcelable, ParentListItem {

    private List<AnimalHistoryEvents> events;
    private String title;

    /**
     * Reads title then events, mirroring writeToParcel; reordering either side would misread every
     * later value.
     */
    protected AnimalHistory(Parcel in) {
        title = in.readString();
        events = in.createTypedArrayList(AnimalHistoryEvents.CREATOR);
    }

    public static final Creator<AnimalHistory> CREATOR = new Creator<AnimalHistory>() {
        @Override
        public AnimalHistory createFromParcel(Parcel in) {
            return new AnimalHistory(in);
        }

        @Override
        public AnimalHistory[] newArray(int size) {
            return new AnimalHistory[size];
        }
    };

    public List<AnimalHistoryEvents> getEvents() {
        return events;
    }

    public void setEvents(List<AnimalHistoryEvents> events) {
        this.events = events;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeTypedList(events);
    }

    @Override
    public List<AnimalHistoryEvents> getChildItemList() {
        return events;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every history group starts collapsed.
        return false;
    }
}
