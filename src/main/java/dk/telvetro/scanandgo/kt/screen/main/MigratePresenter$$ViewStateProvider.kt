/*
 * Gives the presenter a new MigrateView state object that queues and forwards view commands.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MigratePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MigrateView$$State`()
    }
}
