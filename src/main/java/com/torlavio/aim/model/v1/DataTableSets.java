/*
 * Holds a table dataset, a title with an HTML body, and parcels the two strings in a fixed
 * title-then-html order. The Parcel constructor reads them back in the same order.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A table dataset of a report: a title and its HTML.
 */
public class DataTableSets implements Parcelable {
    private String title;
    private String html;

    public DataTableSets() {
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the HTML unchanged; nothing here escapes or checks it.
     */
    public String getHtml() {
        return html;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected DataTableSets(Parcel in) {
        title = in.readString();
        html = in.readString();
    }

    public static final Creator<DataTableSets> CREATOR = new Creator<DataTableSets>() {
        @Override
        public DataTableSets createFromParcel(Parcel source) {
            return new DataTableSets(source);
        }

        @Override
        public DataTableSets[] newArray(int size) {
            return new DataTableSets[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeString(title);
        dest.writeString(html);
    }
}
