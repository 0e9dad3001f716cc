/*
 * Supplies Moxy with the view state for RemoteConfigPresenter; each getViewState call creates a
 * new RemoteConfigView$$State.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RemoteConfigPresenter$$ViewStateProvider` : ViewStateProvider() {

  override fun getViewState(): MvpViewState<out MvpView> {
    return `RemoteConfigView$$State`()
  }
}
