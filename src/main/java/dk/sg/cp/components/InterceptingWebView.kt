package dk.sg.cp.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Web view for a web flow (login, age verification, card input) that ends by navigating to a
 * known URL: loading the finish URL completes the flow and the skip URL cancels it; both are
 * reported to the callback instead of being loaded.
 */
class InterceptingWebView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : WebView(context, attributeSet, defStyle) {

    interface Callback {
        fun onFlowCompleted(completionUrl: String)
        fun onFlowCancelled(cancellationUrl: String)
        fun onInitialPageLoaded()
        fun onWebError(errorCode: Int, description: String, failingUrl: String)
        fun onLinkClick(url: String) {}
        fun onPageStarted(url: String) {}
    }

    private var callback: Callback? = null
    private var finishUrl: String = ""
    private var skipUrl: String? = null

    /**
     * Set once the first page of the flow has finished loading.
     */
    var initialPageWasLoaded = false
        private set

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun startFlow(url: String, finishUrl: String, skipUrl: String? = null) {
        this.finishUrl = finishUrl
        this.skipUrl = skipUrl
        initialPageWasLoaded = false
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = FlowClient()
        loadUrl(url)
    }

    /**
     * Steps back in the page history; false when there is nothing to go back to.
     */
    fun onBackPressed(): Boolean {
        if (canGoBack()) {
            goBack()
            return true
        }
        return false
    }

    /**
     * True when the URL ends the flow; the callback has then been told.
     */
    private fun intercept(url: String): Boolean {
        if (finishUrl.isNotEmpty() && url.startsWith(finishUrl)) {
            callback?.onFlowCompleted(url)
            return true
        }
        val skip = skipUrl
        if (!skip.isNullOrEmpty() && url.startsWith(skip)) {
            callback?.onFlowCancelled(url)
            return true
        }
        return false
    }

    private inner class FlowClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            if (intercept(url)) return true
            if (request.hasGesture()) callback?.onLinkClick(url)
            return false
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            if (intercept(url)) {
                view.stopLoading()
                return
            }
            callback?.onPageStarted(url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            if (!initialPageWasLoaded) {
                initialPageWasLoaded = true
                callback?.onInitialPageLoaded()
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame) {
                callback?.onWebError(error.errorCode, error.description.toString(), request.url.toString())
            }
        }
    }
}
