/*
 * Supplies CheckoutScannerPresenter with a new ScannerPresenterViewState whenever Moxy asks for
 * one.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CheckoutScannerPresenter$$ViewStateProvider`:ViewStateProvider()
{
    override fun getViewState(): MvpViewState<out MvpView> = ScannerPresenterViewState()
}
