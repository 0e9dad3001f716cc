/*
 * View callbacks for category updates and errors, both defaulting to no-ops.
 */
package dk.sg.cp.features.shoppinglist

import dk.sg.cp.data.CPShoppingListCategory
import moxy.MvpView

interface CategoriesPresenterView : MvpView {

    fun onCategoriesUpdated(list: List<CPShoppingListCategory>) {}
    fun onCategoriesError(err: String) {}
}
