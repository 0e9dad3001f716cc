/*
 * Shows a screen whose view switches to light status-bar text and passes taps on its go-home
 * button to onGoHome.
 */
package dk.sg.cp.features.gamification.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseFragment
import dk.sg.cp.databinding.FragmentGamificationTryTomorrowBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

class GamificationTryTomorrowFragment : BaseFragment<FragmentGamificationTryTomorrowBinding>(FragmentGamificationTryTomorrowBinding::inflate) {

    /**
     * The host assigns this before the button is tapped; the default does nothing.
     */
    var onGoHome:() -> Unit = {}
    var backListener:() -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useLightStatusBarText()
        configure()
    }

    private fun configure() {
        binding.viewBtnGoHome.onClick {
            onGoHome()
        }
    }
}
