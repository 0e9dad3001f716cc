/*
 * Runs an age verification flow in a web view and reports how it ends to the hosting screen. The
 * fragment sets up its cancel link, registers itself as the web view's callback, and starts the
 * flow with the stored user token appended to the start URL. The web view then calls back into the
 * fragment's callback methods. The fragment passes completion, cancellation and quit on to three
 * lambda fields that the owner assigns.
 */
package dk.sg.cp.features.ageverification.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.BaseFragment
import dk.sg.cp.components.InterceptingWebView
import dk.sg.cp.databinding.FragmentIdpAgeVerificationBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.ZendeskUtil

class IDPAgeVerificationFragment : BaseFragment<FragmentIdpAgeVerificationBinding>(FragmentIdpAgeVerificationBinding::inflate), InterceptingWebView.Callback {

    /**
     * These hooks default to no-ops, so nothing happens on an outcome unless the owner assigns
     * them before the flow reports back.
     */
    var onQuitIDPAgeVerificationFragment: () -> Unit = {}
    var onFlowCompleted: () -> Unit = {}
    var onFlowCancelled: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useDarkStatusBarText()
        configure()
    }

    private fun configure() {
        binding.tvCancel.underline()
        binding.tvCancel.setOnClickListener {
            onQuitIDPAgeVerificationFragment.invoke()
        }
        binding.tvCancel.setSimpleTranslation("Go3a_app_close_button")

        binding.idpWebView.setCallback(this)
        // The token is read from AppSettings each time configure runs, so the URL carries whatever
        // token is stored at that moment.
        val freetextToVerifyAge = "https://idp.app.example/guestAgeVerification?idToken=" + AppSettings.userToken
        binding.idpWebView.startFlow(freetextToVerifyAge, "http://localhost/endAgeVerification")
        binding.idpWebView.visibility = View.VISIBLE
    }

    override fun onFlowCompleted(completionUrl: String) {
        binding.idpWebView.visibility = View.INVISIBLE

        // Both checks skip the hook once the fragment is detached or hidden, so a late callback
        // cannot act on the owner.
        if (isAdded && isVisible) {
            onFlowCompleted.invoke()
        }
    }

    override fun onFlowCancelled(cancellationUrl: String) {
        if (isAdded && isVisible) {
            onFlowCancelled.invoke()
        }
    }

    override fun onPageStarted(url: String) {
        // The cancel link appears only after the initial page has loaded, and only while the URL
        // does not contain the broker host matched here; otherwise it is removed from layout.
        if (!url.contains("netseidbroker.pp.mitid.dk") && binding.idpWebView.initialPageWasLoaded) {
            binding.tvCancel.visibility = View.VISIBLE
        } else {
            binding.tvCancel.visibility = View.GONE
        }
    }

    override fun onWebError(errorCode: Int, description: String, failingUrl: String) {
        showMessage("Login error: code $errorCode, details: $description, failed url: $failingUrl", object : BaseActivity.DialogCloseCallback {
            override fun onDialogClosed() {
                forceFinish()
            }
        })
    }

    /**
     * The web view's answer goes straight to the activity, which finishes when this returns false.
     */
    override fun onBackPressed(): Boolean = binding.idpWebView.onBackPressed()

    override fun onInitialPageLoaded() {}

    override fun onLinkClick(url: String) {
        // Only links containing the Zendesk URL open in an external ACTION_VIEW handler; any other
        // clicked link is ignored here.
        if (url.contains(ZendeskUtil.zendeskURL)) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
