/*
 * Hosts a web game in a WebView and turns the page's exit signals into app navigation. configure()
 * wires the header's back or close button. It also installs a WebViewClient that shows the
 * progress view and intercepts navigation, and a WebChromeClient that answers geolocation prompts,
 * then loads url with a JavaScript bridge named GAME. A navigation to the end-of-game prefix is
 * parsed by handleEndOfGameUrl into an EndOfGameDestination for gameEndListener, while bridge
 * calls go to homeListener. A geolocation prompt stores mOrigin and mCallback so
 * onRequestPermissionsResult can answer that same prompt after the runtime permission dialog. url,
 * title, showCrossBackButton and the listeners are read in onViewCreated, so they must be set
 * before the view is created.
 */
package dk.sg.cp.features.web.ui

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import dk.sg.cp.BaseFragment
import dk.sg.cp.databinding.FragmentWebBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.helpers.PermissionUtils

import org.jetbrains.anko.sdk27.coroutines.onClick

class WebFragment : BaseFragment<FragmentWebBinding>(FragmentWebBinding::inflate) {

    var url: String? = null
    /**
     * Set true by onPageStarted and false by onPageFinished; onDestroyView reads it to stop a load
     * that has not finished.
     */
    var isWebViewLoading: Boolean = false
    var title = ""
    var showCrossBackButton = false

    var backListener: () -> Unit = { }

    companion object {
        const val LOCATION_PERMISSION_REQUEST_CODE = 1
    }

    var homeListener: () -> Unit = { }
    /**
     * Receives the destination parsed from an end-of-game navigation, or Home when parsing throws.
     */
    var gameEndListener: (EndOfGameDestination) -> Unit = { }

    /**
     * Kept from the latest geolocation prompt so onRequestPermissionsResult can answer it once the
     * user responds to the permission dialog.
     */
    var mCallback: GeolocationPermissions.Callback? = null
    var mOrigin: String? = ""

    /**
     * Makes the geolocation prompt reload the page only the first time it can grant access
     * directly; it is cleared after that reload.
     */
    var reload: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
        useDarkStatusBarText()
    }

    override fun onDestroyView() {
        if (isWebViewLoading) {
            binding.webView.stopLoading()
            isWebViewLoading = false
        }
        // Swapping in a plain client means later page callbacks no longer reach the anonymous
        // client, which touches binding.
        binding.webView.webViewClient = WebViewClient()
        super.onDestroyView()
    }

    private fun configure() {
        // Set up command row (back or cross button)
        binding.backView.backListener = { backListener.invoke() }
        binding.backView.title = title
        // In cross style the header back view is hidden, and the close button calls the same
        // backListener.
        if (showCrossBackButton) {
            binding.backView.setVisible(false)
            binding.layoutCrossButton.setVisible(true)
            binding.btnClose.onClick { backListener.invoke() }
        }
        // Set up web view client
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressView.setVisibility(View.GONE)
                isWebViewLoading = false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressView.setVisibility(View.VISIBLE)
                isWebViewLoading = true
            }

            // Returning true stops the WebView from loading the URL, and false lets it load. For
            // example, an end-of-game URL is handled in the app, an https link loads, and a tel:
            // link is dropped.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url == null) {
                    return false
                }

                // Check if this is an end-of-game callback URL
                if (url.startsWith("https://retailer.example/endOfGame")) {
                    handleEndOfGameUrl(url)
                    return true
                }

                // Load web URLs normally, block other schemes
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false
                }
                return true
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                mOrigin = origin
                mCallback = callback

                // The prompt can arrive when the fragment has no activity; in that case nothing is
                // answered.
                if (activity != null) {
                    if (PermissionUtils.isAccessFineLocationGranted(activity as AppCompatActivity)) {
                        if (PermissionUtils.isLocationEnabled(activity as AppCompatActivity)) {
                            // The third argument false means the grant is not remembered, so the
                            // WebView asks again on a later prompt.
                            callback?.invoke(origin, true, false)
                            if (reload) {
                                binding.webView.reload()
                                reload = false
                            }
                        } else {
                            PermissionUtils.showGPSSettingsDialog(activity as AppCompatActivity)
                        }
                    } else {
                        // The answer comes back in onRequestPermissionsResult with this request
                        // code, which then invokes the stored mCallback.
                        requestPermissions(
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            LOCATION_PERMISSION_REQUEST_CODE
                        )
                    }
                }
            }
        }
        // Enable JavaScript
        binding.webView.settings.run {
            javaScriptEnabled = true
            databaseEnabled = true
            domStorageEnabled = true
        }

        // Load request url
        url?.also {
            // When url is null, nothing is loaded and no bridge is added.
            binding.webView.loadUrl(it)
            // Connect JavaScript interface to web page
            binding.webView.addJavascriptInterface(GameJavascriptInterface(), "GAME")
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                // Only the first result is checked because only one permission is requested. A
                // denial, or an empty array from a cancelled dialog, answers the prompt with
                // false.
                if (
                    (grantResults.isNotEmpty()) && (grantResults[0] == PERMISSION_GRANTED)
                ) {
                    // When location services are off, the settings dialog is shown and mCallback
                    // is not invoked here.
                    if (PermissionUtils.isLocationEnabled(requireActivity() as AppCompatActivity)) {
                        mCallback?.invoke(mOrigin, true, false)
                        binding.webView.reload()
                    } else {
                        PermissionUtils.showGPSSettingsDialog(requireActivity() as AppCompatActivity)
                    }
                } else {
                    mCallback?.invoke(mOrigin, false, false)
                }
                return
            }
        }
    }

    /**
     * Parses returnTo and the leaflet parameters from the callback URL. For example,
     * returnTo=leaflet&leafletCatalogId=42&leafletPage=3 gives LeafletPage(42, 3). A page of -1 or
     * a non-numeric page gives LeafletCatalog(42), no catalog id gives LeafletOverview, and a
     * missing or unknown returnTo gives Home.
     */
    private fun handleEndOfGameUrl(url: String) {
        try {
            val uri = Uri.parse(url)
            val returnTo = uri.getQueryParameter("returnTo")
            val catalogId = uri.getQueryParameter("leafletCatalogId")
            val page = uri.getQueryParameter("leafletPage")?.toIntOrNull()

            val destination = when (returnTo) {
                "membershipOffers" -> EndOfGameDestination.MembershipOffers
                "leaflet" -> {
                    if (!catalogId.isNullOrBlank()) {
                        if (page != null && page >= 0) {
                            EndOfGameDestination.LeafletPage(catalogId, page)
                        } else {
                            EndOfGameDestination.LeafletCatalog(catalogId)
                        }
                    } else {
                        EndOfGameDestination.LeafletOverview
                    }
                }
                "newsfeed" -> EndOfGameDestination.Newsfeed
                "personalizedOffers" -> EndOfGameDestination.PersonalizedOffers
                else -> EndOfGameDestination.Home
            }

            gameEndListener.invoke(destination)

        } catch (e: Exception) {
            e.printStackTrace()
            gameEndListener.invoke(EndOfGameDestination.Home)
        }
    }

    /**
     * Methods annotated with JavascriptInterface run on a WebView background thread rather than
     * the main thread, so homeListener is called on that thread.
     */
    private inner class GameJavascriptInterface {

        @JavascriptInterface
        fun completeGame() {
            homeListener.invoke()
        }

        @JavascriptInterface
        fun errorGame() {
            homeListener.invoke()
        }

        @JavascriptInterface
        fun postMessage(message: String) {
            // The message content is only printed; each call still goes to homeListener.
            println(message)
            homeListener.invoke()
        }
    }
}
