/*
 * Wraps the offers list in one Parcelable so it fits in a fragment Bundle under a single key.
 */
package dk.sg.cp.features.coupons.ui

import android.os.Parcel
import android.os.Parcelable
import dk.sg.cp.features.coupons.model.CPOfferArticleNumber

data class CouponArticleNumbersFragmentArgument(val offers: List<CPOfferArticleNumber>) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(offers)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CouponArticleNumbersFragmentArgument> {
        override fun createFromParcel(parcel: Parcel) =
            CouponArticleNumbersFragmentArgument(parcel.createTypedArrayList(CPOfferArticleNumber.CREATOR).orEmpty())

        override fun newArray(size: Int): Array<CouponArticleNumbersFragmentArgument?> = arrayOfNulls(size)
    }
}
