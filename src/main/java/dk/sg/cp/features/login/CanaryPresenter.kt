/*
 * Fetches the backend version on a background thread, parses the response body as Java properties
 * and posts either a CPVersionInfo or an error to the view state on the UI thread. An exception
 * from the task reaches onProcessError with the throwable, while an unsuccessful HTTP response
 * reaches it with null.
 */
package dk.sg.cp.features.login

import dk.sg.cp.App
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPVersionInfo
import java.io.StringReader
import java.util.Properties
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class CanaryPresenter : MvpPresenter<CanaryPresenterView>(), KoinComponent {

    val backendApi: CBPackendApi by inject()

    fun loadVersion() {
        // Anko hands any exception thrown by the task below to this first lambda, so a failing
        // execute() ends up in onProcessError too.
        doAsync(
            { error -> onProcessError(error) },
            {
                val call = backendApi.clubService().getVersion().execute()
                if (call.isSuccessful) {
                    // The version endpoint answers in .properties format
                    val props = Properties()
                    // A null body loads as an empty string, which leaves both properties missing,
                    // so each falls back to "".
                    props.load(StringReader(call.body() ?: ""))
                    App.self.runOnUiThread {
                        viewState.onVersionSuccess(CPVersionInfo(
                            props.getProperty("CommitId", ""),
                            props.getProperty("DeployTime", "")
                        ))
                    }
                } else {
                    onProcessError(null)
                }
            }
        )
    }

    private fun onProcessError(err: Throwable?) {
        App.self.runOnUiThread { viewState.onVersionError(err) }
    }
}
