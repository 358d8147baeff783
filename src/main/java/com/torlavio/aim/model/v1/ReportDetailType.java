/*
 * Describes one report section as a type string plus either chart datasets or table datasets, and
 * can be parceled between components. In JSON the data arrives as one "datasets" array whose entry
 * shape varies. The nested deserializer therefore binds the plain fields first, then inspects the
 * first dataset to choose which typed list to fill. Parcel reads and writes keep the order: type,
 * charts, tables.
 */
package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ReportDetailType implements Parcelable {
    private String type;
    private List<DataChartSets> dataChart;
    private List<DataTableSets> dataTables;

    /**
     * Reads in the same order writeToParcel writes; a list written as null is read back as null.
     */
    protected ReportDetailType(Parcel in) {
        type = in.readString();
        dataChart = in.createTypedArrayList(DataChartSets.CREATOR);
        dataTables = in.createTypedArrayList(DataTableSets.CREATOR);

    }

    public static final Creator<ReportDetailType> CREATOR = new Creator<ReportDetailType>() {
        @Override
        public ReportDetailType createFromParcel(Parcel in) {
            return new ReportDetailType(in);
        }

        @Override
        public ReportDetailType[] newArray(int size) {
            return new ReportDetailType[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<DataChartSets> getDataChart() {
        return dataChart;
    }

    public void setDataChart(List<DataChartSets> dataChart) {
        this.dataChart = dataChart;
    }

    public List<DataTableSets> getDataTables() {
        return dataTables;
    }

    public void setDataTables(List<DataTableSets> dataTables) {
        this.dataTables = dataTables;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeTypedList(dataChart);
        dest.writeTypedList(dataTables);
    }

    /**
     * Takes effect only where a Gson instance registers it as the adapter for ReportDetailType.
     */
    public static class ReportTypeDeserilizer implements JsonDeserializer<ReportDetailType> {
        @Override
        public ReportDetailType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A fresh default Gson avoids re-entering this deserializer. It binds type and any
            // keys named like the fields, while "datasets" matches no field and is handled below.
            ReportDetailType reportType = new Gson().fromJson(json, ReportDetailType.class);
            JsonObject jsonObject = json.getAsJsonObject();

            if (jsonObject.has("datasets")) {
                JsonElement elem = jsonObject.get("datasets");
                // Only a non-null JSON array is examined; any other value leaves both lists as the
                // first bind set them.
                if (elem != null && !elem.isJsonNull() && elem.isJsonArray()) {

                    JsonArray jsonArray = elem.getAsJsonArray();
                    if (jsonArray != null) {
                        // An empty array sets neither list.
                        if (jsonArray.size() > 0) {
                            // The first entry decides whether the datasets are tables ("html") or charts ("data")
                            JsonElement firstElement = jsonArray.get(0);
                            // The first element must be a JSON object; getAsJsonObject throws
                            // otherwise.
                            JsonObject firstDataset = firstElement.getAsJsonObject();

                            if (firstDataset != null) {
                                // With [{"html":..},{"data":..}] the whole array is parsed as
                                // DataTableSets. An entry with both keys counts as a table, and
                                // one with neither sets no list.
                                if (firstDataset.has("html")) {
                                    // The TypeToken keeps the element type at runtime, so Gson
                                    // builds DataTableSets objects instead of maps.
                                    List<DataTableSets> dataTableSetsList = new Gson().fromJson(elem, new TypeToken<ArrayList<DataTableSets>>(){}.getType());
                                    reportType.setDataTables(dataTableSetsList);

                                } else if (firstDataset.has("data")) {
                                    // Chart datasets go to dataChart and leave dataTables as the
                                    // first bind left it.
                                    List<DataChartSets> dataChartSetsList = new Gson().fromJson(elem, new TypeToken<ArrayList<DataChartSets>>(){}.getType());
                                    reportType.setDataChart(dataChartSetsList);
                                }
                            }
                        }
                    }
                }
            }
            // Returns the object even when no dataset list was chosen.
            return reportType;
        }
    }
}
