/*
 * A vertical RecyclerView backed by one CardsAdapter, with both handle and long-press dragging
 * enabled. Cards enter through setData. After the user drags cards, orderChanged and paymentMeans
 * expose the adapter's dirty flag and current list so the caller can save the new order.
 */
package dk.telvetro.scanandgo.kt.screen.card

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.api.cc.PaymentMeans

class CardsList @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

	/**
	 * The setter pushes each new listener into the adapter, so a listener assigned after
	 * construction reaches the items.
	 */
	var cardClickListener: (PaymentMean) -> Unit = {}
		set(value) {
			field = value
			adapter.cardClickListener = value
		}

	private val adapter = CardsAdapter()

	val cardsAdapter: CardsAdapter get() = adapter

	init {
		// setAdapter is called explicitly because the name adapter here refers to the private
		// field.
		setAdapter(adapter)
		adapter.isHandleDragEnabled = true
		adapter.isLongPressDragEnabled = true
		layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
	}

	fun setData(means: PaymentMeans) = adapter.setData(means)

	fun orderChanged() = adapter.dirty

	fun paymentMeans() = adapter.means
}
