/*
 * Passes the two view callbacks on to each attached view, wrapping each call in a command object
 * so the Moxy view-state queue can apply its strategy before and after delivery.
 */
package dk.sg.cp.features.mbo

import dk.sg.cp.api.algolia.ProductInfo
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.SkipStrategy

class `MBOPresenterView$$State` : MvpViewState<MBOPresenterView>(), MBOPresenterView {
    override fun onMBOProductInfo(products: List<ProductInfo>) {
        OnMBOProductInfoCommand(products).also {
            viewCommands.beforeApply(it)

            // With no view attached, this returns from the whole method, so afterApply is not
            // reached for this command.
            if (hasNotView()) return

            views.forEach { view ->
                view.onMBOProductInfo(products)
            }
        }.also { viewCommands.afterApply(it) }
    }

    /**
     * SkipStrategy means the command is not kept for views that attach later, so a product list
     * sent while no view is attached is dropped.
     */
    inner class OnMBOProductInfoCommand(val products: List<ProductInfo>) :
            ViewCommand<MBOPresenterView>("onMBOProductInfo", SkipStrategy::class.java) {
        override fun apply(view: MBOPresenterView) {
            view.onMBOProductInfo(products)
        }
    }

    override fun onMBOProductError(err: Throwable?) {
        OnMBOProductErrorCommand(err).also {
            viewCommands.beforeApply(it)

            if (hasNotView()) return

            views.forEach { view ->
                view.onMBOProductError(err)
            }
        }.also { viewCommands.afterApply(it) }
    }

    inner class OnMBOProductErrorCommand(val err: Throwable?) :
            ViewCommand<MBOPresenterView>("onMBOProductError", SkipStrategy::class.java) {
        override fun apply(view: MBOPresenterView) {
            view.onMBOProductError(err)
        }
    }

}
