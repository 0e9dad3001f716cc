/*
 * Sends profile data from the shared AccountHolder profile to the server on a background thread.
 * updateEmployeeProfile sends the email and reports the outcome to the view on the main thread.
 * updateEmployeeCard sends the employee id as the card id and never notifies the view. Thrown
 * exceptions in either method are only logged.
 */
package dk.telvetro.scanandgo.kt.screen.user

import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.api.heimdal.ApiEmployeeCard
import dk.telvetro.scanandgo.api.heimdal.ApiUserInfo
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync

@InjectViewState
class UpdateProfilePresenter : MvpPresenter<UpdateProfilePresenterView>() {

    fun updateEmployeeProfile() {
        // On an exception the view receives neither the completion nor the error callback.
        doAsync(exceptionHandler = {
            AppLog.ex(LogCategory.Profile, it)
            AppLog.event(LogCategory.Profile, "failed to update employee email: ${it.message}")
        }) {
            // Only email is set here; the other ApiUserInfo fields keep their constructor
            // defaults.
            val userInfo = ApiUserInfo()
            val profile = AccountHolder.profile
            userInfo.email = profile.email

            val call = ServiceApi.getHeimdal().updateUser(
                userInfo,
                profile.getTokenForHeimdal(),
                CryptoUtil.generateHeimdalJwt()
            )

            val result = call.execute()
            if (result.isSuccessful) {
                // An HTTP success alone is not enough. The body must exist and report success as
                // true, and a null body takes the error branch.
                if (result.body()?.success == true) {
                    // View callbacks are posted to the main thread.
                    GlobalScope.launch(Dispatchers.Main) { viewState.onUserProfileUpdateComplete() }
                    AppLog.event(LogCategory.Profile, "updated employee email")
                } else {
                    GlobalScope.launch(Dispatchers.Main) { viewState.onUserProfileUpdateError() }
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) { viewState.onUserProfileUpdateError() }
            }
        }
    }

    fun updateEmployeeCard() {
        doAsync(exceptionHandler = {
            AppLog.ex(LogCategory.Profile, it)
            AppLog.event(LogCategory.Profile, "failed to update employee card: ${it.message}")
        }) {
            val card = ApiEmployeeCard()
            val profile = AccountHolder.profile
            card.employeeCardId = profile.employeeId

            val call = ServiceApi.getHeimdal().updateEmployeeCard(
                card,
                profile.getTokenForHeimdal(),
                CryptoUtil.generateHeimdalJwt()
            )

            // The response is discarded, so only an exception reaches the handler above.
            call.execute()
        }
    }
}
