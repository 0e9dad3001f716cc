/*
 * Wraps FragmentShoppingListV2Binding.inflate as a three-argument function value, so it can be
 * passed wherever an inflater function is expected; since the object is private, only this file
 * can reference it.
 */
package dk.sg.cp.features.shoppinglist.v2.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import dk.sg.cp.databinding.FragmentShoppingListV2Binding

/**
 * Inflates the view binding of the shopping list fragment
 */
private object ShoppingListFragmentInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentShoppingListV2Binding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentShoppingListV2Binding {
        return FragmentShoppingListV2Binding.inflate(inflater, container, attachToRoot)
    }
}
