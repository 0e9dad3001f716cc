package dk.sg.cp.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Message
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A web view that runs a web flow (sign-in, card entry, age verification) and watches where it
 * navigates: reaching the finish URL completes the flow, reaching the skip URL cancels it; the
 * page itself never loads either URL.
 */
class InterceptingWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    interface Callback {
        fun onFlowCompleted(completionUrl: String)
        fun onFlowCancelled(cancellationUrl: String)
        fun onInitialPageLoaded()
        fun onWebError(errorCode: Int, description: String, failingUrl: String)
        /** A link the page opens in a new window. */
        fun onLinkClick(url: String)
        fun onPageStarted(url: String) {}
    }

    private var callback: Callback? = null
    private var finishUrl: String = ""
    private var skipUrl: String? = null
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
        settings.setSupportMultipleWindows(true)
        webViewClient = FlowClient()
        webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                // The new window only reports the link it was asked to open.
                val linkCatcher = WebView(view.context).apply {
                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                            callback?.onLinkClick(request.url.toString())
                            view.destroy()
                            return true
                        }
                    }
                }
                (resultMsg.obj as WebViewTransport).webView = linkCatcher
                resultMsg.sendToTarget()
                return true
            }
        }
        loadUrl(url)
    }

    /**
     * Goes back in the page history when there is one; false lets the host handle back.
     */
    fun onBackPressed(): Boolean {
        if (canGoBack()) {
            goBack()
            return true
        }
        return false
    }

    /**
     * True when the URL ended the flow (completed or cancelled), so it must not be loaded.
     */
    private fun interceptUrl(url: String): Boolean {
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
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            interceptUrl(request.url.toString())

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = interceptUrl(url)

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            callback?.onPageStarted(url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (!initialPageWasLoaded) {
                initialPageWasLoaded = true
                callback?.onInitialPageLoaded()
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            if (request.isForMainFrame) {
                callback?.onWebError(error.errorCode, error.description.toString(), request.url.toString())
            }
        }
    }
}
