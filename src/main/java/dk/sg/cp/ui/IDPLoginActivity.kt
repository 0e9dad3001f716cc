package dk.sg.cp.ui

import android.os.Bundle
import android.view.WindowManager
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseLoginActivity
import dk.sg.cp.databinding.ActivitySimpleFragmentBinding
import dk.sg.cp.features.cards.AddCardActivity
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.common.ui.MainActivityV2
import dk.sg.cp.features.login.PostLoginAction
import dk.sg.cp.helpers.BrandingUtil
import org.jetbrains.anko.startActivity

class IDPLoginActivity: BaseLoginActivity<ActivitySimpleFragmentBinding>(ActivitySimpleFragmentBinding::inflate) {

    override var shouldCheckForToggle = true

    override fun onCreate(savedInstanceState: Bundle?) {
        window.apply {
            // clear stuff
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // set for the system bars but DO NOT set FLAG_TRANSLUCENT_NAVIGATION
            addFlags(Integer.MIN_VALUE)
        }
        useDarkStatusBarText()

        // Window flags and status bar text are set before super.onCreate.
        super.onCreate(savedInstanceState)
        // An already logged-in user never sees the login flow; the activity closes at once.
        if (AppSettings.isLoggedIn()) {
            finish()
        } else {
            configure()
            setFragment(savedInstanceState, getWebviewFragment(), false)

        }
    }


    /**
     * Back closes the activity only when the fragment does not use it; with no fragment found,
     * back does nothing.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        (getFragment(IDPWebViewFragment::class.java.simpleName) as? IDPWebViewFragment)?.let { fragment ->
            if (!fragment.onBackPressed()) {
                super.onBackPressed()
            }
        }
    }

    private fun configure() {

    }

    private fun getWebviewFragment() =
            IDPWebViewFragment().apply {
                onLoginCompleted = { _, postLoginAction ->
                    this@IDPLoginActivity.disableMainActivityIfNeeded()
                    AppSettings.resetPrepickedStore()
                    when (postLoginAction) {
                        PostLoginAction.ProceedToDashboard -> {
                            // proceed to the installed dashboard
                            this@IDPLoginActivity.decideNettoMainScreen()
                        }
                        PostLoginAction.FirstSignup, PostLoginAction.SuggestAddCard -> {
                            // When neither the card check nor the config condition holds, no
                            // screen is started, yet the activity still closes.
                            if (BrandingUtil.isCheckCardsNOTRequired())
                                this@IDPLoginActivity.startActivity<MainActivity>()
                            else if (AppSettings.cpSettings.config.deadSwitchShowRequired().not() || AppSettings.cpSettings.config.forceLogoutRequired())
                                // suggest add card
                                this@IDPLoginActivity.startActivity<AddCardActivity>("FROM_FIRST_TIME" to true)
                            this@IDPLoginActivity.finish()
                        }
                    }

                }
                onLoginCancelled = {
                    this@IDPLoginActivity.finish()
                }
            }

    /**
     * Picks MainActivityV2 or MainActivity depending on BrandingUtil, then closes login so back
     * does not return to it.
     */
    private fun decideNettoMainScreen() {
        if (BrandingUtil.requiresSpecialMainActivity()) {
            startActivity<MainActivityV2>()
        } else {
            // standard MainActivity
            startActivity<MainActivity>()
        }
        this.finish()
    }
}
