/*
 * Shows one payment card row with its display name, a number masked down to the last four digits,
 * and a logo. Tapping the name text passes the card to the edit callback. Styling is chosen from
 * the row's adapter position, so it is only right for the position at which the row was last
 * bound.
 */
package dk.telvetro.scanandgo.kt.screen.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.sdk.ParametersProvider

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class CardItemViewHolder @JvmOverloads constructor(
    view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
    sticky: Boolean = false,
    private val editCardListener: (PaymentMean) -> Unit = {}
) : FlexibleViewHolder(view, adapter, sticky) {

    init {
        // The reorder icon is the drag handle, so hiding it on the top row keeps that row from
        // being dragged by it.
        setDragHandleView(view.findViewById(R.id.reorderIcon))
    }

    fun set(card: PaymentMean) {
        itemView.findViewById<TextView>(R.id.textCardType).text = card.calculateDispalyName(ParametersProvider.getContext())
        itemView.findViewById<TextView>(R.id.textCardNumber).text = "XXXX XXXX XXXX ${card.last4}"
        itemView.findViewById<ImageView>(R.id.imageCardLogo).setImageResource(card.paymentCardType.imageResource)

        // This is set on every bind and replaces the earlier listener, so it always passes the
        // currently bound card.
        itemView.findViewById<View>(R.id.textCardType).onClick { editCardListener(card) }

        // The first row gets the dark gray background and a hidden reorder icon. INVISIBLE keeps
        // the icon's space in the layout. Later rows get black and a visible icon, and btnPrimary
        // is gone in both cases.
        if (adapterPosition == 0) {
            frontView.backgroundResource = R.color.sag_dark_gray
            itemView.findViewById<View>(R.id.btnPrimary).visibility = View.GONE
            itemView.findViewById<View>(R.id.reorderIcon).visibility = View.INVISIBLE
        } else {
            frontView.backgroundResource = R.color.sag_black_new
            itemView.findViewById<View>(R.id.btnPrimary).visibility = View.GONE
            itemView.findViewById<View>(R.id.reorderIcon).visibility = View.VISIBLE
        }
    }
}
