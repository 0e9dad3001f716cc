/*
 * Implements CatalogView as a Moxy view state. Each call wraps its argument in a command, records
 * it through viewCommands, forwards it to every attached view and then marks it applied. Both
 * commands use AddToEndSingleStrategy. A view attached later is therefore replayed only the latest
 * command of each kind.
 */
package dk.telvetro.scanandgo.kt.screen.catalog

import com.shopgun.android.sdk.model.Catalog
import com.shopgun.android.sdk.network.ShopGunError

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

open class `CatalogView$$State` : MvpViewState<CatalogView>(), CatalogView {
    override fun onCatalogLoaded(catalog: Catalog) {
        val command = OnCatalogLoadedCommand(catalog)
        viewCommands.beforeApply(command)
        // With no view attached, the command stays recorded by beforeApply and is delivered
        // through apply once a view attaches.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onCatalogLoaded(catalog)
        }
        viewCommands.afterApply(command)
    }

    override fun onError(errors: MutableList<ShopGunError>) {
        val command = OnErrorCommand(errors)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onError(errors)
        }
        viewCommands.afterApply(command)
    }

    /**
     * apply is the path used when a stored command is replayed to a newly attached view.
     */
    inner class OnCatalogLoadedCommand(val catalog: Catalog) : ViewCommand<CatalogView>(
        "onCatalogLoaded", AddToEndSingleStrategy::class.java
    ) {
        public override fun apply(view: CatalogView) {
            view.onCatalogLoaded(catalog)
        }
    }

    inner class OnErrorCommand(val errors: MutableList<ShopGunError>) :
        ViewCommand<CatalogView>("onError", AddToEndSingleStrategy::class.java) {
        public override fun apply(view: CatalogView) {
            view.onError(errors)
        }
    }
}
