/*
 * Shows the losing result screen. Its go-home button calls onGoHome, and both callbacks stay empty
 * no-ops until the host activity assigns them.
 */
package dk.sg.cp.features.gamification.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseFragment
import dk.sg.cp.databinding.FragmentGamificationLoseBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

class GamificationLoseFragment : BaseFragment<FragmentGamificationLoseBinding>(FragmentGamificationLoseBinding::inflate) {

  var onGoHome: () -> Unit = {}
  var backListener: () -> Unit = {}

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
