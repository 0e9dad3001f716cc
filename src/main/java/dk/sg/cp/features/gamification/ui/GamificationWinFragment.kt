/*
 * Shows a prize screen. When the view is created it turns on light status-bar text and reads
 * prizeTitle, then shows the title and passes it to onGetPrize when the get-prize button is
 * tapped.
 */
package dk.sg.cp.features.gamification.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseFragment
import dk.sg.cp.databinding.FragmentGamificationWinBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

class GamificationWinFragment : BaseFragment<FragmentGamificationWinBinding>(FragmentGamificationWinBinding::inflate) {

    var prizeTitle: String? = null
    var onGetPrize:(String?) -> Unit = {}
    var backListener:() -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useLightStatusBarText()
        // Needs a "prizeTitle" string in the arguments or the saved state; if neither has one, the
        // cast to non-null String throws.
        prizeTitle = (arguments?.getString("prizeTitle") ?: savedInstanceState?.getString("prizeTitle")) as String
        configure()
    }

    private fun configure() {
        binding.viewBtnPGetPrize.onClick {
            onGetPrize(prizeTitle)
        }

        binding.viewGamificationPrize.text = prizeTitle
    }
}
