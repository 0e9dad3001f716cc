/*
 * Completes a backend login on a worker thread: it checks that the member exists, creates it if
 * needed, stores the profile in AppSettings, CurrentUserDataClass and the SDK wrapper, picks a
 * PostLoginAction and logs analytics. The view is called only through runOnUiThread, on success
 * from completeLogin and on any failure via onProcessLoginError.
 */
package dk.sg.cp.features.login

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.CurrentUserDataClass
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPUserProfileResult
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.sdk.SAGSDKWrapper
import dk.sg.cp.util.StringUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class CPBAckendLoginPresenter : MvpPresenter<CPBAckendLoginPresenterView>(), KoinComponent {

    val backendApi: CBPackendApi by inject()

    fun completeLogin(){
        // Any exception thrown in the block, including a failed execute or a null profile body,
        // goes to onProcessLoginError instead of escaping the worker thread.
        doAsync(exceptionHandler = { t -> onProcessLoginError(t) }) {
            val currentUserId = AppSettings.shoppingListDocId
            val checkResp = backendApi.service().checkUserPresence(currentUserId).execute()
            // A 404 means the backend does not know the member. The view receives this value as
            // newSignup, while the post-login action and analytics use the stored firstTimeSignup
            // setting instead.
            val firstSignup = (checkResp.code() == 404)

            // Any failure other than 404 aborts the login.
            if (!checkResp.isSuccessful && !firstSignup){
                AppSettings.userToken = "" // Clear the stored token.
                onProcessLoginError(StringUtils.parseErrorBodyToException(checkResp))
                return@doAsync
            }

            val firstTimeSignup = AppSettings.firstTimeSignup
            // Only a 404 or a success reaches this point, so createUser runs when the member is
            // missing or when the setting still marks a first signup.
            if (!checkResp.isSuccessful || firstTimeSignup){
                // The response of createUser is ignored.
                backendApi.service().createUser().execute()
            }

            // Profile fields are read from the presence check; after a 404 it is asked again once
            // createUser has made the member.
            val profileResp = if (checkResp.isSuccessful) checkResp else backendApi.service().checkUserPresence(currentUserId).execute()
            val userProfile: CPUserProfileResult = profileResp.body()!!

            AppSettings.currentUser = userProfile
            AppSettings.isCurrentUserFromLoginOrRegistration = true

            CurrentUserDataClass.currentUser = userProfile

            AppSettings.userGigyaID = userProfile.gigyaId
            AppSettings.userId = userProfile.memberId
            SAGSDKWrapper.updateMemberId(userProfile.membershipId)

            AppSettings.hasCards = !userProfile.cards.isEmpty()

            // firstTimeSignup takes priority over the card check. For example, a returning member
            // with an empty card list gets SuggestAddCard, and one with cards gets
            // ProceedToDashboard.
            val postAction = if (firstTimeSignup){
                PostLoginAction.FirstSignup
            } else if (userProfile.cards.isEmpty()){
                PostLoginAction.SuggestAddCard
            } else {
                PostLoginAction.ProceedToDashboard
            }

            // App.self supplies the context that Anko's runOnUiThread needs. The view call is
            // posted to the main thread, while the event logging below still runs on the worker.
            with(App.self){
                runOnUiThread {
                    viewState.onLoginCompleted(firstSignup, postAction)
                }

                if (firstTimeSignup){
                    EventLogger.logFBEvent("fb_mobile_complete_registration")
                    EventLogger.logStellarEvent("UserRegistrationComplete")
                    EventLogger.logEmarsysEvent("userRegistrationCompleted")
                    //Firebase
                    EventLogger.logFirebaseAnalyticsEventMap("sign_up",
                            mutableMapOf("page_type" to "login_page"))
                } else {
                    EventLogger.logStellarEvent("UserLoginSuccess")
                    EventLogger.logEmarsysEvent("userLoggedIn")
                }
            }

        }
    }

    private fun onProcessLoginError(err: Throwable){
        with(App.self){
            runOnUiThread {
                viewState.onLoginError(err)
            }
        }
    }
}
