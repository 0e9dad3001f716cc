/*
 * Runs the card-registration screen. When the view is created, it asks the presenter for a session
 * URL and loads that URL in a WebView. It intercepts navigations to a few known hosts and reads
 * the outcome from the path and query of the callback URL. It then asks the presenter to complete
 * the binding. The presenter reports back through the view callbacks, and these end the flow
 * through addCardCloseListener or addCardCompletedListener. Across all these steps, the progress
 * and web views are shown and hidden to mark which stage is active.
 */
package dk.telvetro.scanandgo.kt.screen.card

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import dk.telvetro.scanandgo.api.cc.PaymentProviderType
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.kt.util.StringUtils
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.FragmentCardAddBinding
import dk.telvetro.scanandgo.scanner.api.exception.BackendNotFoundError
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.sdk.ResourceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick

open class AddCardFragment
    : BaseFragment<FragmentCardAddBinding>(FragmentCardAddBinding::inflate), AddCardPresenterView {


    @InjectPresenter
    lateinit var cardsPresenter: AddCardPresenter


    // This flag is read only in onViewCreated, so it must be set before the view exists. True
    // shows the bottom container and the line. False shows the toolbar's close button instead.
    var showCancelButton: Boolean = false
    var addCardCloseListener: () -> Unit = {}
    var addCardCompletedListener: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bottomContainer.visibility = if (showCancelButton) View.VISIBLE else View.GONE
        binding.line.visibility = if (showCancelButton) View.VISIBLE else View.GONE

        if (!showCancelButton) {
            binding.toolbar.setStep(0)
            binding.toolbar.binding.dsgToolbarBtnClose.visibility = View.VISIBLE
            // The toolbar receives the listener value held at this moment, so reassigning
            // addCardCloseListener later does not change what the toolbar calls.
            binding.toolbar.closeListener = addCardCloseListener
        }

        // The Skip button reads the property each time it is clicked, so it always calls the
        // current listener.
        binding.btnSkip.onClick { addCardCloseListener() }


        initWebView()
        // The progress view stays visible until onPageFinished runs or onSessionUrlReceived
        // rejects the URL.
        binding.viewProgress.visibility = View.VISIBLE
        cardsPresenter.beginAddingCard()

        // Pads the toolbar's top edge by the status-bar inset. For example, an inset top of 63 px
        // gives a top padding of 63 px. The insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v, insetsCompat ->
            val insets = insetsCompat.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, insets.top, 0, 0)
            insetsCompat
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {

        binding.viewWeb.settings.javaScriptEnabled = true
        binding.viewWeb.webViewClient = object : WebViewClient() {

            // Both overloads send the URL to handleUri. The request-based overload is the one
            // WebView uses on newer Android versions.
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return handleUri(request.url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return handleUri(Uri.parse(url))
            }

            // Changes the card-number and security-code inputs to type 'tel' so they show a
            // numeric keyboard, and marks the card number for cc-number autofill. If an element
            // with one of these ids is missing, the script throws inside the page and the
            // remaining statements do not run.
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.viewProgress.visibility = View.GONE
                view?.evaluateJavascript(
                    "document.getElementById('cardNumber').type = 'tel';" +
                            "document.getElementById('cardNumber').autocomplete = 'cc-number';" +
                            "document.getElementById('securityCode').type = 'tel'",
                    null)
            }

            // Returning true stops the WebView from loading the URL. Only the fixed host, the host
            // of the configured API URL, and localhost are treated as result callbacks. Every
            // other host loads normally.
            private fun handleUri(url: Uri): Boolean {
                when (url.host) {
                    "backend.cardservice.example",
                    Uri.parse(ResourceProvider.getConfigValueString(R.string.SGP_API_URL)).host,
                    "localhost" -> {
                        // Parsing the result is posted to the main dispatcher, so it runs after
                        // this method returns and touches views on the main thread.
                        GlobalScope.launch(Dispatchers.Main) {
                            handleSessionResult(url)
                        }
                        return true
                    }
                    else -> return false
                }
            }
        }
    }

    internal fun handleSessionResult(url: Uri) {
        // Removes every slash from the path. For example, "/addCard-ok" becomes "addCard-ok".
        val urlId = url.path?.replace("/", "")
        // Cancellation is checked before the provider type, so either a cancel path or
        // responseCode=cancel (in any letter case) closes the flow for both providers.
        if (urlId == "addCard-cancel"
            || "cancel".equals(url.getQueryParameter("responseCode"), ignoreCase = true)
        ) {
            AppLog.event(LogCategory.Card, "cancelling add card")
            addCardCloseListener()
            return
        }

        val isNetaxept = Preferences.paymentProviderType == PaymentProviderType.NETAXEPT
        // For providers other than NETAXEPT, success is signalled only by the path "addCard-ok".
        // For NETAXEPT, success is signalled by responseCode "ok".
        if (!isNetaxept && urlId != "addCard-ok") {
            showMessage(R.string.Common_GeneralError, addCardCloseListener)
            AppLog.event(LogCategory.Card, "unexpected bambora callback")
            return
        }
        if (isNetaxept && !"ok".equals(url.getQueryParameter("responseCode"), ignoreCase = true)) {
            showMessage(R.string.Common_GeneralError, addCardCloseListener)
            AppLog.event(LogCategory.Card, "unexpected netaxept callback")
            return
        }

        // Spaces are removed from the card number. For example, "1234 5678" becomes "12345678".
        val cardno = url.getQueryParameter("cardno")?.replace(" ", "")
        // The token comes from a different query parameter depending on the provider.
        val transactionId = if (isNetaxept) url.getQueryParameter("transactionId") else url.getQueryParameter("tokenid")
        binding.viewWeb.visibility = View.INVISIBLE
        binding.viewProgress.visibility = View.VISIBLE
        // The binding is completed only when a token is present and, for providers other than
        // NETAXEPT, a card number is present as well.
        if (transactionId != null && (isNetaxept || cardno != null))
            cardsPresenter.completeCardBinding(transactionId, cardno)
    }

    override fun onSessionUrlReceived(url: String) {
        // Only a non-empty string that matches Patterns.WEB_URL is loaded. Anything else hides the
        // progress view and shows the general error, with the close listener passed to
        // showMessage.
        if (!TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches()) {
            binding.viewWeb.loadUrl(url)
        } else {
            binding.viewProgress.visibility = View.GONE
            showMessage(R.string.Common_GeneralError, addCardCloseListener)
        }
    }

    override fun onCardLinked() {
        AppLog.event(LogCategory.Card, "card added")
        // In AddCardActivity, this sets RESULT_OK and finishes.
        addCardCompletedListener()
    }

    override fun onBamboraError(t: Throwable) {
        showMessage(StringUtils.getErrorMessageResource(t), addCardCloseListener)
    }

    override fun onMeeError(t: Throwable) {
        // A BackendNotFoundError restarts the session by showing both views again and calling
        // beginAddingCard. No close listener is passed here, so the screen stays open. Every other
        // error passes addCardCloseListener to showMessage.
        if (t is BackendNotFoundError) {
            binding.viewProgress.visibility = View.VISIBLE
            binding.viewWeb.visibility = View.VISIBLE
            cardsPresenter.beginAddingCard()
            showMessage(StringUtils.getErrorMessageResource(t))
        } else {
            showMessage(StringUtils.getErrorMessageResource(t), addCardCloseListener)
        }
    }
}
