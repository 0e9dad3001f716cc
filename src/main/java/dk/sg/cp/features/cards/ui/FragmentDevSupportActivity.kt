/*
 * Hosts one of three screens, picked by the "frag" string extra on the launching intent. onCreate
 * sets the theme and status-bar window flags before calling super.onCreate, then adds the chosen
 * fragment.
 */
package dk.sg.cp.features.cards.ui

import android.os.Bundle
import android.view.WindowManager
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.databinding.ActivityDevSupportFragmentBinding
import dk.sg.cp.features.callservice.ui.CallServiceFragment
import dk.sg.cp.features.moneyback.ui.MoneyBackFragment
import dk.sg.cp.features.moneyback.ui.RefundFragment

class FragmentDevSupportActivity :
    BaseActivity<ActivityDevSupportFragmentBinding>(ActivityDevSupportFragmentBinding::inflate) {
    /**
     * Created once and reused for the life of this activity.
     */
    private val callServiceFragment by lazy {
        CallServiceFragment()
    }
    /**
     * The getter builds a fresh fragment on every read, unlike the lazy one above.
     */
    private val moneyBackFragment
        get() = MoneyBackFragment()
    private val refundFragment
        get() = RefundFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that it is in place before any views are
        // inflated.
        setTheme(R.style.AppTheme)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        useLightStatusBarText()
        super.onCreate(savedInstanceState)
        showFragment()
    }

    private fun showFragment() {
        // A missing or unrecognised extra matches no branch, so no fragment is added.
        when (intent.getStringExtra("frag")) {
            "callService" -> addFragment(callServiceFragment, stackName = null)
            "refund" -> addFragment(refundFragment, stackName = null)
            "moneyBack" -> addFragment(moneyBackFragment, stackName = null)
        }
    }

    /**
     * Back closes the whole activity instead of using the default handling.
     */
    override fun onBackPressed() = finish()
}
