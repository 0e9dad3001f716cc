/*
 * Shows a screen with two buttons. One closes the hosting activity. The other opens a link, read
 * from a string resource, through an intent that IntentUtils builds.
 */
package dk.telvetro.scanandgo.kt.screen.sunset

import android.os.Bundle
import android.view.View
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.kt.util.IntentUtils
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.FragmentSagSunsetBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

class SAGSunsetFragment: BaseFragment<FragmentSagSunsetBinding>(FragmentSagSunsetBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        binding.btnClose.onClick {
            // activity is null once the fragment is detached, so with the safe call a late tap
            // does nothing.
            activity?.finish()
        }
        binding.btnGoPlus.onClick {
            val deeplinkUrl = getString(R.string.PLUS_APP_DEEPLINK)
            val intent = IntentUtils.buildBrowseUrlIntent(deeplinkUrl)
            startActivity(intent)
        }
    }

}
