/*
 * Declares the two results the search filters presenter sends; SkipStrategy means neither is kept
 * for views that attach later.
 */
package dk.sg.cp.features.search

import dk.sg.cp.api.CPSearchFiltersResponse
import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface SearchFiltersPresenterView : MvpView {

    @StateStrategyType(SkipStrategy::class)
    fun onSearchFiltersResponse(response: CPSearchFiltersResponse)

    @StateStrategyType(SkipStrategy::class)
    fun onSearchFiltersError(err: Throwable)
}
