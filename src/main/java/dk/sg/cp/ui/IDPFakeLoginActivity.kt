/*
 * Hosts the fake identity-provider web login fragment and closes itself when that fragment reports
 * the login as completed or cancelled. Back presses are offered to the fragment first.
 */
package dk.sg.cp.ui

import android.os.Bundle
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.databinding.ActivitySimpleFragmentBinding

class IDPFakeLoginActivity: BaseActivity<ActivitySimpleFragmentBinding>(ActivitySimpleFragmentBinding::inflate) {

    private fun getWebviewFragment() =
        IDPFakeWebViewFragment().apply {
            onLoginCompleted = { this@IDPFakeLoginActivity.finish() }
            onLoginCancelled = { this@IDPFakeLoginActivity.finish() }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it is already in effect when the layout
        // is inflated.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setFragment(savedInstanceState, getWebviewFragment(), false)
    }

    override fun onBackPressed() {
        (getFragment(IDPFakeWebViewFragment::class.java.simpleName) as? IDPFakeWebViewFragment)?.let { fragment ->
            if (!fragment.onBackPressed()) {
                super.onBackPressed()
            }
        }
    }
}
