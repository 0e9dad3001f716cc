/*
 * Hosts the identity-provider login page in an intercepting web view and turns its outcome into a
 * signed-in session. configure reads a lookup value and a URL template from the host activity's
 * intent and starts the flow. The web view then reports a finish, skip or error URL through the
 * callbacks. A finish URL with a code is exchanged through tokenPresenter and continues in
 * onTokenReceived, while one without a code stores the id token directly. Both paths then
 * reschedule the activity timer, complete the backend login and log into the shopping list.
 * Results leave through the onLoginCompleted and onLoginCancelled lambdas.
 */
package dk.sg.cp.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.BaseFragment
import dk.sg.cp.api.idp.CPTokenResponse
import dk.sg.cp.components.InterceptingWebView
import dk.sg.cp.databinding.FragmentLoginIdpWebviewBinding
import dk.sg.cp.features.login.CPBAckendLoginPresenter
import dk.sg.cp.features.login.CPBAckendLoginPresenterView
import dk.sg.cp.features.login.PostLoginAction
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.JwtUtil
import dk.sg.cp.helpers.PKCEUtil
import dk.sg.cp.helpers.ZendeskUtil
import dk.sg.cp.presenters.ShoppingListActionsPresenter
import dk.sg.cp.presenters.ShoppingListPresenterView
import dk.sg.cp.presenters.TokenPresenter
import dk.sg.cp.presenters.TokenPresenterView
import dk.sg.cp.util.StringUtils

import moxy.presenter.InjectPresenter

