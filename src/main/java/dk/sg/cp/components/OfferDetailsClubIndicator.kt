package dk.sg.cp.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import dk.sg.cp.R
import dk.sg.cp.ext.setVisible
import dk.sg.cp.features.coupons.model.CPCoupon

/**
 * The club badge of the offer details screen; like ClubIndicator it shows the badge whose club
 * string the coupon names exactly, and hides the whole indicator for any other club.
 */
class OfferDetailsClubIndicator @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
): LinearLayout(context, attributeSet, defStyle) {
    private var clubIndicatorBillies: ImageView
    private var clubIndicatorFFDS: ImageView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.offer_details_club_indicator, this, true)
        clubIndicatorBillies = view.findViewById(R.id.clubIndicatorBillies)
        clubIndicatorFFDS = view.findViewById(R.id.clubIndicatorFFDS)
    }

    fun showIndicator(coupon: CPCoupon) {
        clubIndicatorBillies.setVisible(coupon.club == "cpblk_club_billies")
        clubIndicatorFFDS.setVisible(coupon.club == "cpfot_club_ffds")
        setVisible(clubIndicatorBillies.visibility == VISIBLE || clubIndicatorFFDS.visibility == VISIBLE)
    }
}
