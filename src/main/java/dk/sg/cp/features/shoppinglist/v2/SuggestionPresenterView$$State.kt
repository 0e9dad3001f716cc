/*
 * Passes each SuggestionPresenterView call on to every attached view and also records it so it can
 * be replayed. Each override wraps its arguments in a ViewCommand and calls
 * viewCommands.beforeApply. It then calls the same method on every view in views, and finally
 * calls afterApply. Every command uses AddToEndSingleStrategy, so the queue keeps only the latest
 * command of each class. A view that attaches later therefore gets the last success, error,
 * id-search and facet results.
 */
package dk.sg.cp.features.shoppinglist.v2

import dk.sg.cp.api.algolia.FacetInfo
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.data.CPProductSuggestion
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

open class `SuggestionPresenterView$$State` : MvpViewState<SuggestionPresenterView>(),
    SuggestionPresenterView {

    override fun onSuccess(
        suggestions: List<CPProductSuggestion>,
        products: List<ProductInfo>,
        query: String
    ) {
        val command =
            OnSuccessCommand(
                suggestions,
                products,
                query
            )
        // The command is recorded before the view check, so a call made while no view is attached
        // is still queued and replayed on attach.
        viewCommands.beforeApply(command)

        // With no view attached, the method returns before afterApply, but the command is already
        // queued.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onSuccess(suggestions, products, query)
        }

        // Runs the strategy's post-delivery hook; the command stays in the queue for views that
        // attach later.
        viewCommands.afterApply(command)
    }

    override fun onError() {
        val command =
            OnErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onError()
        }

        viewCommands.afterApply(command)
    }

    override fun onSearchByIds(products: List<ProductInfo>) {
        val command =
            OnSearchByIdsCommand(products)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onSearchByIds(products)
        }

        viewCommands.afterApply(command)
    }

    override fun onSearchFacets(facetList: List<FacetInfo>) {
        val command =
            OnSearchFacetsCommand(
                facetList
            )
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onSearchFacets(facetList)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps the arguments of one onSuccess call so that apply can repeat the call unchanged on a
     * view that attaches later.
     */
    open inner class OnSuccessCommand(
        val suggestions: List<CPProductSuggestion>,
        val products: List<ProductInfo>,
        val query: String
    ) :
        ViewCommand<SuggestionPresenterView>(
            "onSuccess",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: SuggestionPresenterView) {
            view.onSuccess(suggestions, products, query)
        }
    }

    /**
     * Replacement works per command class, so this does not remove a queued OnSuccessCommand. A
     * late view can receive both, in the order they were last issued.
     */
    open inner class OnErrorCommand :
        ViewCommand<SuggestionPresenterView>(
            "onError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: SuggestionPresenterView) {
            view.onError()
        }
    }

    open inner class OnSearchByIdsCommand(val products: List<ProductInfo>) :
        ViewCommand<SuggestionPresenterView>(
            "onSearchByIds",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: SuggestionPresenterView) {
            view.onSearchByIds(products)
        }
    }

    open inner class OnSearchFacetsCommand(val facetList: List<FacetInfo>) :
        ViewCommand<SuggestionPresenterView>(
            "onSearchFacets", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: SuggestionPresenterView) {
            view.onSearchFacets(facetList)
        }
    }

}
