/*
 * Runs the identity-provider login step and reports the outcome to the caller through the activity
 * result. onCreate picks a path from whether an external token manager is configured, whether a
 * MitID step is required and whether an id token is already stored. Completed logins pass through
 * onIdpLoginSuccess, which may exchange an authorization code for tokens on a Retrofit callback
 * before finishing. Completed paths end in the private finish(result), which sets the result code
 * and then closes the activity.
 */
package dk.telvetro.scanandgo.kt.screen.enroll

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import dk.telvetro.idp.IDPHelper
import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.api.heimdal.TokenExchangeResult
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.BaseActivity
import dk.telvetro.scanandgo.kt.util.JwtUtil
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.SagActivityDefaultBinding
import dk.telvetro.scanandgo.sdk.IdpProvider
import dk.telvetro.scanandgo.sdk.ParametersProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class IdpLoginActivity : BaseActivity<SagActivityDefaultBinding>(SagActivityDefaultBinding::inflate) {
    /**
     * Lazy, so onCreate and resetWelcomeScreen reuse one fragment instance; on submit it swaps in
     * a ProgressFragment, and a failed IDP login puts the welcome screen back.
     */
    private val welcomeLoginFragment by lazy {
        WelcomeEmailFragment().apply {
            successListener = { email ->
                setFragment(R.id.content, ProgressFragment(), true)
                IDPHelper.performIdpLogin(
                    requireActivity() as AppCompatActivity,
                    email,
                    { resetWelcomeScreen() },
                    { idToken, authCode -> onIdpLoginSuccess(idToken, authCode) })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor()

        // A non-null manager means tokens are held outside this activity, so this branch never
        // shows the welcome fragment.
        val idpTokensManager = ParametersProvider.instance.idpTokensManager

        if (idpTokensManager != null) {
            if (!JwtUtil.isMitIdStepRequired()) {
                // Enrollment runs only when the profile has no phone id yet; otherwise the
                // activity finishes at once.
                if (AccountHolder.profile.sgpPhoneId.isNullOrEmpty()) {
                    GlobalScope.launch(Dispatchers.IO) {
                        try {
                            val newProfile = AccountHolder.profile
                            EnrollPresenter().enrollSgp(newProfile, "idp screen")
                            AccountHolder.profile = newProfile
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        } finally {
                            // Running this in finally means a thrown enrollment still processes
                            // quit mode and returns RESULT_OK, switched to Main because it touches
                            // the activity.
                            withContext(Dispatchers.Main) {
                                processLoginHintQuitModeIfArmed()

                                finish(Activity.RESULT_OK)
                            }
                        }
                    }
                } else {
                    processLoginHintQuitModeIfArmed()

                    finish(Activity.RESULT_OK)
                }
            } else {
                // Unlike the MitID branch below, success here finishes without refreshing the
                // token.
                IDPHelper.verifyMitId(this, {
                    finish(Activity.RESULT_CANCELED)
                }, { idToken, authCode ->
                    finish(Activity.RESULT_OK)
                })
            }
        } else {
            // With no stored id token and welcome support, the user enters an email before any IDP
            // call.
            if (TextUtils.isEmpty(AccountHolder.profile.getSafeIdToken()) && ParametersProvider.instance.supportsWelcomeScreen) {
                setFragment(R.id.content, welcomeLoginFragment, true)
            } else if (JwtUtil.isMitIdStepRequired() && AccountHolder.profile.getSafeIdToken().length > 0) {
                // perform mit id-mirID login only
                Preferences.markNemOrMirIdAlreadyAskedWhenUnderExternalTokenManagement(ParametersProvider.instance.idpTokensManager?.getIdToken() ?: "")

                setFragment(R.id.content, ProgressFragment())
                IDPHelper.verifyMitId(this, {
                    // Cancel is reported on the main thread after an IO hop, giving
                    // RESULT_CANCELED.
                    GlobalScope.launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            finish(Activity.RESULT_CANCELED)
                        }
                    }
                }, { idToken, authCode ->
                    GlobalScope.launch(Dispatchers.IO) {
                        // The token refresh runs on IO and finishes before success is reported.
                        ServiceApi.refreshToken()
                        withContext(Dispatchers.Main) {
                            finish(Activity.RESULT_OK)
                        }
                    }
                })
            } else {
                // Starts with the last used email; if that login fails, the welcome fragment lets
                // the user enter another.
                IDPHelper.performIdpLogin(this, Preferences.lastUsedEmail,
                    { setFragment(R.id.content, welcomeLoginFragment, true) },
                    { idToken, authCode -> onIdpLoginSuccess(idToken, authCode) })
            }
        }

    }

    private fun resetWelcomeScreen() {
        setFragment(R.id.content, welcomeLoginFragment, true)
    }

    private fun onIdpLoginSuccess(idToken: String?, authCode: String?) {
        // Equal values, including both null, finish with RESULT_OK and no token exchange.
        if (idToken == authCode) {
            finish(Activity.RESULT_OK)
        } else if (authCode != null) {
            // exchange the authorization code for tokens
            ServiceApi.getIdp().exchangeTokens(authCode, Preferences.pkcsVerifier.data, "authorization_code", "scan-and-go-native", IDPHelper.getRedirectUri(this)).enqueue(object : Callback<TokenExchangeResult> {
                // Runs on Retrofit's callback thread once the exchange request completes.
                override fun onResponse(call: Call<TokenExchangeResult>, response: Response<TokenExchangeResult>) {
                    if (response.isSuccessful) {
                        // The IdpProvider token is only set without an external manager, but the
                        // PKCS tokens are stored in both cases.
                        if (ParametersProvider.instance.idpTokensManager == null) {
                            IdpProvider.updateToken(response.body()?.id_token ?: "")
                        }

                        Preferences.updatePkcsTokens(response.body()?.id_token, response.body()?.access_token, response.body()?.refresh_token)

                        finish(Activity.RESULT_OK)
                    } else {
                        // On a non-2xx reply the id token from the login is kept, and the account
                        // is reset when no external manager is present.
                        if (ParametersProvider.instance.idpTokensManager == null) {
                            IdpProvider.updateToken(idToken ?: "")
                            AccountHolder.reset()
                        }

                        finish(Activity.RESULT_CANCELED)
                    }
                }

                // A transport failure keeps the login id token without resetting the account, then
                // cancels.
                override fun onFailure(call: Call<TokenExchangeResult>, t: Throwable) {
                    t.printStackTrace()

                    if (ParametersProvider.instance.idpTokensManager == null) {
                        IdpProvider.updateToken(idToken ?: "")
                    }

                    finish(Activity.RESULT_CANCELED)
                }
            })
        } else {
            // Reached when authCode is null and idToken is not, since the two differ, so the id
            // token is stored directly.
            if (ParametersProvider.instance.idpTokensManager == null) {
                IdpProvider.updateToken(idToken ?: "")
            }

            finish(Activity.RESULT_OK)
        }
    }

    /**
     * Clearing translucency and enabling system bar backgrounds lets the status bar colour set
     * below take effect.
     */
    private fun setStatusBarColor() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        var typedValue = TypedValue();
        theme?.resolveAttribute(R.attr.bgColor4, typedValue, true);

        ParametersProvider.instance.idpLoginAndroidUISystemBarBackgroundColor?.let { backgroundColor ->
            window?.statusBarColor = backgroundColor

            // A dark bar background gets light icons, a light one dark icons.
            if (ParametersProvider.instance.idpLoginAndroidUISystemBarBackgroundIsDark) {
                setupLightStatusBarIconsColor()
            } else {
                setupDarkStatusBarIconsColor()
            }
        }
    }

    /**
     * Setting the result before finish() makes sure the caller receives it.
     */
    private fun finish(result: Int) {
        setResult(result)
        finish()
    }

    /**
     * Both flags are cleared before onQuitSag so a repeat call finds nothing armed; the argument
     * says whether login-hint-only mode was the one armed, and the return value is true when
     * either was.
     */
    private fun processLoginHintQuitModeIfArmed(): Boolean {
        val firstTimeLaunchModeArmed = ParametersProvider.instance.cpFirstTimeLaunchModeArmed
        val loginHintOnlyModeArmed = ParametersProvider.instance.idpLoginHintOnlyModeArmed

        if (firstTimeLaunchModeArmed || loginHintOnlyModeArmed) {
            ParametersProvider.instance.idpLoginHintOnlyModeArmed = false
            ParametersProvider.instance.cpFirstTimeLaunchModeArmed = false

            ParametersProvider.instance.outerNavigationManager?.onQuitSag(loginHintOnlyModeArmed)

            return true
        }

        return false
    }
}
