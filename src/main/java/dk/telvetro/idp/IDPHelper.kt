/*
 * Drives browser-based sign-in against the identity provider whose address comes from the
 * IDP_LOGIN_URL config value. Each public entry point stores a success and failure callback pair,
 * builds an authorize URL for its flow and starts AuthenticationActivity with that URL as an
 * extra. When the redirect comes back, handleAuthCompleted reads token, code and error values from
 * the URI and reports through whichever callbacks were stored last, so starting a second flow
 * before the first returns replaces the first flow's callbacks. The login URL builder creates and
 * saves the PKCE verifier in Preferences, and the MitID verification URL reads it back from there.
 */
package dk.telvetro.idp

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dk.telvetro.idp.oauth.AuthenticationActivity
import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.scanner.util.StringUtils
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object IDPHelper {

    const val clientID = "scan-and-go-native"
    private const val CLIENT_ID_PARAM         = "?clientId=" + clientID
    private const val MITID_NATIVE_FLOW_PARAM = "&useAppSwitch=true"
    private const val CHANNEL_PARAM           = "&channel=ScanAndGo"
    private const val CLIENT_FLOW             = "&clientFlow="
    /**
     * Unlike the const values above, these are evaluated once, when IDPHelper is first accessed,
     * so later changes to the profile token, tenant id or install id are not reflected in them.
     */
    private val LOGIN_HINT                    = "&login_hint=" + AccountHolder.profile.getSafeIdToken()
    private val TENANT_ID_PARAM               = "&tenantId=" + ResourceProvider.getConfigValueInt(R.integer.TENANT_ID)
    private val CLIENT_TRACE_ID_PARAM         = "&clientTraceId=" + Preferences.installId

    private const val NONCE                   = "&nonce="
    private const val PARAM_REDIRECT_URI      = "&redirect_uri="
    private const val ID_TOKEN                = "id_token"
    private const val ID_AUTH_CODE            = "code"


    /**
     * Shared by all three flows. The defaults do nothing, so a redirect handled before any flow
     * has set them invokes nothing.
     */
    private var successCallback: (String?, String?) -> Unit = { _, _ -> }
    private var failureCallback: (Throwable) -> Unit = {}

    /**
     * The callbacks are stored before the activity starts because handleAuthCompleted reads them
     * when the redirect arrives. A blank userEmail selects the gigyaWithNemId client flow, and a
     * non-blank one selects gigyaWithNemIdNew with the email attached.
     */
    fun performIdpLogin(
        context                 : AppCompatActivity,
        userEmail               : String,
        onLoginFailed           : (Throwable) -> Unit,
        onLoginCompleted        : (idTokenFromToken: String?, idTokenFromCode: String?) -> Unit,
    ) {
        successCallback = onLoginCompleted
        failureCallback = onLoginFailed
        context.startActivity(
            Intent(context, AuthenticationActivity::class.java)
                .putExtra(
                    "com.auth0.android.EXTRA_AUTHORIZE_URI",
                    Uri.parse(buildLoginUrl(context, userEmail))
                )
        )
    }

    /**
     * Runs the nemId client flow with the current profile's id token as login hint. The PKCE
     * challenge comes from the verifier saved by the last buildLoginUrl call; no new verifier is
     * made here.
     */
    fun verifyMitId(
        context                 : AppCompatActivity,
        onMitIdFailed           : (Throwable) -> Unit,
        onMitIdCompleted        : (idTokenFromToken: String?, idTokenFromCode: String?) -> Unit
    ) {
        successCallback = onMitIdCompleted
        failureCallback = onMitIdFailed
        context.startActivity(
            Intent(context, AuthenticationActivity::class.java)
                .putExtra(
                    "com.auth0.android.EXTRA_AUTHORIZE_URI",
                    Uri.parse(buildMitidVerificationUrl(context))
                )
        )
    }

    /** Opens the IDP's profile page for the logged-in user; the callbacks get the outcome. */
    fun editUserProfile(
        context                 : AppCompatActivity,
        onEditFailed            : (Throwable) -> Unit,
        onEditCompleted         : (idTokenFromToken: String?, idTokenFromCode: String?) -> Unit
    ) {
        successCallback = onEditCompleted
        failureCallback = onEditFailed
        context.startActivity(
            Intent(context, AuthenticationActivity::class.java)
                .putExtra(
                    "com.auth0.android.EXTRA_AUTHORIZE_URI",
                    Uri.parse(buildEditProfileUrl(context))
                )
        )
    }

    /**
     * Returns false only when the redirect path contains mitid (case-insensitive), and in that
     * case no callback is invoked. Every other outcome returns true after a callback has fired or,
     * in the refresh case, has been scheduled.
     */
    internal fun handleAuthCompleted(data: Intent?): Boolean {
        val idpTokensManager = ParametersProvider.instance.idpTokensManager
        val uri              = data?.data

        // A missing Intent or data URI counts as a cancellation and is reported as
        // PendingIntent.CanceledException.
        if (uri == null) {
            failureCallback.invoke(PendingIntent.CanceledException())
            return true
        }

        if (uri.path?.contains("mitid", true) == true)
            return false

        // Each value is looked up in the fragment first and in the query second, because OAuth
        // implicit responses carry values in the fragment and code responses carry them in the
        // query. For example, with #id_token=abc the fragment supplies the token, and with
        // ?code=xyz the query supplies the code.
        val fragment         = uri.encodedFragment ?: ""
        val query            = uri.encodedQuery ?: ""
        var tokenFromToken   = extractParameter(fragment)
        if (tokenFromToken   == null) {
            tokenFromToken   = extractParameter(query)
        }
        var error            = extractParameter(fragment, "error")
        if (error            == null) {
            error            = extractParameter(query, "error")
        }

        var errorDescription = extractParameter(fragment, "error_description")
        if (errorDescription == null) {
            errorDescription = extractParameter(query, "error_description")
        }

        var tokenFromCode = extractParameter(fragment, ID_AUTH_CODE)
        if (tokenFromCode == null) {
            tokenFromCode = extractParameter(query, ID_AUTH_CODE)
        }

        // Errors take precedence over any token. A blank error string is ignored, and a missing
        // error_description gives the fixed fallback message.
        if (error?.isNotBlank() == true) {
            failureCallback.invoke(RuntimeException(errorDescription ?: "IDP Session failed without error info"))
            return true
        }

        //refresh idToken
        if (idpTokensManager != null) {
            // When a token manager is present, the values parsed from the URI are not passed on,
            // and both callback arguments come from getIdToken. An id_token in the response first
            // triggers refreshTokens on an IO coroutine.
            if (tokenFromToken != null) {
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        AppLog.event(LogCategory.Global, "Refresh token started")
                        idpTokensManager.refreshTokens()
                    } catch (e: Throwable) {
                        AppLog.ex(LogCategory.Enroll, e)
                    }
                    // Success is posted on the main thread even when refreshTokens throws. The
                    // exception is only logged, so the callback gets whatever getIdToken holds at
                    // that point.
                    withContext(Dispatchers.Main) {
                        successCallback(idpTokensManager.getIdToken(), idpTokensManager.getIdToken())
                    }
                }
            } else successCallback(idpTokensManager.getIdToken(), idpTokensManager.getIdToken())
        } else {
            // Without a token manager the raw URI values are delivered. At least one of id_token
            // or code must be present; otherwise the flow fails with Auth failed.
            if (tokenFromToken == null && tokenFromCode == null) {
                failureCallback(RuntimeException("Auth failed"))
                return true
            } else {
                successCallback(tokenFromToken, tokenFromCode)
                return true
            }
        }

        return true
    }

    /**
     * Splits on & and then on =, keeps only pairs with exactly one =, and compares the trimmed,
     * lowercased key with name. The value is returned still URL-encoded. For example,
     * "code=a1&id_token=t.x" with the default name gives "t.x", while "id_token=a=b" gives nothing
     * because it splits into three parts. Null input gives null.
     */
    private fun extractParameter(parameters: String?, name: String = ID_TOKEN) =
        parameters?.split("&")?.firstNotNullOfOrNull { pair ->
            val keyVal = pair.split("=")
            if (keyVal.size == 2) {
                val key = keyVal[0].trim().lowercase(Locale.US)
                if (key == name)
                    keyVal[1]
                else null
            } else null
        }

    /**
     * Use this function if you want to publish error data
     * @param err [Throwable] the exception that will be passed to error subscriber
     */
    internal fun handleAuthError(err: Throwable) {
        failureCallback.invoke(err)
    }

    /**
     * Each call creates a fresh verifier and saves it in Preferences before its challenge is sent,
     * so a later step can read it back. Every call overwrites the previously saved verifier.
     */
    private fun buildLoginUrl(context: Context, userEmail: String): String {
        val pkcs    = PKCSGenerator.createVerifier()
        Preferences.pkcsVerifier = pkcs

        val codeChallengeParams = "&code_challenge_method=S256&code_challenge=" + pkcs.challenge()
        return if (userEmail.isNotBlank()) {
            getBaseUrl().plus(CLIENT_ID_PARAM)
                .plus(TENANT_ID_PARAM)
                .plus(CHANNEL_PARAM)
                .plus(MITID_NATIVE_FLOW_PARAM)
                .plus(codeChallengeParams)
                .plus(CLIENT_FLOW + "gigyaWithNemIdNew")
                .plus(NONCE + StringUtils.random(6))
                .plus(CLIENT_TRACE_ID_PARAM)
                .plus("&email=" + URLEncoder.encode(userEmail, "UTF-8"))
                .plus(PARAM_REDIRECT_URI + URLEncoder.encode(getRedirectUri(context), "UTF-8"))
                .plus(buildIdpAdditionalParamsSubqueryString())
        } else {
            getBaseUrl().plus(CLIENT_ID_PARAM)
                .plus(TENANT_ID_PARAM)
                .plus(CHANNEL_PARAM)
                .plus(MITID_NATIVE_FLOW_PARAM)
                .plus(codeChallengeParams)
                .plus(CLIENT_FLOW + "gigyaWithNemId")
                .plus(NONCE + StringUtils.random(6))
                .plus(CLIENT_TRACE_ID_PARAM)
                .plus(PARAM_REDIRECT_URI + URLEncoder.encode(getRedirectUri(context), "UTF-8"))
                .plus(buildIdpAdditionalParamsSubqueryString())
        }


    }

    private fun buildMitidVerificationUrl(context: Context): String {
        val url = getBaseUrl().plus(CLIENT_ID_PARAM)
            .plus(TENANT_ID_PARAM)
            .plus(CHANNEL_PARAM)
            .plus(MITID_NATIVE_FLOW_PARAM)
            .plus(CLIENT_FLOW + "nemId")
            .plus("&login_hint=" + AccountHolder.profile.getSafeIdToken())
            .plus(NONCE + StringUtils.random(6))
            .plus(CLIENT_TRACE_ID_PARAM)
            .plus(buildIdpAdditionalParamsSubqueryString())
            .plus(PARAM_REDIRECT_URI + URLEncoder.encode(getRedirectUri(context), "UTF-8"))
            .plus("&code_challenge_method=S256&code_challenge=" + Preferences.pkcsVerifier.challenge())
        // Records the current id token through the Preferences marker as soon as the URL is built,
        // whatever the outcome of the flow.
        Preferences.markNemOrMirIdAlreadyAskedWhenUnderExternalTokenManagement(AccountHolder.profile.getSafeIdToken())
        return url
    }

    /**
     * Unlike the login and MitID URLs, the edit-profile URL carries neither the app-switch flag
     * nor a PKCE challenge.
     */
    private fun buildEditProfileUrl(context: Context): String {
        return getBaseUrl().plus(CLIENT_ID_PARAM)
            .plus(TENANT_ID_PARAM)
            .plus(CHANNEL_PARAM)
            .plus(CLIENT_FLOW + "editProfile")
            .plus("&login_hint=" + AccountHolder.profile.getSafeIdToken())
            .plus(NONCE + StringUtils.random(6))
            .plus(CLIENT_TRACE_ID_PARAM)
            .plus(buildIdpAdditionalParamsSubqueryString())
            .plus(PARAM_REDIRECT_URI + URLEncoder.encode(getRedirectUri(context), "UTF-8"))
    }

    fun getRedirectUri(context: Context): String {
        val uri = context.getString(R.string.IDP_REDIRECT_SCHEME).plus("://").plus(context.getString(R.string.IDP_REDIRECT_HOST))
        System.err.println(">>> REDIRECT >> $uri")
        return uri
    }

    private fun getBaseUrl() = ResourceProvider.getConfigValueString(R.string.IDP_LOGIN_URL)

    /**
     * Copies each shared web-view header pair from ServiceApi into a Bundle as a string entry.
     */
    private fun buildCustomHttpHeaders(): Bundle {
        return Bundle().apply {
            ServiceApi.provideWebViewSharedHeaders().forEach { (k, v) ->
                this.putString(k, v)
            }
        }
    }

    /**
     * Appends &key=value for each entry of idpAdditionalParams. Only the values are URL-encoded
     * and the keys go in as given, so {lang: "da dk"} gives &lang=da+dk. An empty map gives an
     * empty string.
     */
    private fun buildIdpAdditionalParamsSubqueryString() : String {
        return if(ParametersProvider.instance.idpAdditionalParams.isNotEmpty()){
            StringBuilder().apply {
                ParametersProvider.instance.idpAdditionalParams.forEach { (k, v) ->
                    append("&").append(k).append("=").append(URLEncoder.encode(v, "UTF-8") )
                }
            }.toString()
        } else ""
    }
}
