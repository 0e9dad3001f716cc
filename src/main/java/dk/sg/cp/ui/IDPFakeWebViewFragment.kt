/*
 * Runs a login flow inside an intercepting web view and reports the outcome through two
 * replaceable callbacks that the host sets. The view is configured in onViewCreated. After that,
 * the web view calls back on completion, cancellation, first page load, errors and link clicks. A
 * web error shows a dialog and calls forceFinish once the dialog is closed. Back presses go to the
 * web view, and its result says whether they were consumed.
 */
package dk.sg.cp.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseActivity
import dk.sg.cp.BaseFragment
import dk.sg.cp.components.InterceptingWebView
import dk.sg.cp.databinding.FragmentLoginIdpWebviewBinding

class IDPFakeWebViewFragment :
    BaseFragment<FragmentLoginIdpWebviewBinding>(FragmentLoginIdpWebviewBinding::inflate),
    InterceptingWebView.Callback {

    /**
     * Both callbacks default to no-ops, so outcomes are ignored unless the host assigns them.
     */
    var onLoginCompleted = {}
    var onLoginCancelled = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        binding.idpWebView.setCallback(this)
        binding.idpWebView.startFlow(
                "https://idp.example/apps?clientId=customer-program&tenantId=%s&channel=CustomerProgram&clientFlow=gigya&nonce=%s&clientTraceId=%s&emailOrPhone=%s&code_challenge_method=S256&code_challenge=%s",
                "http://localhost/#id_token="
        )
        binding.idpWebView.visibility = View.VISIBLE
        binding.viewLoginLoadingSpinner.visibility = View.VISIBLE
    }

    override fun onFlowCompleted(completionUrl: String) {
        onLoginCompleted()
    }

    override fun onFlowCancelled(cancellationUrl: String) {
        onLoginCancelled()
    }

    override fun onInitialPageLoaded() {
        // After the first page loads, the spinner stays visible for two more seconds before it is
        // hidden.
        binding.viewLoginLoadingSpinner.postDelayed({
            binding.viewLoginLoadingSpinner.visibility = View.GONE
        }, 2000)
    }

    override fun onWebError(errorCode: Int, description: String, failingUrl: String) {
        showMessage("Login error: code $errorCode, details: $description, failed url: $failingUrl",
                object : BaseActivity.DialogCloseCallback {
                    override fun onDialogClosed() {
                        forceFinish()
                    }
                }
        )
    }

    override fun onLinkClick(url: String) {
        // links are not handled in this flow
    }

    override fun onBackPressed(): Boolean {
        return binding.idpWebView.onBackPressed()
    }

}
