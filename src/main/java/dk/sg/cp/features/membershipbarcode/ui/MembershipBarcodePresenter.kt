/*
 * Fetches membership info and reports it to the view. barcode does nothing without a user token.
 * Otherwise a blocking call runs in doAsync, and success, an error response turned into an
 * exception, or a thrown exception is each posted to the UI thread as onLoad or onError on
 * viewState.
 */
package dk.sg.cp.features.membershipbarcode.ui

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.util.StringUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class MembershipBarcodePresenter : MvpPresenter<MembershipBarcodePresenterView>(), KoinComponent {

	val backendApi: CBPackendApi by inject()

	fun barcode() {
		if (AppSettings.userToken == null) {
			return
		}

		// The first lambda handles exceptions thrown inside the background block.
		doAsync({ e -> App.self.runOnUiThread { viewState.onError(e) } }, {
			val response = backendApi.service().barcode().execute()
			if (response.isSuccessful) {
				App.self.runOnUiThread { viewState.onLoad(response.body()) }
			} else {
				App.self.runOnUiThread { viewState.onError(StringUtils.parseErrorBodyToException(response)) }
			}
		})
	}
}
