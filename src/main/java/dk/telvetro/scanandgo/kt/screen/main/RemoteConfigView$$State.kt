/*
 * Turns each RemoteConfigView call into a ViewCommand and forwards it to every attached view.
 * Every command uses OneExecutionStateStrategy, so a call made while no view is attached waits in
 * the queue and is delivered once.
 */
package dk.telvetro.scanandgo.kt.screen.main

import dk.telvetro.scanandgo.api.heimdal.ApiNativeSettings
import dk.telvetro.scanandgo.kt.News

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `RemoteConfigView$$State` : MvpViewState<RemoteConfigView>(), RemoteConfigView {

  override fun onNewsItemAvailable(count: Long, firstUnreadNews: News?, firstFullscreenNews: News?) {
    val command = OnNewsItemAvailableCommand(count, firstUnreadNews, firstFullscreenNews)
    viewCommands.beforeApply(command)

    // Returning here skips afterApply, which leaves the command queued for the next view that
    // attaches.
    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.onNewsItemAvailable(count, firstUnreadNews, firstFullscreenNews)
    }

    // Under OneExecutionStateStrategy this removes the command from the queue, so it is not
    // replayed when a view reattaches.
    viewCommands.afterApply(command)
  }

  override fun onNativeSettingsAvailable(settings: ApiNativeSettings?) {
    val command = OnNativeSettingsAvailableCommand(settings)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.onNativeSettingsAvailable(settings)
    }

    viewCommands.afterApply(command)
  }

  override fun onNativeSettingsError() {
    val command = OnNativeSettingsErrorCommand()
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.onNativeSettingsError()
    }

    viewCommands.afterApply(command)
  }

  /**
   * Keeps the arguments so apply can replay the call later; the string is the command's tag.
   */
  inner class OnNewsItemAvailableCommand(
    val count: Long, val firstUnreadNews: News?, val firstFullscreenNews: News?
  ) : ViewCommand<RemoteConfigView>("onNewsItemAvailable", OneExecutionStateStrategy::class.java) {


    override fun apply(view: RemoteConfigView) {
      view.onNewsItemAvailable(count, firstUnreadNews, firstFullscreenNews)
    }

  }

  inner class OnNativeSettingsAvailableCommand(
      val settings: ApiNativeSettings?
  ) : ViewCommand<RemoteConfigView>("onNativeSettingsAvailable", OneExecutionStateStrategy::class.java) {

    override fun apply(view: RemoteConfigView) {
      view.onNativeSettingsAvailable(settings)
    }
  }

  /**
   * Carries no data, so replaying it simply repeats the error callback.
   */
  inner class OnNativeSettingsErrorCommand
    : ViewCommand<RemoteConfigView>("onNativeSettingsError", OneExecutionStateStrategy::class.java) {

      override fun apply(view: RemoteConfigView) {
        view.onNativeSettingsError()
      }
  }
}
