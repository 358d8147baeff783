package com.torlavio.aim.model.v1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The content of a report: a list of table or chart outputs.
 */
public class ReportDetail implements Parcelable {
    /**
     * May be null after parsing; the Parcel round trip keeps a null list null.
     */
    private List<ReportDetailType> output;

    public ReportDetail() {
    }

    public List<ReportDetailType> getOutput() {
        return output;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ReportDetail(Parcel in) {
        // Must stay the only read, matching the single writeTypedList in writeToParcel.
        output = in.createTypedArrayList(ReportDetailType.CREATOR);
    }

    public static final Creator<ReportDetail> CREATOR = new Creator<ReportDetail>() {
        @Override
        public ReportDetail createFromParcel(Parcel source) {
            return new ReportDetail(source);
        }

        @Override
        public ReportDetail[] newArray(int size) {
            return new ReportDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(output);
    }
}
