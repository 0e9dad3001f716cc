/*
 * Carries an offer's id, title and article number across Android parcels, so writeToParcel and
 * CREATOR must keep the same field order.
 */
package dk.sg.cp.features.coupons.model

import android.os.Parcel
import android.os.Parcelable

data class CPOfferArticleNumber(val id: String? = "",
                   val title: String? = "",
                   val articleNumber: String? = null): Parcelable {
    /**
     * Writes id, title and articleNumber in that order; createFromParcel reads them back by
     * position, so reordering either side swaps the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(articleNumber)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CPOfferArticleNumber> {
        override fun createFromParcel(parcel: Parcel) =
            CPOfferArticleNumber(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<CPOfferArticleNumber?> = arrayOfNulls(size)
    }
}
