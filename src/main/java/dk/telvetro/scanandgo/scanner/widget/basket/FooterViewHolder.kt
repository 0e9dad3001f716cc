/*
 * Renders the basket footer with a clear-basket button: a tap on the button calls
 * BasketListAdapter.clearEntireCartListener, and a tap elsewhere on the row calls collapseAll. The
 * move hooks offset the button by the negated move delta, then animate it back to zero. They show
 * the background view first when deltaY is positive. Both click handlers cast mAdapter, so the
 * adapter must be a BasketListAdapter.
 */
package dk.telvetro.scanandgo.scanner.widget.basket

import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.scanner.R
import dk.telvetro.scanandgo.scanner.ScannerLibrary
import dk.telvetro.scanandgo.scanner.util.AnimatedViewHolder
import dk.telvetro.scanandgo.scanner.util.underline
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class FooterViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) : FlexibleViewHolder(
    view,
    adapter
), AnimatedViewHolder {
    val btnEmptyBasket: TextView = itemView.findViewById(R.id.btnEmptyBasket)
    /**
     * Shown by beginMove only when deltaY is positive, and set to INVISIBLE again by cancelMove.
     */
    val viewAmimBack: View = itemView.findViewById(R.id.viewBackground)

    fun set() {
        btnEmptyBasket.setText(R.string.Scan_EmptyBasketButton)
    }

    init {
        // The flag is read once, when the holder is built, so a later change reaches only newly
        // created footers.
        if (ScannerLibrary.underlineEmptyBasketLink) {
            btnEmptyBasket.underline()
        }
        btnEmptyBasket.setOnClickListener { (mAdapter as BasketListAdapter).clearEntireCartListener() }
        view.setOnClickListener { (mAdapter as BasketListAdapter).collapseAll() }
    }

    override fun defaultRemove(): Boolean {
        return true
    }

    override fun defaultAdd(): Boolean {
        return true
    }

    override fun beginMove(deltaX: Int, deltaY: Int): Boolean {
        // With no recycler view or a non-linear layout manager, the check below is skipped and the
        // move always animates.
        val lm = mAdapter?.recyclerView?.layoutManager
        if (lm is LinearLayoutManager) {
            // For example, if position 5 is the last fully visible one, a footer at 6 still
            // animates but one at 7 returns false.
            val last = lm.findLastCompletelyVisibleItemPosition()
            // Footer lies below the visible area: no move animation
            if (adapterPosition > last + 1) {
                return false
            }
        }
        if (deltaY > 0) {
            viewAmimBack.visibility = View.VISIBLE
        }
        // Negating the delta keeps the button drawn at its old place, so deltaY 120 starts it at
        // translationY -120.
        btnEmptyBasket.translationX = -deltaX.toFloat()
        btnEmptyBasket.translationY = -deltaY.toFloat()
        return true
    }

    override fun animateMove(animation: ViewPropertyAnimator, duration: Long) {
        btnEmptyBasket.animate().translationX(0f).translationY(0f).setDuration(duration).start()
        // Only the duration is set on the passed animator, while the button slides on its own
        // animator started above.
        animation.duration = duration
    }

    override fun cancelMove() {
        btnEmptyBasket.animate().cancel()
        btnEmptyBasket.translationX = 0f
        btnEmptyBasket.translationY = 0f
        viewAmimBack.visibility = View.INVISIBLE
    }

}
