/*
 * Wraps a SummaryResponse.OnboardingStatus for a Parcel. It writes an identity number, then the
 * constant's Java name, or a null string for null. The static read and write take the caller's
 * IdentityCollection, so a status already written in the same operation is sent as its number
 * only. writeToParcel and the Creator each open a fresh map.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SummaryResponse$OnboardingStatus$$Parcelable
        implements Parcelable, ParcelWrapper<SummaryResponse.OnboardingStatus>
{

    /**
     * Android finds this by name when rebuilding the wrapper from a Parcel.
     */
    public static final Parcelable.Creator<SummaryResponse$OnboardingStatus$$Parcelable> CREATOR = new SummaryResponse$OnboardingStatus$$Parcelable.Creator();
    public SummaryResponse.OnboardingStatus onboardingStatus$$0;

    public SummaryResponse$OnboardingStatus$$Parcelable(SummaryResponse.OnboardingStatus onboardingStatus$$2)
    {
        onboardingStatus$$0 = onboardingStatus$$2;
    }

    public int describeContents()
    {
        return 0;
    }

    public SummaryResponse.OnboardingStatus getParcel()
    {
        return onboardingStatus$$0;
    }

    public void writeToParcel(Parcel parcel$$0, int i)
    {
        write(onboardingStatus$$0, parcel$$0, i, new IdentityCollection());
    }

    public static SummaryResponse.OnboardingStatus read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // An identity seen before refers to an instance that was already read
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SummaryResponse.OnboardingStatus) identityMap.get(identity);
        }
        // No slot is reserved before reading, since the value comes from one string.
        String name = parcel.readString();
        SummaryResponse.OnboardingStatus status;
        if (name == null)
        {
            status = null;
        }
        else
        {
            // The name must match the Java constant, for example "ON_BOARDING_COMPLETE", not the
            // JSON "OnboardingComplete". An unknown name throws IllegalArgumentException.
            status = Enum.valueOf(SummaryResponse.OnboardingStatus.class, name);
        }
        identityMap.put(identity, status);
        return status;
    }

    public static void write(SummaryResponse.OnboardingStatus status, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey returns -1 for a status not yet written with this map.
        int identity = identityMap.getKey(status);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(identityMap.put(status));
            // The number from put is already in the parcel; a null status follows it as a null
            // string.
            parcel.writeString(status == null ? null : status.name());
        }
    }

    private static class Creator
            implements Parcelable.Creator<SummaryResponse$OnboardingStatus$$Parcelable>
    {

        public SummaryResponse$OnboardingStatus$$Parcelable createFromParcel(Parcel parcel)
        {
            return new SummaryResponse$OnboardingStatus$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public SummaryResponse$OnboardingStatus$$Parcelable[] newArray(int i)
        {
            return new SummaryResponse$OnboardingStatus$$Parcelable[i];
        }
    }

}
