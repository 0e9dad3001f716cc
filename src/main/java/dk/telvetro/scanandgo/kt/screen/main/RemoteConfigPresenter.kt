/*
 * Runs background jobs for the main screen: fetching native settings, fetching news, and cleaning
 * the local store. Both network fetches share SERIAL_EXECUTOR, so they run one after another. Each
 * fetch reports back by launching a main-thread coroutine that calls the view state, never the
 * view directly.
 */
package dk.telvetro.scanandgo.kt.screen.main

import android.util.Log

import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.kt.util.SERIAL_EXECUTOR
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.scanner.util.NetworkState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import moxy.InjectViewState
import moxy.MvpPresenter

import org.jetbrains.anko.doAsync

@InjectViewState
class RemoteConfigPresenter : MvpPresenter<RemoteConfigView>() {

  /**
   * The view gets settings on success, onNativeSettingsError on a bad response, and null settings
   * if the call throws while online; offline failures send nothing.
   */
  fun requestNativeSettings() {
    // This error handler only runs for exceptions that escape the block below. The try/catch there
    // logs every exception and then passes it on to this handler.
    doAsync({ e ->
      AppLog.ex(LogCategory.Data, e)
      GlobalScope.launch(Dispatchers.Main) {
        if (NetworkState.isConnected()) {
          viewState.onNativeSettingsAvailable(null)
        }
      }
    }, SERIAL_EXECUTOR) {
      try {
        val response = ServiceApi.getHeimdal()
                .getNativeSettings(
                        AccountHolder.profile.getTokenForHeimdal(),
                        CryptoUtil.generateHeimdalJwt())
                .execute()
        val settings = response.body()
        // A 2xx response with a null body counts as a server error. Preferences is written before
        // the view is told.
        if (response.isSuccessful && settings != null) {
          Preferences.nativeSettings = settings
          GlobalScope.launch(Dispatchers.Main) { viewState.onNativeSettingsAvailable(settings) }
        } else {
          Log.e("SettingsLoad", "Server error (${response.code()}): ${response.message()}")
          GlobalScope.launch(Dispatchers.Main) { viewState.onNativeSettingsError() }
        }
      } catch (e: Exception) {
        android.util.Log.e("SettingsFetch", "Exception during .execute()", e)
        // Rethrown so the error handler above still records it and may send null settings.
        throw e
      }

    }
  }

  fun fetchNews(locale: String) {
    doAsync({ e -> AppLog.ex(LogCategory.News, e) }, SERIAL_EXECUTOR) {
      try {
        val response = ServiceApi.getHeimdal().getNews(AccountHolder.profile.getTokenForHeimdal(), CryptoUtil.generateHeimdalJwt()).execute()
        // A null body saves an empty list, and items whose locate(locale) returns null are
        // dropped, so three items with one unmatched save two.
        val all = response.body()
                ?.mapNotNull { it.locate(locale) }
                ?: listOf()
        AccountHolder.saveOrUpdateNews(all)
      } finally {
        val unreadCount = AccountHolder.unreadNewsCount()
        val topItem = AccountHolder.firstUnreadNews()
        val topFullscreenItem = AccountHolder.firstFullscreenNews()
        GlobalScope.launch(Dispatchers.Main) { viewState.onNewsItemAvailable(unreadCount, topItem, topFullscreenItem) }
      }
    }
  }

  fun cleanupDatabase() {
    // Without SERIAL_EXECUTOR, cleanup may run alongside the fetches.
    doAsync({ e -> AppLog.ex(LogCategory.Data, e) }) {
      AccountHolder.cleanup()
    }
  }
}
