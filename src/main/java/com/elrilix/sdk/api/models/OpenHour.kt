/*
 * Holds a pair of opening and closing times that Android can pass between components as a
 * Parcelable. Each time is stored as one long of nanoseconds since midnight, opens first and then
 * closes. The Parcel constructor must read them back in that same order.
 */
package com.elrilix.sdk.api.models

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalTime

data class OpenHour internal constructor(val opens: LocalTime, val closes: LocalTime) : Parcelable {
    internal constructor(
            parcel: Parcel
    ) : this(
            LocalTime.ofNanoOfDay(parcel.readLong()),
            LocalTime.ofNanoOfDay(parcel.readLong())
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
            parcel: Parcel,
            flags: Int
    ) {
        parcel.writeLong(opens.toNanoOfDay())
        parcel.writeLong(closes.toNanoOfDay())
    }

    companion object CREATOR : Parcelable.Creator<OpenHour> {
        override fun createFromParcel(parcel: Parcel): OpenHour {
            return OpenHour(parcel)
        }

        override fun newArray(size: Int): Array<OpenHour?> {
            return arrayOfNulls(size)
        }
    }
}
