/*
 * Hosts a single full-screen fragment chosen from the intent extras. A URL in the
 * SALLING_PROFILE_SCREEN extra opens a WebFragment showing that page directly. Otherwise the
 * HELP_SCREEN extra is parsed as a HelpScreen name and passed to a HelpFragment, which fetches its
 * own link. Back always finishes the activity instead of popping fragments.
 */
package dk.sg.cp.features.help.ui

import android.os.Bundle
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.databinding.ActivitySimpleFragmentBinding
import dk.sg.cp.features.help.HelpScreen
import dk.sg.cp.features.web.ui.WebFragment

class HelpActivity: BaseActivity<ActivitySimpleFragmentBinding>(ActivitySimpleFragmentBinding::inflate) {

    companion object {
        const val HELP_SCREEN = "HelpScreen"
        const val SALLING_PROFILE_SCREEN = "SallingProfileScreen"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Theme and window flags are applied before super.onCreate so that they are in place
        // before the base class builds the views.
        setTheme(R.style.AppTheme)
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        useDarkStatusBarText()
        super.onCreate(savedInstanceState)
        // When this extra is present it takes priority, and HELP_SCREEN is ignored.
        val screen = intent?.extras?.getString(SALLING_PROFILE_SCREEN, null)
        if (screen != null) {
            setFragment(savedInstanceState, R.id.viewContent, webFragment(screen), false)
        } else {
            // A missing extra falls back to "S1", but a name that is not a HelpScreen constant
            // makes valueOf throw IllegalArgumentException.
            val helpScreen = HelpScreen.valueOf(intent?.extras?.getString(HELP_SCREEN, "S1") ?: "S1")
            setFragment(savedInstanceState, R.id.viewContent, help(helpScreen), false)
        }
    }

    /**
     * The screen is passed by name in the arguments, where HelpFragment reads it back with the
     * same key.
     */
    private fun help(helpScreen: HelpScreen): HelpFragment {
        val fragment = HelpFragment()
        fragment.arguments = Bundle()
        fragment.arguments?.apply {
            putString(HELP_SCREEN, helpScreen.name)
        }
        return fragment
    }

    private fun webFragment(url: String): WebFragment {
        val fragment = WebFragment()
        fragment.url = url
        fragment.title = ""
        // Back inside the web fragment routes to this activity's onBackPressed, which closes the
        // whole screen.
        fragment.backListener = this::onBackPressed
        return fragment
    }

    override fun onBackPressed() {
        finish()
    }

}
