/*
 * Fetches member settings off the UI thread and posts results to the view on it: a successful
 * response always yields an update and, if the news feed order is flagged invalid, a tagged error;
 * failures yield only an error.
 */
package dk.sg.cp.features.featuretoogle

import dk.sg.cp.App
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.features.featuretoogle.model.CPMemberSettings
import dk.sg.cp.util.StringUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class FeatureTooglePresenter : MvpPresenter<FeatureTooglePresenterView>(), KoinComponent {

  val backend: CBPackendApi by inject()

  fun subscribeToToogleFeed() {
    doAsync({ err ->
      onProcessError(err)
    }) {
      // execute() blocks, which is why this runs inside doAsync; anything it throws goes to
      // onProcessError instead.
      val response = backend.service().settings().execute()
      if (response.isSuccessful) {
        val settings = response.body()
        App.self.runOnUiThread { viewState.onToogleUpdate(settings ?: CPMemberSettings()) }

        // Check newsFeed records
        if (settings?.isNewsFeedOrderAvailable == true && !settings.isNewsFeedOrderValid) {
          // Posted after the update above, so the view still gets the settings before this error
          // arrives.
          App.self.runOnUiThread {
            val e = StringUtils.parseErrorBodyToException(response).apply {
              errorName = "NewsFeedOrderError"
              errorBody = "NewsFeed Order Section array has faulty data or a key is missing."
            }
            viewState.onToogleError(e, "send_logs")
          }
        }
      } else {
        App.self.runOnUiThread {
          viewState.onToogleError(StringUtils.parseErrorBodyToException(response))
        }
      }
    }
  }

  private fun onProcessError(err: Throwable) {
    App.self.runOnUiThread {
      viewState.onToogleError(err)
    }
  }
}
