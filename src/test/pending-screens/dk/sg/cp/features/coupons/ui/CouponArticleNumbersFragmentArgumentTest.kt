package dk.sg.cp.features.coupons.ui

import android.os.Bundle
import dk.sg.cp.features.coupons.model.CPOfferArticleNumber
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The article-number list survives the fragment-arguments Bundle, nulls included. */
@RunWith(RobolectricTestRunner::class)
class CouponArticleNumbersFragmentArgumentTest {
    @Test
    fun roundTripsThroughParcel() {
        val argument = CouponArticleNumbersFragmentArgument(listOf(
            CPOfferArticleNumber("1", "Milk", "5701"),
            CPOfferArticleNumber(null, "Bread", null)))
        val parcel = android.os.Parcel.obtain()
        Bundle().apply { putParcelable("arg", argument) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = CouponArticleNumbersFragmentArgument::class.java.classLoader }
        @Suppress("DEPRECATION")
        assertEquals(argument, read.getParcelable<CouponArticleNumbersFragmentArgument>("arg"))
        parcel.recycle()
    }
}
