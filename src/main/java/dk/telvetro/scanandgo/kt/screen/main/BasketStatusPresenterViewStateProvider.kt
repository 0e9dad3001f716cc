/*
 * Supplies Moxy with a new BasketStatusViewState each time BasketStatusPresenter needs a view
 * state.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BasketStatusPresenter$$ViewStateProvider`:ViewStateProvider()
{
    override fun getViewState(): MvpViewState<out MvpView> = BasketStatusViewState()
}
