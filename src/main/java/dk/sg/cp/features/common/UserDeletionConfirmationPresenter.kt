/*
 * Fetches the user-deletion confirmation off the main thread and reports it to the view. The
 * background block makes one blocking request. Success, error responses and thrown failures each
 * switch to the UI thread before calling the Moxy viewState.
 */
package dk.sg.cp.features.common

import android.content.Context
import dk.sg.cp.App
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.UserDeleteConfirmation
import dk.sg.cp.util.StringUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent

@InjectViewState
class UserDeletionConfirmationPresenter: MvpPresenter<UserDeletionConfirmationPresenterView>(), KoinComponent {

    private val rootScope = getKoin().rootScope
    /**
     * Resolved on first access, which happens inside the background block.
     */
    val backend: CBPackendApi by lazy { rootScope.get<CBPackendApi>() }

    fun userDeletionConfirmation() {
        // Anything thrown in the block, such as a failed request, goes to onProcessError instead
        // of crashing.
        doAsync(
                { err -> onProcessError(err)}
        ) {
            val service = backend.service()
            // execute blocks until the response arrives, which is why it runs inside doAsync.
            val resp = service.deletionConfirmation().execute()
            if (resp.isSuccessful) {
                val body = resp.body()
                App.self.runOnUiThread {
                    // An empty body becomes a default UserDeleteConfirmation, so the view never
                    // receives null.
                    viewState.onUserDeletionConfirmation(resp = body ?: UserDeleteConfirmation())
                }
            } else {
                App.self.runOnUiThread {
                    // Error responses become an exception parsed from the response.
                    viewState.onUserDeletionConfirmationError(err = StringUtils.parseErrorBodyToException(resp))
                }
            }
        }
    }

    private fun onProcessError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onUserDeletionConfirmationError(err = err)
        }
    }

}
