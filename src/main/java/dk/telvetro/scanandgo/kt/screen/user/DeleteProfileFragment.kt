/*
 * Loads a page whose URL the presenter builds and shows a progress view until the page finishes.
 * Every navigation the page makes goes to the presenter, which decides whether it is intercepted.
 * The WebView client is installed before the presenter is asked for the URL, so even the first
 * load passes through it. When the presenter reports that the request was received, the fragment
 * calls deleteProfileRequestReceivedListener.
 */
package dk.telvetro.scanandgo.kt.screen.user

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.lib.databinding.FragmentDeleteProfileBinding
import moxy.presenter.InjectPresenter

open class DeleteProfileFragment : BaseFragment<FragmentDeleteProfileBinding>(FragmentDeleteProfileBinding::inflate), DeleteProfileView {

    @InjectPresenter
    lateinit var deleteProfilePresenter: DeleteProfilePresenter

    /**
     * Defaults to an empty lambda, so onDeleteProfileRequestReceived does nothing until a host
     * assigns a callback.
     */
    var deleteProfileRequestReceivedListener: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initWebView()
        binding.viewProgress.visibility = View.VISIBLE
        deleteProfilePresenter.formDeleteProfileUrl()
    }

    private fun initWebView() {
        binding.viewWeb.settings.apply {
            javaScriptEnabled = true
            setSupportMultipleWindows(true)
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
        }
        binding.viewWeb.webViewClient = object : WebViewClient() {

            // Both overloads route to handleUri: Android calls the request-based one on newer API
            // levels and the String one on older ones. Returning true stops the WebView from
            // loading that URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return handleUri(request.url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return handleUri(url.toUri())
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding?.viewProgress?.visibility = View.GONE
            }

            private fun handleUri(url: Uri): Boolean {
                return deleteProfilePresenter.handleUri(url)
            }
        }
    }

    override fun onDeleteProfileUrlFormed(url: String) {
        binding.viewWeb.loadUrl(url)
    }

    override fun onDeleteProfileRequestReceived() {
        deleteProfileRequestReceivedListener.invoke()
    }
}
