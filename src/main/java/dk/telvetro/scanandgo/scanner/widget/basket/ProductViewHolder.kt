/*
 * Shows one basket product row and expands or collapses it on tap. set stores the ScanItem in
 * currentItem and fills the name, amount, quantity, deposit and discount lines. It hides the
 * quantity while the product is selected or pending, and afterCollapse shows it again. The click
 * handler reads currentItem.selected to choose between collapseView and expandView, so a tap
 * before set always expands. The front and rear views are handed to the adapter for swiping, and
 * added rows fade in.
 */
package dk.telvetro.scanandgo.scanner.widget.basket

import android.text.Html
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.scanner.R
import dk.telvetro.scanandgo.scanner.model.ScanItem
import dk.telvetro.scanandgo.scanner.util.AnimatedViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.ExpandableViewHolder

class ProductViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) : ExpandableViewHolder(
    view,
    adapter
), AnimatedViewHolder {
    val textAmount: TextView = itemView.findViewById(R.id.textAmount)
    val textName: TextView = itemView.findViewById(R.id.textName)
    /**
     * Declared nullable so layouts without this id still work, and set uses a safe call on it.
     */
    val hardTagImage: ImageView? = itemView.findViewById(R.id.hardTagImage)
    val textQty: TextView = itemView.findViewById(R.id.textQty)
    val textPant: TextView = itemView.findViewById(R.id.textPant)
    val textRabat: TextView = itemView.findViewById(R.id.textRabat)
    val viewProgress: View = itemView.findViewById(R.id.viewProgress)
    val viewDivider: View = itemView.findViewById(R.id.viewDivider)
    val viewFront: View = itemView.findViewById(R.id.viewFront)
    val viewRear: View = itemView.findViewById(R.id.viewRear)


    var currentItem: ScanItem? = null
    fun set(product: ScanItem) {
        currentItem = product
        viewProgress.visibility = if (product.isPending) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the row layout steady while the row is expanded or
        // pending.
        textQty.visibility = if (product.selected || product.isPending) View.INVISIBLE else View.VISIBLE
        textName.text = Html.fromHtml(product.displayName)
        hardTagImage?.visibility =
            if (product.securityTagType == "hardTag") View.VISIBLE else View.GONE

        textAmount.text = formatMoneyAmount(product.displayTotal)

        if (product.isWeighted) {
            // Weighted items show qty with two decimals, so 0.456 becomes 0.46 followed by the
            // weight unit. The format uses the default locale, so the separator may be a comma.
            textQty.text = "${String.format("%.2f", product.qty)} ${getContext(this)?.getString(R.string.Scan_ProductWeight)}"

        }
        else {
            // Non-weighted items show the integer qtyInt through the quantity format string.
            textQty.text = getContext(this)?.getString(R.string.Common_QuantityMeasure, product.qtyInt)
        }
        if (product.related.isNotEmpty()) {
            // Related prices are summed with their fractional parts kept, e.g. 1.5 + 1.5 gives 3.
            val pant = product.related.map { scan -> scan.totalPrice }.sum()
            textPant.text = Html.fromHtml("+${getContext(this)?.getString(R.string.ProductPant)} ${formatMoneyAmount(pant)}")
            textPant.visibility = View.VISIBLE
        } else {
            // The text is cleared as well as hidden because recycled holders would otherwise keep
            // a previous product's line.
            textPant.text = ""
            textPant.visibility = View.GONE
        }
        // Only a positive rabat shows the discount line, and zero or a negative value hides it.
        if (product.rabat > 0) {
            textRabat.text = Html.fromHtml("-${getContext(this)?.getString(R.string.Scan_DiscountText)} ${formatMoneyAmount(product.rabat)}")
            textRabat.visibility = View.VISIBLE
        } else {
            textRabat.text = ""
            textRabat.visibility = View.GONE
        }
        // If no context is found, the amount keeps its current colour.
        getContext(this)?.let {
            textAmount.setTextColor(
                it.getColor(
                    if (product.isPending) {
                        R.color.sag_disabled
                    } else {
                        android.R.color.black
                    }
                )
            )
        }
        // For example, position 0 gets INVISIBLE and positions from 1 on get VISIBLE.
        viewDivider.visibility = if (flexibleAdapterPosition == 0) View.INVISIBLE else View.VISIBLE
    }

    fun afterCollapse() {
        textQty.visibility = View.VISIBLE
    }

    override fun getFrontView(): View {
        return viewFront
    }

    override fun getRearRightView(): View {
        return viewRear
    }

    override fun defaultMove(): Boolean {
        return true
    }

    override fun defaultRemove(): Boolean {
        return true
    }

    override fun shouldNotifyParentOnClick(): Boolean {
        return true
    }

    override fun beginAdd(): Boolean {
        // Starts fully transparent so animateAdd can fade the row in.
        itemView.alpha = 0.0f
        return true
    }


    override fun animateAdd(animation: ViewPropertyAnimator, duration: Long) {
        // The fade runs twice as long as given, so duration 300 gives 600 ms.
        animation.alpha(1.0f).setDuration(duration * 2)
    }

    override fun cancelAdd() {
        // A cancelled add restores full opacity so the row is not left invisible.
        itemView.alpha = 1.0f
    }

    init {
        view.setOnClickListener {
            // Taps do nothing unless the BasketListAdapter enables item management.
            if ((mAdapter as BasketListAdapter).isItemManagementEnabled) {
                if (currentItem?.selected == true) {
                    collapseView(flexibleAdapterPosition)
                } else {
                    // Hidden before expanding, to match set, which hides the quantity for selected
                    // items.
                    textQty.visibility = View.INVISIBLE
                    expandView(flexibleAdapterPosition)
                }
            }
        }
    }
}
