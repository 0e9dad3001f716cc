/*
 * Shows a frameless dialog with a WebView that runs the 3-D Secure step for the shared shopping
 * cart and reports the outcome through two callbacks. configure loads the cart's 3-D URL either
 * with a plain GET or as a POST of URL-encoded form parameters. acceptListener fires when
 * navigation reaches the host of the configured API URL. cancelListener(false) fires when a
 * finished page carries cancel=true, and cancelListener(true) fires when the close button is
 * tapped. The dialog stays hidden until a page finishes loading, and the back button is ignored.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import android.app.Dialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.BaseDialogFragment
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.Dialog3dSecureBinding
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.sdk.ResourceProvider
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.net.URLEncoder
import java.nio.charset.Charset

class Secure3DFragment : BaseDialogFragment<Dialog3dSecureBinding>(Dialog3dSecureBinding::inflate) {
  /**
   * Fires on every navigation to the API host, so it can run more than once per dialog.
   */
  var acceptListener: () -> Unit = {}
  /**
   * The flag is true when the user tapped close and false when the loaded page signalled cancel.
   */
  var cancelListener: (Boolean) -> Unit = {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.sagBankAuthWebViewDialogStyle)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // onPageFinished makes the view visible again, so the blank WebView is not shown while the
    // first page loads.
    binding.root.visibility = View.INVISIBLE

    configure()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return object : Dialog(requireContext(), theme) {
      /**
       * Ignoring back leaves the close button or a listener outcome as the only ways out.
       */
      override fun onBackPressed() {
        // do nothing
      }
    }
  }

  private fun configure() {
    val cart = AccountHolder.shoppingCart

    binding.viewWeb.settings.run {
      javaScriptEnabled = true
      setSupportMultipleWindows(true)
    }

    binding.viewWeb.webViewClient = object : WebViewClient() {
      override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Both overloads route to handleUri, so the newer request-based callback and the older
        // String callback behave the same.
        return handleUri(request.url)
      }

      override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return handleUri(Uri.parse(url))
      }

      // Only the host is matched, so any path on the API host counts as success. Returning false
      // always lets the WebView load the URL itself.
      private fun handleUri(url: Uri): Boolean {
        val successUrl: Uri = Uri.parse(ResourceProvider.getConfigValueString(R.string.SGP_API_URL))
        if (url.host == successUrl.host) {
          acceptListener.invoke()
        }
        return false
      }

      override fun onPageFinished(view: WebView?, url: String?) {
        try {
          // A parse failure is logged to the Pay category and does not stop the view from being
          // revealed below.
          if ("true" == Uri.parse(url).getQueryParameter("cancel")) {
            cancelListener.invoke(false)
          }
        } catch (e: Exception) {
          AppLog.ex(LogCategory.Pay, e)
        }

        binding.viewProgress?.visibility = View.GONE
        this@Secure3DFragment.view?.visibility = View.VISIBLE
      }

      override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // The spinner is shown only for the initial 3-D URL; later pages in the flow load without
        // it.
        if (url == cart.url3D) {
          binding.viewProgress?.visibility = View.VISIBLE
        }
      }
    }

    // The method is compared case-insensitively; any value other than redirect is sent as a form
    // POST.
    if (cart.method3D.equals("redirect", ignoreCase = true)) {
      binding.viewWeb.loadUrl(cart.url3D)
    } else {
      // Entries with a null name or value are skipped. For example, a=1 and b=x y encode to
      // "a=1&b=x+y&", and the trailing ampersand is kept.
      val sb = StringBuilder()
      for (p in cart.parameters) {
        if (p.name != null && p.value != null) {
          sb.append(URLEncoder.encode(p.name, "UTF-8"))
          sb.append("=")
          sb.append(URLEncoder.encode(p.value, "UTF-8"))
          sb.append("&")
        }
      }
      binding.viewWeb.postUrl(cart.url3D, sb.toString().toByteArray(Charset.forName("UTF-8")))
    }

    binding.closeBtn.onClick {
      // Any in-flight load is halted before the user cancel is reported.
      binding.viewWeb.stopLoading()
      cancelListener.invoke(true)
    }
  }
}
