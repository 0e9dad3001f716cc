/*
 * Supplies the view state that queues and forwards commands from PaymentScreeningPresenter to its
 * attached PaymentScreeningView instances.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PaymentScreeningPresenter$$ViewStateProvider`: ViewStateProvider() {

    public override fun getViewState(): MvpViewState<out MvpView> {

        return `PaymentScreeningView$$State`()
    }
}
