/*
 * Declares the callbacks the presenter sends to the main screen: news counts with top items,
 * loaded native settings (possibly null), or a settings error.
 */
package dk.telvetro.scanandgo.kt.screen.main

import dk.telvetro.scanandgo.api.heimdal.ApiNativeSettings
import dk.telvetro.scanandgo.kt.News

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface RemoteConfigView : MvpView {

  fun onNewsItemAvailable(count: Long, firstUnreadNews: News?, firstFullscreenNews: News?)

  fun onNativeSettingsAvailable(settings: ApiNativeSettings?)

  fun onNativeSettingsError()
}
