/*
 * Holds a chart title and its datasets and passes them between components as a Parcelable. Each
 * dataset is itself Parcelable, so after the title the list is written and read through
 * DataChartSets.CREATOR.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A bundled sample chart (asset chart.json): a title and its chart datasets.
 */
public class Chart implements Parcelable {
    private String title;
    private List<DataChartSets> datasets;

    public Chart() {
    }

    public String getTitle() {
        return title;
    }

    public List<DataChartSets> getDatasets() {
        return datasets;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Chart(Parcel in) {
        title = in.readString();
        // Reads back the typed list that writeTypedList wrote; the title has to be read first
        // because it was written first.
        datasets = in.createTypedArrayList(DataChartSets.CREATOR);
    }

    public static final Creator<Chart> CREATOR = new Creator<Chart>() {
        @Override
        public Chart createFromParcel(Parcel source) {
            return new Chart(source);
        }

        @Override
        public Chart[] newArray(int size) {
            return new Chart[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(datasets);
    }
}
