/*
 * Shows a help page in a WebView. On view creation it shows the spinner and asks the presenter for
 * the URL keyed by the HELP_SCREEN argument. The result arrives later on the UI thread: onLoaded
 * loads a non-empty URL, and anything else ends in onError. A custom WebViewClient hides or shows
 * the spinner and tracks isWebViewLoading, which onDestroyView uses to stop an unfinished load.
 */
package dk.sg.cp.features.help.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentHelpWebBinding
import dk.sg.cp.features.help.HelpPresenter
import dk.sg.cp.features.help.HelpPresenterView
import dk.sg.cp.features.help.HelpScreen
import dk.sg.cp.features.help.model.HelpUrl
import dk.sg.cp.helpers.BrandingUtil
import java.io.IOException
import java.net.UnknownHostException
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick

class HelpFragment: BaseFragment<FragmentHelpWebBinding>(FragmentHelpWebBinding::inflate), HelpPresenterView {

    @InjectPresenter
    lateinit var helpPresenter: HelpPresenter

    init {
        lightStatusBarText = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    /**
     * True from onPageStarted until onPageFinished.
     */
    var isWebViewLoading = false

    override fun onDestroyView() {
        if (isWebViewLoading) {
            binding.webView.stopLoading()
            isWebViewLoading = false
        }
        // Swapping in a plain client means the anonymous client, which touches binding, gets no
        // callbacks after the view is gone.
        binding.webView.webViewClient = WebViewClient()
        super.onDestroyView()
    }

    private fun configure() {
        binding.closeBtn.onClick {
            activity?.onBackPressed()
        }

        with(binding) {
            progressView.visibility = View.VISIBLE
        }

        // A missing argument defaults to "S1"; an unknown name makes valueOf throw.
        val screen = arguments?.getString(HelpActivity.HELP_SCREEN, "S1") ?: "S1"
        helpPresenter.loadHelp(HelpScreen.valueOf(screen))

        with(binding.webView) {
            webChromeClient = WebChromeClient()
            with(settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    binding.progressView.visibility = View.GONE
                    isWebViewLoading = false
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    binding.progressView.visibility = View.VISIBLE
                    isWebViewLoading = true
                }
            }
        }

        // Only m_offer_terms sets a title here; other screens keep the title from the layout.
        when (screen) {
            HelpScreen.m_offer_terms.name -> {
                binding.viewAppBarTitle.text = getString(R.string.S43_ScreenTitle)
            }
        }

        // This runs last, so it clears even the m_offer_terms title.
        if (BrandingUtil.isGermanTenant) {
            binding.viewAppBarTitle.text = ""
        }
    }

    override fun onError(t: Throwable?) {
        binding.progressView.visibility = View.GONE

        // A host lookup failure gets the network dialog. Every other case, including null from a
        // failed response or an empty URL, goes to showError, with null replaced by an IOException
        // carrying the generic message.
        when(t) {
            is UnknownHostException -> {
                showNetDialog()
            }
            else -> {
                showError(t ?: IOException(getString(R.string.unexpected_error_generic_text)))
            }
        }

    }

    override fun onLoaded(helpUrl: HelpUrl) {
        // An empty URL, for example from a null response body, is reported as a generic error.
        if(helpUrl.url.isNotEmpty()) {
            binding.webView.loadUrl(helpUrl.url)

        } else {
            onError(null)
        }
    }
}
