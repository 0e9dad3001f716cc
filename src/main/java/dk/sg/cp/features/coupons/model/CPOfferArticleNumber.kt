package dk.sg.cp.features.coupons.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so a list of these fits in fragment arguments.
 */
@Parcelize
data class CPOfferArticleNumber(val id: String? = "",
                   val title: String? = "",
                   val articleNumber: String? = null): Parcelable
