/*
 * Drives the quantity-controls row of the basket list. It binds a ScanItem, turns button presses
 * into callbacks on the owning BasketListAdapter, and animates the row as it expands in or
 * collapses out. A click on plus or minus sends one step of +1 or -1, while holding either button
 * starts a repeating step on the adapter's shared Handler that runs until the finger lifts. Every
 * action reads currentItem, so set() must run before the buttons do anything. The add and remove
 * animations slide the buttons and quantity text between their resting place and a point level
 * with the matching product row, found among the adapter's bound holders.
 */
package dk.telvetro.scanandgo.scanner.widget.basket

import android.os.Handler
import android.util.TypedValue
import android.view.MotionEvent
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
import eu.davidea.viewholders.FlexibleViewHolder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Assumes its adapter is a BasketListAdapter; every listener and the Handler are reached through a
 * cast of mAdapter to that type.
 */
class ControlViewHolder(
    view: View,
    adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
) : FlexibleViewHolder(
    view,
    adapter
), AnimatedViewHolder {
    /**
     * Null until set() is called; every button handler returns early or skips its work while it is
     * null.
     */
    var currentItem: ScanItem? = null

    val btnMinus = itemView.findViewById<ImageView>(
        R.id.btnMinus
    )

    val btnPlus = itemView.findViewById<ImageView>(
        R.id.btnPlus
    )

    val btnEditPrice = itemView.findViewById<ImageView>(
        R.id.btnEditPrice
    )

    val btnRemove = itemView.findViewById<ImageView>(
        R.id.btnRemove
    )

    val textQty = itemView.findViewById<TextView>(
        R.id.textQty
    )

    init {
        btnMinus.setOnClickListener {
            onDecreaseQty()
        }
        btnPlus.setOnClickListener {
            onIncreaseQty()
        }
        btnRemove.setOnClickListener {
            // Waits 100 ms on the main thread before asking the adapter to delete, passing the
            // position as read when the delay ends.
            currentItem?.let { item ->
                GlobalScope.launch(Dispatchers.Main) {
                    delay(
                        100L
                    )
                    (mAdapter as BasketListAdapter).deleteItemListener.invoke(
                        item,
                        adapterPosition
                    )
                }
            }
        }
        // Returning false leaves the event unconsumed, so the click listener still fires: a short
        // tap gives one step, and a long hold adds the repeating steps on top of it.
        btnMinus.setOnTouchListener { v, event ->
            onPressRelease(
                event,
                false
            )
            false
        }
        btnPlus.setOnTouchListener { v, event ->
            onPressRelease(
                event,
                true
            )
            false
        }
        btnEditPrice.setOnClickListener {
            currentItem?.let { item ->
                (mAdapter as BasketListAdapter).changeItemPriceListener.invoke(item)
            }
        }
    }

    fun set(product: ScanItem) {
        currentItem = product
        // A maxQuantity of zero or less means no cap. With maxQuantity 3 and scannedQuantity 3 the
        // plus button is disabled; with maxQuantity 0 it stays enabled.
        btnPlus.isEnabled =
            product.scannedQuantity < product.maxQuantity
                    || product.maxQuantity <= 0
        textQty.text = product.qtyInt.toString()
        btnEditPrice.visibility = if (product.canEditPrice) View.VISIBLE else View.GONE
    }

    private fun onDecreaseQty() {
        currentItem ?: return
        // Minus never takes the quantity below 1; dropping the item is left to the remove button.
        if (currentItem!!.qtyInt <= 1)
            return
        (mAdapter as BasketListAdapter).updateItemQtyListener.invoke(
            currentItem!!,
            -1
        )
    }

    private fun onIncreaseQty() {
        currentItem ?: return
        (mAdapter as BasketListAdapter).updateItemQtyListener.invoke(
            currentItem!!,
            1
        )
    }

    private fun onPressRelease(event: MotionEvent, direction: Boolean) {
        // The Handler belongs to the adapter, so it is shared by every row.
        val handler = (mAdapter as BasketListAdapter).handler
        when {
            event.action == MotionEvent.ACTION_DOWN -> {
                // The first repeat step fires 1000 ms after the press; later steps come every 250
                // ms, scheduled by onDelayedAction itself.
                onDelayedAction(direction, handler, 1000)
                return
            }
            (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) -> {
                // Passing null clears every pending callback and message on the shared Handler,
                // not just this row's, which ends the repeat loop.
                handler.removeCallbacksAndMessages(null)
                return
            }
        }
    }

    private fun onDelayedAction(
        direction: Boolean,
        handler: Handler,
        delay: Long
    ) {
        handler.postDelayed(
            {
                if (currentItem == null)
                    return@postDelayed
                // Reaching the cap ends the loop for good, since this returns before rescheduling.
                // For example, with max 3 and a hold starting at 1, it sends +1 at 1000 ms and +1
                // at 1250 ms, then stops once currentItem shows 3. The check only sees new counts
                // after set() rebinds the row.
                if (direction && currentItem!!.maxQuantity > 0 && currentItem!!.scannedQuantity >= currentItem!!.maxQuantity)
                    return@postDelayed

                if (direction)
                    (mAdapter as BasketListAdapter).updateItemQtyListener.invoke(
                        currentItem!!,
                        1
                    )
                else if ((currentItem!!.qty ?: 0f) > 1f) {
                    (mAdapter as BasketListAdapter).updateItemQtyListener.invoke(
                        currentItem!!,
                        -1
                    )
                }
                onDelayedAction(
                    direction,
                    handler,
                    250
                )
            },
            delay
        )
    }

    override fun defaultMove(): Boolean {
        return true
    }

    override fun beginMove(
        fromPosition: Int,
        toPosition: Int
    ): Boolean {
        // The qualified super picks AnimatedViewHolder's implementation rather than
        // FlexibleViewHolder's; the same pattern is used for cancelMove, defaultRemove and
        // defaultAdd.
        return super<AnimatedViewHolder>.beginMove(
            fromPosition,
            toPosition
        )
    }

    override fun animateMove(
        animation: ViewPropertyAnimator,
        duration: Long
    ) {
        super<AnimatedViewHolder>.animateMove(
            animation,
            duration
        )
    }

    override fun cancelMove() {
        super<AnimatedViewHolder>.cancelMove()
    }

    // Collapsing animation
    override fun beginRemove(): Boolean {
        // Reset
        textQty.translationX = 0f
        textQty.translationY = 0f
        // 30 sp is the resting size that animateRemove shrinks from and animateAdd grows back to.
        // Resetting here makes a collapse always start from the expanded pose.
        textQty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)

        btnMinus.translationX = 0f
        btnMinus.translationY = 0f
        btnMinus.alpha = 1f

        btnPlus.translationX = 0f
        btnPlus.translationY = 0f
        btnPlus.alpha = 1f

        btnEditPrice.translationX = 0f
        btnEditPrice.translationY = 0f
        btnEditPrice.alpha = 1f

        btnRemove.translationX = 0f
        btnRemove.translationY = 0f
        btnRemove.alpha = 1f

        return true
    }

    /**
     * The buttons slide up by 30% of the row height; a 100 px row moves them by -30 px.
     */
    private fun animOffset() = -0.3f * itemView.height
    /**
     * Gives the target offset for the quantity text. With a bound product row, it lines the text
     * up with that row's textQty one row height above; otherwise it falls back to -1.1 row
     * heights, which is -110 px for a 100 px row.
     */
    private fun pcsOffset(): Float {
        val holder = findProductView()
        return if (holder == null) {
            -1.1f * itemView.height
        } else {
            holder.textQty.top - holder.itemView.height - textQty.top.toFloat()
        }
    }

    /**
     * Matches bound ProductViewHolders by equality of currentItem. Returns null when this row has
     * no item or no matching holder is bound.
     */
    private fun findProductView(): ProductViewHolder? {
        currentItem ?: return null
        return (mAdapter as BasketListAdapter).allBoundViewHolders.filterIsInstance<ProductViewHolder>().find {
            it.currentItem == currentItem
        }
    }

    override fun animateRemove(
        animation: ViewPropertyAnimator,
        duration: Long
    ) {
        val animOffset = animOffset()
        textQty.animate().translationY(pcsOffset())
            .setDuration(duration)
            .setUpdateListener {
                // Shrinks the text from 30 sp to 16 sp as the fraction goes from 0 to 1; halfway
                // through it is 23 sp.
                textQty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f - it.animatedFraction * 14)
            }
            .start()
        btnMinus.animate().translationY(animOffset).alpha(0f)
            .setDuration(duration)
            .start()
        btnPlus.animate().translationY(animOffset).alpha(0f)
            .setDuration(duration)
            .start()
        btnEditPrice.animate().translationY(animOffset).alpha(0f)
            .setDuration(duration)
            .start()
        btnRemove.animate().translationY(animOffset).alpha(0f)
            .setDuration(duration)
            .start()

        // The row's own animator only gets the duration here, so it lasts as long as the child
        // animations started above.
        animation.setDuration(duration)
    }

    override fun cancelRemove() {
        textQty.animate().cancel()
        textQty.translationX = 0f
        textQty.translationY = 0f
        textQty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)

        btnMinus.animate().cancel()
        btnMinus.translationX = 0f
        btnMinus.translationY = 0f
        btnMinus.alpha = 1f

        btnPlus.animate().cancel()
        btnPlus.translationX = 0f
        btnPlus.translationY = 0f
        btnPlus.alpha = 1f

        btnEditPrice.animate().cancel()
        btnEditPrice.translationX = 0f
        btnEditPrice.translationY = 0f
        btnEditPrice.alpha = 1f

        btnRemove.animate().cancel()
        btnRemove.translationX = 0f
        btnRemove.translationY = 0f
        btnRemove.alpha = 1f

        // Besides snapping back to the expanded pose, it tells the matching product row, if one is
        // bound, that the collapse is over.
        findProductView()?.afterCollapse()
    }

    override fun defaultRemove(): Boolean {
        return super<AnimatedViewHolder>.defaultRemove()
    }

    // Expanding animation
    override fun beginAdd(): Boolean {
        // Starts from the collapsed pose, the mirror of where animateRemove ends: text at
        // pcsOffset and 16 sp, buttons raised by animOffset and transparent.
        val animOffset = animOffset()
        // Reset
        textQty.translationX = 0f
        textQty.translationY = pcsOffset()
        textQty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        btnMinus.translationX = 0f
        btnMinus.translationY = animOffset
        btnMinus.alpha = 0f

        btnPlus.translationX = 0f
        btnPlus.translationY = animOffset
        btnPlus.alpha = 0f

        btnEditPrice.translationX = 0f
        btnEditPrice.translationY = animOffset
        btnEditPrice.alpha = 0f

        btnRemove.translationX = 0f
        btnRemove.translationY = animOffset
        btnRemove.alpha = 0f

        return true
    }

    override fun animateAdd(
        animation: ViewPropertyAnimator,
        duration: Long
    ) {
        textQty.animate()
            .translationY(0f)
            .setDuration(duration)
            .setUpdateListener {
                // Grows the text from 16 sp back to 30 sp, the reverse of the collapse.
                textQty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f + it.animatedFraction * 14)
            }
            .start()
        btnMinus.animate().translationY(0f).alpha(1f)
            .setDuration(duration)
            .start()
        btnPlus.animate().translationY(0f).alpha(1f)
            .setDuration(duration)
            .start()
        btnEditPrice.animate().translationY(0f).alpha(1f)
            .setDuration(duration)
            .start()
        btnRemove.animate().translationY(0f).alpha(1f)
            .setDuration(duration)
            .start()

        animation.setDuration(duration)
    }

    override fun cancelAdd() {
        // Snaps everything to the expanded pose; unlike cancelRemove, it does not call
        // afterCollapse on the product row.
        textQty.animate().cancel()
        textQty.translationX = 0f
        textQty.translationY = 0f
        textQty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)

        btnMinus.animate().cancel()
        btnMinus.translationX = 0f
        btnMinus.translationY = 0f
        btnMinus.alpha = 1f

        btnPlus.animate().cancel()
        btnPlus.translationX = 0f
        btnPlus.translationY = 0f
        btnPlus.alpha = 1f

        btnEditPrice.animate().cancel()
        btnEditPrice.translationX = 0f
        btnEditPrice.translationY = 0f
        btnEditPrice.alpha = 1f

        btnRemove.animate().cancel()
        btnRemove.translationX = 0f
        btnRemove.translationY = 0f
        btnRemove.alpha = 1f
    }

    override fun defaultAdd(): Boolean {
        return super<AnimatedViewHolder>.defaultAdd()
    }
}
