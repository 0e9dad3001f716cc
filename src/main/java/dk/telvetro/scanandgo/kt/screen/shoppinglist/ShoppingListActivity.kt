/*
 * Hosts one lazily created ShoppingListFragment inside a slide-transition activity with an empty
 * binding layout, attaching it in onCreate.
 */
package dk.telvetro.scanandgo.kt.screen.shoppinglist

import android.os.Bundle

import dk.telvetro.scanandgo.kt.SlideTransitionActivity
import dk.telvetro.scanandgo.lib.databinding.EmptyBinding

open class ShoppingListActivity : SlideTransitionActivity<EmptyBinding>(EmptyBinding::inflate) {
    private val shoppingListFragment by lazy { ShoppingListFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment(shoppingListFragment)
    }
}
