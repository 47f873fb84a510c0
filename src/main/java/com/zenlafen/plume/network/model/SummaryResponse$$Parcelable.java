/*
 * Moves a SummaryResponse through an Android Parcel as an identity number followed by its twelve
 * fields in one fixed order. read must follow that order exactly: reordering one side shifts every
 * later value. Enums go as their Java names, and a nullable Boolean takes one or two ints. The
 * nested Optimization is handed to its own wrapper with the same identity map, so a shared
 * instance is written once. writeToParcel and the Creator each start a fresh IdentityCollection.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SummaryResponse$$Parcelable
        implements Parcelable, ParcelWrapper<SummaryResponse>
{

    /**
     * Android finds this by name to rebuild the wrapper.
     */
    public static final Parcelable.Creator<SummaryResponse$$Parcelable> CREATOR = new SummaryResponse$$Parcelable.Creator();
    public SummaryResponse summaryResponse$$0;

    public SummaryResponse$$Parcelable(SummaryResponse summaryResponse$$2)
    {
        summaryResponse$$0 = summaryResponse$$2;
    }

    public int describeContents()
    {
        return 0;
    }

    public SummaryResponse getParcel()
    {
        return summaryResponse$$0;
    }

    public void writeToParcel(Parcel parcel$$0, int i)
    {
        write(summaryResponse$$0, parcel$$0, i, new IdentityCollection());
    }

    public static SummaryResponse read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // An identity seen before refers to an instance that was already read
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SummaryResponse) identityMap.get(identity);
        }
        // The empty response is placed in the map before any field, including the nested
        // Optimization, is read.
        int reservation = identityMap.reserve();
        // primaryKey starts at 1 here but is overwritten at the end with the stored value.
        SummaryResponse response = new SummaryResponse();
        identityMap.put(reservation, response);
        String onboardingStatus = parcel.readString();
        response.onboardingStatus = onboardingStatus == null ? null : Enum.valueOf(SummaryResponse.OnboardingStatus.class, onboardingStatus);
        String networkModeRealized = parcel.readString();
        response.networkModeRealized = networkModeRealized == null ? null : Enum.valueOf(SummaryResponse.NetworkMode.class, networkModeRealized);
        response.nodeClaimedCount = parcel.readInt();
        response.connectedDeviceCount = parcel.readInt();
        // Passing the same identityMap keeps numbering shared with the Optimization reader, as on
        // the write side.
        response.optimization = Optimization$$Parcelable.read(parcel, identityMap);
        response.nodeConnectedCount = parcel.readInt();
        String gatewayConnectionState = parcel.readString();
        response.gatewayConnectionState = gatewayConnectionState == null ? null : Enum.valueOf(SummaryResponse.ConnectionState.class, gatewayConnectionState);
        // A negative marker stands for a null Boolean, otherwise the value follows
        response.wifiNetworkProvisioned = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        // A null Date comes back as null, since Parcel.writeSerializable writes null as a null
        // string.
        response.onboardedAt = (Date) parcel.readSerializable();
        String networkModeProvisioned = parcel.readString();
        response.networkModeProvisioned = networkModeProvisioned == null ? null : Enum.valueOf(SummaryResponse.NetworkMode.class, networkModeProvisioned);
        // Any value other than 1 reads as false; write only produces 1 or 0.
        response.monitorMode = parcel.readInt() == 1;
        response.primaryKey = parcel.readInt();
        // Registered under the parcel's identity, so later references to that number return this
        // same object.
        identityMap.put(identity, response);
        return response;
    }

    public static void write(SummaryResponse response, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // -1 means this response has not been written with this map yet. Otherwise only its number
        // goes out.
        int identity = identityMap.getKey(response);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(identityMap.put(response));
            SummaryResponse.OnboardingStatus onboardingStatus = response.onboardingStatus;
            parcel.writeString(onboardingStatus == null ? null : onboardingStatus.name());
            SummaryResponse.NetworkMode networkModeRealized = response.networkModeRealized;
            parcel.writeString(networkModeRealized == null ? null : networkModeRealized.name());
            parcel.writeInt(response.nodeClaimedCount);
            parcel.writeInt(response.connectedDeviceCount);
            // The Optimization wrapper writes its own identity and fields inline, between the two
            // count ints.
            Optimization$$Parcelable.write(response.optimization, parcel, flags, identityMap);
            parcel.writeInt(response.nodeConnectedCount);
            SummaryResponse.ConnectionState gatewayConnectionState = response.gatewayConnectionState;
            parcel.writeString(gatewayConnectionState == null ? null : gatewayConnectionState.name());
            // Null becomes a single -1. TRUE becomes 1 then 1, and FALSE becomes 1 then 0, so read
            // consumes one or two ints.
            if (response.wifiNetworkProvisioned == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(response.wifiNetworkProvisioned.booleanValue() ? 1 : 0);
            }
            parcel.writeSerializable(response.onboardedAt);
            SummaryResponse.NetworkMode networkModeProvisioned = response.networkModeProvisioned;
            parcel.writeString(networkModeProvisioned == null ? null : networkModeProvisioned.name());
            parcel.writeInt(response.monitorMode ? 1 : 0);
            // Written last to match read, which sets primaryKey after every other field.
            parcel.writeInt(response.primaryKey);
        }
    }

    private static class Creator
            implements Parcelable.Creator<SummaryResponse$$Parcelable>
    {

        public SummaryResponse$$Parcelable createFromParcel(Parcel parcel)
        {
            return new SummaryResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public SummaryResponse$$Parcelable[] newArray(int i)
        {
            return new SummaryResponse$$Parcelable[i];
        }
    }

}
