/*
 * Inflates the club_indicator layout into this LinearLayout and keeps its two image views, which
 * showIndicator then shows or hides based on a coupon's club string, so at most one of them is
 * visible.
 */
package dk.sg.cp.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import dk.sg.cp.R
import dk.sg.cp.ext.setVisible
import dk.sg.cp.features.coupons.model.CPCoupon

class ClubIndicator @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
): LinearLayout(context, attributeSet, defStyle) {
    private var clubIndicatorBillies: ImageView
    private var clubIndicatorFFDS: ImageView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.club_indicator, this, true)
        clubIndicatorBillies = view.findViewById(R.id.clubIndicatorBillies)
        clubIndicatorFFDS = view.findViewById(R.id.clubIndicatorFFDS)
    }

    /**
     * The comparisons are exact and case-sensitive, so a club value that matches neither literal
     * hides both views.
     */
    fun showIndicator(coupon: CPCoupon) {
        clubIndicatorBillies.setVisible(coupon.club == "cpblk_club_billies")
        clubIndicatorFFDS.setVisible(coupon.club == "cpfot_club_ffds")
    }
}
