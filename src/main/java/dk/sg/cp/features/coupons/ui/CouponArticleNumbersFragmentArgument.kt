package dk.sg.cp.features.coupons.ui

import android.os.Parcelable
import dk.sg.cp.features.coupons.model.CPOfferArticleNumber
import kotlinx.parcelize.Parcelize

/**
 * Wraps the offer list so it can be stored under one Bundle key.
 */
@Parcelize
data class CouponArticleNumbersFragmentArgument(val offers: List<CPOfferArticleNumber>) : Parcelable
