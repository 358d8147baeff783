/*
 * Holds one chart series as strings: a series label, the category labels and the values. It
 * parcels them with Parcel's string-list calls, so they must be read back with
 * createStringArrayList in the same label, labels, data order.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A chart dataset of a report: a series label, the category labels and the values (number strings).
 */
public class DataChartSets implements Parcelable {
    private String label;
    private List<String> labels;
    private List<String> data;

    public DataChartSets() {
    }

    public String getLabel() {
        return label;
    }

    public List<String> getLabels() {
        return labels;
    }

    /**
     * Values come as strings, and any numeric parsing is left to the caller.
     */
    public List<String> getData() {
        return data;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected DataChartSets(Parcel in) {
        label = in.readString();
        labels = in.createStringArrayList();
        data = in.createStringArrayList();
    }

    public static final Creator<DataChartSets> CREATOR = new Creator<DataChartSets>() {
        @Override
        public DataChartSets createFromParcel(Parcel source) {
            return new DataChartSets(source);
        }

        @Override
        public DataChartSets[] newArray(int size) {
            return new DataChartSets[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        // labels is written before data; swapping these two lines without changing the constructor
        // would exchange categories and values on the receiving side.
        dest.writeStringList(labels);
        dest.writeStringList(data);
    }
}
