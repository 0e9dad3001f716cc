/*
 * Callbacks a view gets with the backend version result or with its error.
 */
package dk.sg.cp.features.login

import dk.sg.cp.api.CPVersionInfo
import moxy.MvpView

interface CanaryPresenterView : MvpView {

    fun onVersionSuccess(version:CPVersionInfo)

    fun onVersionError(err:Throwable?)
}
