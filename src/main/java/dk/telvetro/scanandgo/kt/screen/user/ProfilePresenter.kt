/*
 * Changes the employee id on the shared AccountHolder profile, either from a value the user enters
 * or, when none is set yet, from the card the server reports. Both methods run on a background
 * thread, edit the profile object and assign it back to AccountHolder.profile. Failures are only
 * logged, and only updateEmployeeId notifies the view.
 */
package dk.telvetro.scanandgo.kt.screen.user

import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync

@InjectViewState
class ProfilePresenter : MvpPresenter<ProfilePresenterView>() {
    fun updateEmployeeId(value: String) {
        doAsync(exceptionHandler = {
            AppLog.ex(LogCategory.Profile, it)
            AppLog.event(LogCategory.Profile, "failed to update employee id: ${it.message}")
        }) {
            val profile = AccountHolder.profile
            profile.employeeId = value
            // The edited object is assigned back so that the holder's setter handles the new
            // profile.
            AccountHolder.profile = profile

            AppLog.event(LogCategory.Profile, "updated employee id")

            // Called directly on the background thread, not posted to the main thread.
            viewState.onProfileUpdated(profile)
        }
    }

    fun loadAndSaveEmployeeCard() {
        doAsync(exceptionHandler = {
            AppLog.ex(LogCategory.Profile, it)
            AppLog.event(LogCategory.Profile, "failed to load employee card: ${it.message}")
        }) {
            val profile = AccountHolder.profile
            // An id that is already present is kept, and no request is made.
            if (profile.hasEmployeeId()) return@doAsync

            val call = ServiceApi.getHeimdal().myUser(
                profile.getTokenForHeimdal(),
                CryptoUtil.generateHeimdalJwt()
            )

            val result = call.execute()

            if (result.isSuccessful && result.body() != null) {
                // A successful body whose card id is null stores the placeholder "not provided";
                // an unsuccessful response leaves the profile unchanged.
                profile.employeeId = result.body()?.employeeCardId ?: "not provided"
                AccountHolder.profile = profile
            }
        }
    }
}
