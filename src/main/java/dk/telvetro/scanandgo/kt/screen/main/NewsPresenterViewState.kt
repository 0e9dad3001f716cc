/*
 * Moxy view state for NewsPresenterView; with no commands it records nothing.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.viewstate.MvpViewState

class NewsPresenterViewState : MvpViewState<NewsPresenterView>(), NewsPresenterView {
}
