/*
 * Declares the two callbacks a suggestions view must implement; neither has a default body.
 */
package dk.sg.cp.features.shoppinglist

import dk.sg.cp.data.CPProductSuggestion
import moxy.MvpView

interface SuggestionsPresenterView : MvpView {

    fun onSuggestionsUpdated(data: MutableList<CPProductSuggestion>)

    fun onSuggestionsLinkError(message: String)
}
