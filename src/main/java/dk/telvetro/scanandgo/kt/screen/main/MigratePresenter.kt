/*
 * Moves a logged-in account over to the payment service and then refreshes the app's settings, off
 * the main thread. migrateAccount asks the payment service whether the user is enrolled. It
 * enrolls the user only when the service says no; otherwise it saves the local key secret. Either
 * way it then loads the native settings and the member id. The view's onMigrationDone is posted on
 * the main thread on both success and failure. removeNotMigratedCards works on its own and prunes
 * local cards whose alias the server no longer lists. State is shared through AccountHolder and
 * Preferences.
 */
package dk.telvetro.scanandgo.kt.screen.main

import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.api.heimdal.ApiNativeSettings
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.screen.enroll.EnrollPresenter
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import retrofit2.Response

@InjectViewState
class MigratePresenter : MvpPresenter<MigrateView>() {

    /**
     * Enrolls to SGPayment or saves the local keys, then loads the configuration.
     */
    fun migrateAccount(): Boolean {
        val profile = AccountHolder.profile
        // Returns false without starting any work; true only means the background migration has
        // started, not that it has finished.
        if (!profile.isLoggedIn) {
            return false
        }

        // The error handler also notifies the view, so the screen waiting for migration is
        // released even when a call throws.
        doAsync ({ ex ->  // error handling
            AppLog.ex(LogCategory.Data, ex)
            GlobalScope.launch(Dispatchers.Main){
                viewState.onMigrationDone()
            }
        }) {
            // execute() is a blocking network call, which is why it runs inside doAsync.
            val result = ServiceApi.getSGPayment().userCheck(profile.getTokenForHeimdal()).execute()
            val enrollPresenter = EnrollPresenter()
            if (result.isSuccessful) {
                val cardCheck = result.body()
                // Enrollment runs only on an explicit false; a null body gives a null here, which
                // is not false, so the keys are saved instead.
                if (cardCheck?.enrolled == false) {
                    enrollPresenter.enrollSgp(profile, "migrate presenter")
                } else {
                    profile.saveKeySecret()
                }
            } else {
                // A failed HTTP response also falls back to saving the local key secret.
                profile.saveKeySecret()
            }

            // Runs after either branch and blocks this background thread until the settings
            // request returns.
            loadConfig()

            GlobalScope.launch(Dispatchers.Main){
                viewState.onMigrationDone()
            }
        }

        return true
    }

    /**
     * Deletes local cards that are not available on the server anymore.
     */
    fun removeNotMigratedCards() {
        doAsync ({ ex ->
            AppLog.ex(LogCategory.Data, ex)
        }) {
            // Pruning needs a linked account and local keys; otherwise nothing is changed.
            if (AccountHolder.isAccountLinked() && AccountHolder.profile.areLocalKeysPresent()) {
                val profile = AccountHolder.profile

                val serverCards =
                    ServiceApi.getSGPayment().getCards(
                        Preferences.paymentProviderType,
                        profile.getTokenForHeimdal(),
                        CryptoUtil.generateSGPJwt(profile.sgpPhoneId?: "", profile.keyForSGPayment())
                    )
                        .execute()

                val body = serverCards.body()
                // If the call fails or has no body, the local cards are left as they are.
                if (serverCards.isSuccessful && body != null) {

                    // cards on the server
                    val aliases = body.map { it.alias }

                    // local cards
                    val paymentCards = AccountHolder.getCards()
                    // Cards are compared by alias only, ignoring the payment provider.
                    val localMeans = paymentCards.toListIgnorePaymentProvider()

                    // delete if not on the server
                    for (card in localMeans) {
                        if (! aliases.contains(card.alias)) {
                            paymentCards.delete(card)
                        }
                    }

                    // The card collection is written back even when nothing was deleted.
                    AccountHolder.setCards(paymentCards)
                }

            }
        } // do async
    }

    /**
     * Retrieves configuration from server and stores locally.
     */
    private fun loadConfig() {
        // Blocking call, made only from migrateAccount's background block.
        val resultSuccess: Response<ApiNativeSettings> =
            ServiceApi.getHeimdal().getNativeSettings(
                AccountHolder.profile.getTokenForHeimdal(),
                CryptoUtil.generateHeimdalJwt()
            ).execute()
        val body = resultSuccess.body()
        // If the request fails, the previous settings are kept and the member id is not loaded.
        if (resultSuccess.isSuccessful && body != null) {
            Preferences.nativeSettings = body
            val enroll = EnrollPresenter()
            enroll.loadMemberId(AccountHolder.profile)
        }
    }

}
