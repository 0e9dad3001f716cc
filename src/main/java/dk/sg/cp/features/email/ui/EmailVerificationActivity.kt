/*
 * Hosts the email verification flow. The verification fragment is shown first, and its edit action
 * stacks the edit fragment on top. A verify action from either fragment refreshes the stored
 * tokens on a background thread and marks the prompt as viewed. It then opens MainActivity and
 * finishes this activity.
 */
package dk.sg.cp.features.email.ui

import android.os.Bundle
import android.view.WindowManager

import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.api.IDPAdminApi
import dk.sg.cp.databinding.EmailVerificationActivityBinding
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.email.EmailSettings
import dk.sg.cp.helpers.EventLogger

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject

class EmailVerificationActivity :
    BaseActivity<EmailVerificationActivityBinding>(EmailVerificationActivityBinding::inflate) {

    companion object {
        /**
         * Back-stack name used when the edit fragment is added.
         */
        const val STACK_EMAIL_VERIFICATION = "STACK_EMAIL_VERIFICATION"
    }

    private val idpAdminApi by inject<IDPAdminApi>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        showEmailVerificationFragment()
    }

    /**
     * Routes system back through back so both paths follow the same stack rule.
     */
    override fun onBackPressed() {
        back()
    }


    override fun back() {
        // Pops only when more than one entry is stacked. With one entry or none, the activity
        // finishes.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    private fun showEmailVerificationFragment() {
        val f = getEmailVerificationFragment()
        setFragment(null, R.id.viewContent, f, false)
    }

    private fun getEmailVerificationFragment(): EmailVerificationFragment {
        return EmailVerificationFragment().apply {
            onBtnVerifyClick = {
                callRefreshTokenAndQuit()
            }
            onBtnEditClick = {
                showEmailEditFragment()
            }
        }
    }

    private fun showEmailEditFragment() {
        val f = getEmailEditFragment()
        addFragment(f, R.id.viewContent, STACK_EMAIL_VERIFICATION, true)
    }

    private fun getEmailEditFragment(): EmailEditFragment {
        return EmailEditFragment().apply {
            // Quitting the edit screen follows the same back rule.
            onQuitClick = { back() }
            onBtnVerifyClick = { callRefreshTokenAndQuit() }
        }
    }

    private fun callRefreshTokenAndQuit() {

        // execute is a blocking Retrofit call, so it runs off the main thread.
        doAsync {

            // The event is logged before the refresh, so it is recorded even if the refresh fails.
            EventLogger.logStellarEvent("EmailVerificationCompleted")

            //update access_token, refresh_token and id token
            val tokenResp = idpAdminApi.service().getRefreshToken(AppSettings.refreshToken).execute()
            // On an unsuccessful response the stored tokens stay unchanged and the flow continues
            // anyway.
            if(tokenResp.isSuccessful) {
                val tokens = tokenResp.body()
                // A missing body or field turns into the text "null", because toString on a null
                // value returns that string.
                AppSettings.accessToken = tokens?.accessToken.toString()
                AppSettings.refreshToken = tokens?.refreshToken.toString()
                AppSettings.userToken = tokens?.idToken.toString()
            }

            // A missing user ID falls back to an empty string key.
            val gigyaId = AppSettings.userGigyaID ?: ""
            EmailSettings.setEmailVerifiedPromptViewed(gigyaId, true)

            // Navigation and finish are issued from the background block, after the token step
            // completes.
            startActivity<MainActivity>()
            finish()
        }
    }
}
