/*
 * Checks the two email fields locally, then sends the address to the identity admin API with the
 * stored user token, showing a progress overlay while the request runs. A response whose result
 * status is 200 calls onBtnVerifyClick. Error responses and network failures become messages, and
 * the back arrow calls onQuitClick.
 */
package dk.sg.cp.features.email.ui

import android.os.Bundle
import android.util.Patterns
import android.view.View
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.EmailProfile
import dk.sg.cp.api.EmailVerificationRequest
import dk.sg.cp.api.EmailVerificationResponse
import dk.sg.cp.api.IDPAdminApi
import dk.sg.cp.databinding.EmailEditFragmentBinding
import dk.sg.cp.ext.setVisible
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen where the user enters a new email twice and sends it for verification; the host reacts
 * through the two callbacks.
 */
class EmailEditFragment : BaseFragment<EmailEditFragmentBinding>(EmailEditFragmentBinding::inflate) {

    /**
     * Runs when the server accepted the new email (result status code 200).
     */
    var onBtnVerifyClick: () -> Unit = {}
    /**
     * Called when the back arrow is tapped; the default does nothing.
     */
    var onQuitClick: () -> Unit = {}

    private val idpApi: IDPAdminApi by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useDarkStatusBarText()
        binding.tvEditEmailError.setVisible(false)
        binding.etEmail.setText(AppSettings.userEmail)
        binding.ivBack.onClick { onQuitClick() }
        binding.btnEmailEditOK.onClick { submit() }
    }

    private fun submit() {
        val email = binding.etEmail.text.toString().trim()
        val repeated = binding.etEmailRepeat.text.toString().trim()
        // Both fields are trimmed first, so stray spaces around either entry do not block the
        // match. A well-formed address that differs in the second field still fails and shows the
        // error text.
        val valid = Patterns.EMAIL_ADDRESS.matcher(email).matches() && email == repeated
        binding.tvEditEmailError.setVisible(!valid)
        if (!valid) return
        showLoading(true)
        idpApi.service().verifyUserEmail("Bearer ${AppSettings.userToken}", EmailVerificationRequest(EmailProfile(email)))
            .enqueue(object : Callback<EmailVerificationResponse> {
                override fun onResponse(call: Call<EmailVerificationResponse>, response: Response<EmailVerificationResponse>) {
                    showLoading(false)
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        // A body with any other status code only hides the overlay; no message is
                        // shown.
                        if (body.result.statusCode == 200) onBtnVerifyClick()
                    } else {
                        // Reading the error body can throw. That case, a missing error body and a
                        // successful response without a body all fall back to the unknown-error
                        // text.
                        val errorMessage = try { response.errorBody()?.string() } catch (e: Exception) { null }
                        showMessage(errorMessage ?: getString(R.string.unknown_error))
                    }
                }

                override fun onFailure(call: Call<EmailVerificationResponse>, t: Throwable) {
                    showLoading(false)
                    showMessage(getString(R.string.network_error))
                }
            })
    }

    private fun showLoading(show: Boolean) {
        binding.progressOverlay.setVisible(show)
    }
}
