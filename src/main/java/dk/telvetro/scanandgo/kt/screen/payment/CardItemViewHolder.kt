/*
 * Fills a payment card row from a PaymentMean and styles it by whether the adapter has the row
 * selected. Cards for which isMobilePayCard() is true show their card type's display name in the
 * number field, others show a masked number; both hide the type label and primary button and show
 * the card type's logo. Selection is read from the adapter's selectedPositions when the row is
 * bound, so a change in selection shows only after the row is bound again.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.lib.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import org.jetbrains.anko.setTextResource

class CardItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {

    fun set(card: PaymentMean) {
        if (card.isMobilePayCard()) {
            itemView.findViewById<TextView>(R.id.textCardType).visibility = View.GONE

            val cardNumberText = itemView.findViewById<TextView>(R.id.textCardNumber)
            cardNumberText.setTextResource(card.paymentCardType.displayNameResource)
            itemView.findViewById<ImageView>(R.id.imageCardLogo).setImageResource(card.paymentCardType.imageResource)
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            itemView.findViewById<View>(R.id.btnPrimary).visibility = View.INVISIBLE

            // Both branches set the background, both icons and the text color because holders are
            // recycled: a row reused from a selected card would otherwise keep its border and
            // white text.
            if (mAdapter.selectedPositions.contains(adapterPosition)) {
                itemView.findViewById<View>(R.id.container)
                    .setBackgroundResource(R.drawable.bg_black_rounded_border)
                itemView.findViewById<View>(R.id.selectedIcon).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.unselectedIcon).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.textCardNumber)
                    .setTextColor(
                        ResourcesCompat.getColor(
                            itemView.resources,
                            R.color.white,
                            null
                        )
                    )
            } else {
                itemView.findViewById<View>(R.id.container)
                    .setBackgroundResource(R.drawable.bg_black_rounded)
                itemView.findViewById<View>(R.id.selectedIcon).visibility = View.GONE
                itemView.findViewById<View>(R.id.unselectedIcon).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.textCardNumber)
                    .setTextColor(
                        ResourcesCompat.getColor(
                            itemView.resources,
                            R.color.sag_gray,
                            null
                        )
                    )
            }
        } else {
            itemView.findViewById<TextView>(R.id.textCardType).visibility = View.GONE
            // Only the last four digits are shown, e.g. last4 "1234" gives "XXXX XXXX XXXX 1234".
            itemView.findViewById<TextView>(R.id.textCardNumber).text =
                "XXXX XXXX XXXX ${card.last4}"
            // Made visible here; the other branch fills the same view with the card type's name
            // instead.
            itemView.findViewById<TextView>(R.id.textCardNumber).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.imageCardLogo)
                .setImageResource(card.paymentCardType.imageResource)
            itemView.findViewById<View>(R.id.btnPrimary).visibility = View.INVISIBLE

            // Same selection rule as above: a selected row gets the bordered background, the
            // selected icon and white text, an unselected one the plain background, the unselected
            // icon and sag_gray text.
            if (mAdapter.selectedPositions.contains(adapterPosition)) {
                itemView.findViewById<View>(R.id.container)
                    .setBackgroundResource(R.drawable.bg_black_rounded_border)
                itemView.findViewById<View>(R.id.selectedIcon).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.unselectedIcon).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.textCardNumber)
                    .setTextColor(
                        ResourcesCompat.getColor(
                            itemView.resources,
                            R.color.white,
                            null
                        )
                    )
            } else {
                itemView.findViewById<View>(R.id.container)
                    .setBackgroundResource(R.drawable.bg_black_rounded)
                itemView.findViewById<View>(R.id.selectedIcon).visibility = View.GONE
                itemView.findViewById<View>(R.id.unselectedIcon).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.textCardNumber)
                    .setTextColor(
                        ResourcesCompat.getColor(
                            itemView.resources,
                            R.color.sag_gray,
                            null
                        )
                    )
            }
        }
    }
}
