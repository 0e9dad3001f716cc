/*
 * Hosts one catalog page fragment in a slide-transition activity and wires its callbacks. Closing
 * finishes the activity, and the shopping-list action opens the shopping list screen. Tapping a
 * hotspot adds every item in it to the account's shopping list, with one toast per item.
 */
package dk.telvetro.scanandgo.kt.screen.catalog

import android.os.Bundle
import android.widget.Toast

import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.SlideTransitionActivity
import dk.telvetro.scanandgo.kt.screen.shoppinglist.ShoppingListActivity
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.EmptyBinding

import org.jetbrains.anko.startActivity

class CatalogsActivity : SlideTransitionActivity<EmptyBinding>(EmptyBinding::inflate) {


    /**
     * Built lazily on first access in onCreate, so the listeners capture this activity.
     */
    private val catalogPageFragment: CatalogPageFragment by lazy {
        CatalogPageFragment().apply {
            closeListener = {
                finish()
            }

            openShoppingListListener = {
                this@CatalogsActivity.startActivity<ShoppingListActivity>()
            }

            onHotspotTapListener = { hotspotItems ->
                if (!hotspotItems.isEmpty()) {
                    // One item gets a long toast and several items get short ones, so the queued
                    // toasts clear sooner; tapping a hotspot with three items shows three short
                    // toasts.
                    val showInfoLength = if (hotspotItems.size > 1) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
                    for (catalogItem in hotspotItems) {
                        AccountHolder.addToShoppingList(catalogItem)
                        Toast.makeText(
                            this@CatalogsActivity, this@CatalogsActivity.getString(R.string.ShoppingList_ItemAdded, catalogItem.name), showInfoLength
                        ).show()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment(catalogPageFragment)
    }
}
