/*
 * Shows the start screen of the game with a play button. The fragment has its own injected
 * presenter: a tap asks it to offer a game. The resulting CPGameData comes back through
 * onOfferGame and is forwarded to onShowGamePlayer, which the hosting activity sets to open the
 * player. Presenter errors are shown through showError.
 */
package dk.sg.cp.features.gamification.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseFragment
import dk.sg.cp.databinding.FragmentGamificationEntryBinding
import dk.sg.cp.features.gamification.GamificationPresenter
import dk.sg.cp.features.gamification.GamificationPresenterView
import dk.sg.cp.features.gamification.model.CPGameData
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick

class GamificationEntryFragment : BaseFragment<FragmentGamificationEntryBinding>(FragmentGamificationEntryBinding::inflate),
  GamificationPresenterView {

  @InjectPresenter
  lateinit var gamificationPresenter: GamificationPresenter
  /**
   * Defaults to a no-op, so if the host never assigns it, a game offer leads nowhere.
   */
  var onShowGamePlayer: (CPGameData) -> Unit = {}
  var backListener: () -> Unit = {}

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    useLightStatusBarText()
    configure()
  }

  private fun configure() {
    binding.viewBtnPlayGame.onClick {
      gamificationPresenter.offerGame()
    }
  }

  //region GamificationPresenterView
  override fun onGameError(err: Throwable) {
    showError(err)
  }

  override fun onOfferGame(gameData: CPGameData) {
    onShowGamePlayer(gameData)
  }
  //endregion GamificationPresenterView
}
