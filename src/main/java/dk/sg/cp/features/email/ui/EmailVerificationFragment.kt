/*
 * Shows an email confirmation screen. It fills its labels from translation keys and shows the
 * stored user email. The accept button asks the server to verify that email. The request runs
 * asynchronously through Retrofit's enqueue, and the progress overlay is shown before the call and
 * hidden in both callbacks. Only a response body whose result status code is 200 reaches
 * onBtnVerifyClick, while the cancel button hands control to onBtnEditClick; the host assigns both
 * callbacks, which otherwise do nothing.
 */
package dk.sg.cp.features.email.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.EmailVerificationResponse
import dk.sg.cp.api.IDPAdminApi
import dk.sg.cp.databinding.EmailVerificationFragmentBinding
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.EventLogger
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmailVerificationFragment :
    BaseFragment<EmailVerificationFragmentBinding>(
        EmailVerificationFragmentBinding::inflate
    ) {

    /**
     * Runs only after a successful HTTP response whose body carries result status 200, so the host
     * must assign it before the user taps accept.
     */
    var onBtnVerifyClick: () -> Unit = {}
    var onBtnEditClick: () -> Unit = {}

    /**
     * Koin resolves this lazily on first access, which happens the first time
     * verifyEmailWithServer runs.
     */
    private val idpApi: IDPAdminApi by inject()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        useDarkStatusBarText()
        configure()

        EventLogger.logStellarEvent("EmailVerificationPopupShown")
    }

    private fun configure() {

        binding.tvEmailVerificationTitle.setSimpleTranslation("S13_Title")

        binding.tvEmailVerificationMessage.setSimpleTranslation("S13_Message")
        binding.tvEmailVerificationSectionHeader.setSimpleTranslation("S13_Email_Section_Header")
        binding.tvEmailVerificationDisclaimer.setSimpleTranslation("S13_Disclaimer")
        binding.btnEmailVerificationOK.setSimpleTranslation("S13_Accept_Button")
        binding.btnEmailVerificationCancel.setSimpleTranslation("S13_Cancel_Button")
        binding.tvFieldEmail.setSimpleTranslation("S13_Email_Section_emailtext")

        // The email is read once from AppSettings when the view is configured, and a later change
        // there does not refresh this field.
        binding.tvFieldValue.text = AppSettings.userEmail

        binding.btnEmailVerificationOK.onClick {
            verifyEmailWithServer()
        }

        binding.btnEmailVerificationCancel.onClick {
            onBtnEditClick()
        }
    }

    private fun verifyEmailWithServer() {
        showLoading(true)

        // The token is read at click time, so a token "abc" produces the header "Bearer abc".
        val authorizationHeader = "Bearer ${AppSettings.userToken}"

        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch views directly.
        idpApi.service().verifyUserEmail(authorizationHeader).enqueue(object : Callback<EmailVerificationResponse> {
            override fun onResponse(
                call: Call<EmailVerificationResponse>,
                response: Response<EmailVerificationResponse>
            ) {
                showLoading(false)
                if (response.isSuccessful) {
                    // A successful HTTP status with an empty body falls through to the generic
                    // unknown-error message.
                    response.body()?.let { verificationResponse ->
                        handleVerificationResponse(verificationResponse)
                    } ?: run {
                        showMessage(getString(R.string.unknown_error))
                    }
                } else {
                    // Reading the error body can throw, so any exception here, like a null body,
                    // ends in the generic message.
                    try {
                        val errorMessage = response.errorBody()?.string()
                        showMessage(errorMessage ?: getString(R.string.unknown_error))
                    } catch (e: Exception) {
                        showMessage(getString(R.string.unknown_error))
                    }
                }
            }

            // This is reached for transport failures such as no connection, while HTTP error codes
            // arrive in onResponse instead.
            override fun onFailure(call: Call<EmailVerificationResponse>, t: Throwable) {
                showLoading(false)
                showMessage(getString(R.string.network_error))
            }
        })
    }

    private fun handleVerificationResponse(response: EmailVerificationResponse) {
        // This checks the status code inside the body, not the HTTP status: HTTP 200 with result
        // status 400 hides the overlay and leaves the screen unchanged with no message.
        when (response.result.statusCode) {
            200 -> {
                onBtnVerifyClick()
            }
            else -> {
            }
        }
    }

    private fun showLoading(show: Boolean) {
        binding.progressOverlay.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun getLightStatusBarTextColor(): Int {
        return 8192
    }
}