class IDPWebViewFragment :
    BaseFragment<FragmentLoginIdpWebviewBinding>(FragmentLoginIdpWebviewBinding::inflate),
    InterceptingWebView.Callback,
    CPBAckendLoginPresenterView,
    ShoppingListPresenterView,
    TokenPresenterView {

    companion object {
        /**
         * Passed to startFlow as the completion URL, and onFlowCompleted reads id_token and code
         * from the URL it gets back.
         */
        const val loginFlowFinishUrl = "http://localhost/#id_token="
        /**
         * This is also a prefix of the finish URL, so startFlow receives two overlapping markers.
         */
        const val loginFlowSkipUrl = "http://localhost"
    }

    /**
     * Invoked from onLoginCompleted after the backend login ends, and the default does nothing, so
     * the host must assign it before the flow finishes.
     */
    var onLoginCompleted: (newSignup: Boolean, action: PostLoginAction) -> Unit =
        { _, _ -> }
    var onLoginCancelled: () -> Unit = { }

    @InjectPresenter
    lateinit var postLoginPresenter: CPBAckendLoginPresenter

    @InjectPresenter
    lateinit var shoppingListActionsPresenter: ShoppingListActionsPresenter

    @InjectPresenter
    lateinit var tokenPresenter: TokenPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useDarkStatusBarText()
        configure()
    }

    private fun configure() {
        binding.idpWebView.setCallback(this)

        // set url
        val lookUpData = arrayOf(activity?.intent?.getStringExtra("emailOrPhone") ?: "")
        val lookupUrl = activity?.intent?.getStringExtra("idpURL") ?: ""
        // With a lookup value, lookupUrl is a format template whose placeholders are filled in
        // order with signup type, a 10-character random string, install id, the lookup value and
        // the PKCE code challenge, and more than five placeholders throws. Without a lookup value,
        // the URL is used unchanged.
        if (!lookUpData[0].isEmpty()) {
            val signUpType = if (!BrandingUtil.isGermanTenant) "2" else ""
            val data =
                arrayOf(
                    signUpType,
                    StringUtils.random(10),
                    AppSettings.installId,
                    lookUpData[0],
                    PKCEUtil.getCodeChallenge()
                )
            binding.idpWebView.startFlow(
                lookupUrl.format(
                    *data
                ),
                loginFlowFinishUrl,
                loginFlowSkipUrl
            )
        } else {
            binding.idpWebView.startFlow(
                lookupUrl,
                loginFlowFinishUrl,
                loginFlowSkipUrl
            )
        }

        binding.idpWebView.visibility = View.VISIBLE
        // The spinner covers the page until onInitialPageLoaded hides it.
        binding.viewLoginLoadingSpinner.visibility = View.VISIBLE
    }

    //region InterceptingWebView.Callback
    override fun onFlowCompleted(completionUrl: String) {
        // Hides the page while tokens are processed, so only the spinner shows until
        // onLoginCompleted or an error.
        binding.apply {
            viewLoginLoadingSpinner.visibility = View.VISIBLE
            idpWebView.visibility = View.INVISIBLE
        }

        val queryStrings = StringUtils.parseUrl(completionUrl)
        // A missing id_token becomes the text "null" here, not a Kotlin null, and that text
        // reaches JwtUtil and possibly userToken.
        val userTokenFromUrl: String = queryStrings["id_token"].toString()

        //check if user signed up before (first time)
        AppSettings.firstTimeSignup = JwtUtil.isFirstTimeLoggedIn(userTokenFromUrl)

        // With a code, the flow exchanges it with the PKCE verifier and finishes in
        // onTokenReceived or onTokenError. A blank code stops here with the spinner still showing.
        if (queryStrings.containsKey("code")) {
            AppSettings.userCode = queryStrings["code"].toString()

            if (AppSettings.userCode.isNotBlank()) {
                tokenPresenter.fetchToken(AppSettings.userCode, PKCEUtil.getCodeVerifier())
            }
        }else {
            // Without a code, the URL's id token becomes the session token and login proceeds at
            // once.
            AppSettings.userToken = userTokenFromUrl
            (activity as? BaseActivity<*>)?.rescheduleTimer()
            postLoginPresenter.completeLogin()
            shoppingListActionsPresenter.login()
        }
        // Logged on every completion, before any token exchange has finished.
        EventLogger.logFirebaseAnalyticsEventMap("login", mutableMapOf("page_type" to "login_page"))
    }

    /**
     * Stores all three tokens, then runs the same three steps as the direct branch of
     * onFlowCompleted.
     */
    override fun onTokenReceived(token: CPTokenResponse) {
        AppSettings.accessToken = token.accessToken
        AppSettings.refreshToken = token.refreshToken
        AppSettings.userToken = token.idToken
        (activity as? BaseActivity<*>)?.rescheduleTimer()
        postLoginPresenter.completeLogin()
        shoppingListActionsPresenter.login()
    }

    override fun onFlowCancelled(cancellationUrl: String) {
        // The cancellation URL is not inspected, and the host decides what cancelling means.
        onLoginCancelled.invoke()
    }

    override fun onTokenError(err: Throwable) {
        showError(err, object : BaseActivity.DialogCloseCallback {
            override fun onDialogClosed() {
                activity?.finish()
            }
        })
    }

    override fun onInitialPageLoaded() {
        // Keeps the spinner up for 2000 ms after the first page loads.
        binding.viewLoginLoadingSpinner.postDelayed({
            binding.viewLoginLoadingSpinner.visibility = View.GONE
        }, 2000)
    }

    override fun onWebError(errorCode: Int, description: String, failingUrl: String) {
        // Unlike the token and login errors, dismissing this dialog calls forceFinish instead of
        // finishing the activity.
        showMessage(
            "Login error: " +
                    "code $errorCode" +
                    ", details: $description" +
                    ", failed url: $failingUrl", callback = object : BaseActivity.DialogCloseCallback {
                override fun onDialogClosed() {
                    forceFinish()
                }
            })
    }

    override fun onBackPressed(): Boolean {
        // Returns the web view's own answer, so back navigation leaves the fragment only when the
        // web view declines it.
        return binding.idpWebView.onBackPressed()
    }
    //endregion

    //region CPBAckendLoginPresenterView
    override fun onLoginCompleted(newSignup: Boolean, action: PostLoginAction) {
        binding.apply {
            viewLoginLoadingSpinner.visibility = View.GONE
        }

        onLoginCompleted.invoke(newSignup, action)
    }

    override fun onLinkClick(link: String) {
        // Only links containing the support URL open in an external viewer, and all others are
        // ignored.
        if (link.contains(ZendeskUtil.zendeskURL)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            startActivity(intent)
        }
    }

    override fun onLoginError(err: Throwable) {
        // Hides the spinner left on since onFlowCompleted, then closes the activity once the
        // dialog is dismissed.
        binding.viewLoginLoadingSpinner.visibility = View.GONE
        showError(err, object : BaseActivity.DialogCloseCallback {
            override fun onDialogClosed() {
                activity?.finish()
            }
        })
    }
    //endregion

    //region ShoppingListPresenterView
    override fun onShoppingListLoginError(error: Throwable) {
        // Shows the error but keeps the screen open, unlike login and token failures.
        showError(error)
    }
    //endregion
}
