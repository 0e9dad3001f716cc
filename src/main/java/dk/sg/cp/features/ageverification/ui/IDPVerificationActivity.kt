/*
 * Hosts the age verification fragment and turns each of its outcomes into leaving the screen. On
 * completion or quit, it refreshes the tokens on a background thread, stores the new ones in
 * AppSettings, records whether the success screen should show, and finishes. On cancellation it
 * finishes at once. Back presses go to the fragment first.
 */
package dk.sg.cp.features.ageverification.ui

import android.os.Bundle
import android.view.WindowManager
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseLoginActivity
import dk.sg.cp.api.IDPAdminApi
import dk.sg.cp.databinding.ActivityIdpAgeVerificationBinding
import dk.sg.cp.helpers.JwtUtil
import org.jetbrains.anko.doAsync
import org.koin.android.ext.android.inject

class IDPVerificationActivity : BaseLoginActivity<ActivityIdpAgeVerificationBinding>(ActivityIdpAgeVerificationBinding::inflate) {

    private val idpAdminApi: IDPAdminApi by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Clearing translucency and letting the window draw the system bar backgrounds gives the
        // status bar a solid background behind the dark text.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        useDarkStatusBarText()
        super.onCreate(savedInstanceState)

        setFragment(savedInstanceState, idpAgeVerificationFragment, false)
    }

    override fun onBackPressed() {
        val fragment = getFragment(IDPAgeVerificationFragment::class.java.simpleName) as? IDPAgeVerificationFragment
        // If no fragment is found, the safe call yields null, and null == false is false, so super
        // handles the press; only an explicit false from the fragment finishes.
        if (fragment?.onBackPressed() == false) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun callRefreshTokenAndQuit() {
        doAsync {
            val freshTokenResponse = idpAdminApi.service().getRefreshToken(AppSettings.refreshToken).execute()

            // If the response is not successful, the stored tokens stay as they were, but the
            // activity still finishes below.
            if (freshTokenResponse.isSuccessful) {
                val response = freshTokenResponse.body()
                AppSettings.accessToken = response?.accessToken.toString()
                AppSettings.refreshToken = response?.refreshToken.toString()
                AppSettings.userToken = response?.idToken.toString()
                // The main screen shows the success screen with the QR code when the fresh token
                // says the member is over 18.
                AppSettings.shouldShowAgeVerificationSuccessScreen = JwtUtil.checkMitOrNemIdAgeVerified()
            }
            finish()
        }
    }

    /**
     * Each read builds a new fragment with freshly bound hooks; quit and completion share the
     * refresh path, while cancel skips it.
     */
    private val idpAgeVerificationFragment: IDPAgeVerificationFragment
        get() {
            return IDPAgeVerificationFragment().apply {
                onFlowCompleted = {
                    callRefreshTokenAndQuit()
                }
                onFlowCancelled = {
                    finish()
                }
                onQuitIDPAgeVerificationFragment = {
                    callRefreshTokenAndQuit()
                }
            }
        }
}
