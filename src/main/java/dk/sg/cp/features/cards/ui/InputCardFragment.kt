/*
 * Runs a card-entry web flow in an intercepting web view and turns its outcome into callbacks. The
 * host must set url, title and the callbacks before the view is created, because configure reads
 * them in onViewCreated. The web view reports back through the Callback methods, and the
 * completion URL's "success" query flag decides between onCardInputCompleted and
 * onCardInputFailed.
 */
package dk.sg.cp.features.cards.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.components.InterceptingWebView
import dk.sg.cp.databinding.FragmentInputCardBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation

class InputCardFragment : BaseFragment<FragmentInputCardBinding>(FragmentInputCardBinding::inflate),
    InterceptingWebView.Callback {
    /**
     * When null, no flow is started and the progress view is never hidden.
     */
    var url: String? = null
    var title: String = ""
    var showBackView = false

    /**
     * The callbacks default to no-ops, so unset ones are ignored.
     */
    var onCardInputCompleted: () -> Unit = {}
    var onCardInputFailed: (String) -> Unit = {}
    var onBack: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useDarkStatusBarText()
        configure()
    }

    private fun configure() {
        binding.webView.setCallback(this)
        binding.backView.isVisible = true
        binding.backView.backListener = { onBack() }
        url?.let {
            binding.progressView.isVisible
            binding.webView.startFlow(it, "http://localhost/cardCreateStatus")
        }
        binding.apply {
            title.setSimpleTranslation("S22_Title")
            message.setSimpleTranslation("S22_Message")
            val pageTitle = getTranslationValue("S22_PageTitle")
            backView.title = pageTitle
        }
    }

    override fun onFlowCompleted(completionUrl: String) {
        try {
            // For example, "?success=true" gives true, while "?success=0" or a missing parameter
            // gives false. Parsing an opaque URI throws, which the catch turns into a failure.
            val status = Uri.parse(completionUrl)
                .getBooleanQueryParameter("success", false)
            if (status) {
                // The card flag is set before the callback so that the handler sees it.
                AppSettings.hasCards = true
                onCardInputCompleted()
            } else {
                // The whole completion URL is passed on as the failure text.
                onCardInputFailed(completionUrl)
            }
        } catch (throwable: Throwable) {
            onCardInputFailed(throwable.message ?: "Unknown Error")
        }
    }

    /**
     * Cancellation fires no callback and leaves the screen as it is.
     */
    override fun onFlowCancelled(cancellationUrl: String) {
        // no-op
    }

    /**
     * An error only hides the progress view and does not call onCardInputFailed.
     */
    override fun onWebError(errorCode: Int, description: String, failingUrl: String) {
        binding.progressView.isVisible = false
    }

    override fun onInitialPageLoaded() {
        binding.progressView.isVisible = false
    }

    override fun onLinkClick(url: String) {
        // no-op
    }

}
