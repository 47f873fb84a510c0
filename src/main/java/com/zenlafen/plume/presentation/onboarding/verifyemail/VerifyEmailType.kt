/*
 * A two-value enum that writes itself to a Parcel by name and is rebuilt with valueOf, so it can
 * travel in a Bundle.
 */
package com.zenlafen.plume.presentation.onboarding.verifyemail

import android.os.Parcel
import android.os.Parcelable

enum class VerifyEmailType() : Parcelable {
    SIGN_UP, RESET_PASSWORD;

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = VerifyEmailTypeCreator()
    }

    class VerifyEmailTypeCreator : Parcelable.Creator<VerifyEmailType> {
        /**
         * A name that is not one of the two constants makes valueOf throw, and a null string fails
         * the !! check.
         */
        override fun createFromParcel(parcel: Parcel): VerifyEmailType? = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<VerifyEmailType?> = arrayOfNulls(size)

    }
}
