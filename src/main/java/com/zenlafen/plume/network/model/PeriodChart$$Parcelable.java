/*
 * Sends a PeriodChart through a Parcel. It writes an id, then the average Bandwidth and the
 * ActiveDeviceInfo through their own wrappers, then the data flag, four index ints and the list of
 * Chart records. All nested wrappers get the same IdentityCollection, so an object met more than
 * once in one pass is written once and read back as one shared instance. read takes values in the
 * order write emits them, which is not the order the fields are declared in.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PeriodChart$$Parcelable implements Parcelable, ParcelWrapper<PeriodChart> {

    public PeriodChart periodChart$$0;

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<PeriodChart$$Parcelable> CREATOR = new Parcelable.Creator<PeriodChart$$Parcelable>() {
        @Override
        public PeriodChart$$Parcelable createFromParcel(Parcel parcel) {
            return new PeriodChart$$Parcelable(read(parcel, new IdentityCollection())); }
        @Override
        public PeriodChart$$Parcelable[] newArray(int size) {
            return new PeriodChart$$Parcelable[size];
        }
    };

    @SuppressWarnings("deprecation")
    public PeriodChart$$Parcelable(PeriodChart periodChart) {
        this.periodChart$$0 = periodChart;
    }

    @Override
    public PeriodChart getParcel() {
        return periodChart$$0;
    }

    /**
     * Known ids return the cached chart or fail as an instance loop when reserved; a new id builds
     * a fresh PeriodChart, as below.
     */
    public static PeriodChart read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (PeriodChart) identityMap.get(id);
            }
        } else {
            int key = identityMap.reserve();
            PeriodChart periodChart = new PeriodChart();
            // The chart is stored under a reserved key before the nested Bandwidth,
            // ActiveDeviceInfo and Chart reads, and under the parcel's id only once they finish.
            identityMap.put(key, periodChart);
            periodChart.average = Bandwidth$$Parcelable.read(parcel, identityMap);
            periodChart.devices = ActiveDeviceInfo$$Parcelable.read(parcel, identityMap);
            // Anything but 1 reads as false, matching the 1 or 0 write puts out.
            periodChart.hasData = parcel.readInt() == 1;
            // The four indices follow the parcel order minDownload, maxDownload, maxUpload,
            // minUpload; swapping any two here without changing write would silently exchange
            // their values.
            periodChart.minIndexDownload = parcel.readInt();
            periodChart.maxIndexDownload = parcel.readInt();
            periodChart.maxIndexUpload = parcel.readInt();
            periodChart.minIndexUpload = parcel.readInt();
            // A negative size means the list was null, 0 gives an empty list, and a count of 3 is
            // followed by three Chart records.
            int chartsSize = parcel.readInt();
            List<Chart> charts = null;
            if (chartsSize >= 0) {
                charts = new ArrayList<>(chartsSize);
                for (int i = 0; i < chartsSize; i++) {
                    charts.add(Chart$$Parcelable.read(parcel, identityMap));
                }
            }
            periodChart.chart = charts;
            identityMap.put(id, periodChart);
            return periodChart;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(periodChart$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The write steps here must stay in the same sequence as the reads in read, including the
     * marker -1 for a null chart list.
     */
    public static void write(PeriodChart periodChart, Parcel parcel, int flags, IdentityCollection identityMap) {
        int id = identityMap.getKey(periodChart);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(identityMap.put(periodChart));
            Bandwidth$$Parcelable.write(periodChart.average, parcel, flags, identityMap);
            ActiveDeviceInfo$$Parcelable.write(periodChart.devices, parcel, flags, identityMap);
            parcel.writeInt(periodChart.hasData ? 1 : 0);
            parcel.writeInt(periodChart.minIndexDownload);
            parcel.writeInt(periodChart.maxIndexDownload);
            parcel.writeInt(periodChart.maxIndexUpload);
            parcel.writeInt(periodChart.minIndexUpload);
            List<Chart> charts = periodChart.chart;
            if (charts == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(charts.size());
                // Iterates the same list whose size was just written, so the count matches the
                // records that follow.
                for (Chart chart : periodChart.chart) {
                    Chart$$Parcelable.write(chart, parcel, flags, identityMap);
                }
            }
        }
    }
}
