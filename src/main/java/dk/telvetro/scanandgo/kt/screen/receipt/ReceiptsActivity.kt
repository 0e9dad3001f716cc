/*
 * Hosts the receipt screens in one activity. It starts on the receipts list or, when launched with
 * an "id" extra, opens that receipt's details directly without a back stack entry. Both fragments
 * are created lazily and reused. A tap in the list swaps in the detail fragment with a back stack
 * entry. Back from a directly opened detail finishes the activity rather than revealing a list
 * that was never shown.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import android.os.Bundle
import dk.telvetro.scanandgo.kt.SlideTransitionActivity
import dk.telvetro.scanandgo.lib.databinding.EmptyBinding

class ReceiptsActivity : SlideTransitionActivity<EmptyBinding>(EmptyBinding::inflate) {

    private val receiptsListFragment by lazy {
        ReceiptsListFragment().apply {
            receiptsListCloseListener = {
                finish()
            }
            receiptClickListener = { onOpenReceiptDetails(it.basketId) }
        }
    }

    private val receiptFragment by lazy {
        ReceiptFragment().apply {
            receiptCloseListener = {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("id")) {
            // A missing or null extra value becomes an empty basket id.
            onOpenReceiptDetails(intent.getStringExtra("id") ?: "", false)
        } else {
            setFragment(receiptsListFragment)
        }
    }

    override fun onBackPressed() {
        if (getFragment() is ReceiptFragment && intent.hasExtra("id")) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun onOpenReceiptDetails(basketId: String, addToBackStack: Boolean = true) {
        // The one detail fragment instance is reused, so its id is overwritten before each
        // showing.
        receiptFragment.id = basketId
        setFragment(receiptFragment,true, addToBackStack)
    }

}
