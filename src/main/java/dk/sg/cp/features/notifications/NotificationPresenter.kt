/*
 * Fetches the notification list from the backend on a background thread and hands it, or an error,
 * to the attached view on the main thread. Exceptions thrown by the call and unsuccessful
 * responses both go through onProcessError. A successful response with a null body reports nothing
 * to the view.
 */
package dk.sg.cp.features.notifications

import dk.sg.cp.App
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.util.StringUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class NotificationPresenter : MvpPresenter<NotificationPresenterView>(), KoinComponent {
    val backend: CBPackendApi by inject()

    fun loadNotifications() {
        // Anko's doAsync passes any exception thrown by the second lambda to the first one.
        doAsync(
            {
                onProcessError(it)
            }, {
                // execute() blocks until the response arrives, which is why it runs inside
                // doAsync.
                val request = backend.service().notifications().execute()
                if (request.isSuccessful) {
                    // Odd indices become dark, so rows 0, 1, 2, 3 come out light, dark, light,
                    // dark.
                    request.body()?.let {
                        // Alternate the row shading of the list
                        it.forEachIndexed { index, notification ->
                            notification.dark = index % 2 != 0
                        }
                        App.self.runOnUiThread {
                            viewState.onNotificationsLoaded(it)
                        }
                    }
                } else {
                    onProcessError(StringUtils.parseErrorBodyToException(request))
                }
            }
        )
    }

    private fun onProcessError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onNotificationError(err)
        }
    }

}
