/*
 * Runs the gamification flow inside the single container R.id.viewContent. On creation it asks the
 * presenter whether the user may play, then adds either the entry screen or the try-tomorrow
 * screen. From the entry screen it goes on to the game player, and then to a win or lose screen.
 * Each screen comes from a factory method that wires the screen's callback lambdas back to this
 * activity and passes its data through fragment arguments. Every back or closing callback ends in
 * onBackPressed, which finishes the whole activity rather than going back one screen.
 */
package dk.sg.cp.features.gamification.ui

import android.os.Bundle
import android.view.WindowManager
import dk.sg.cp.App
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.databinding.ActivitySimpleFragmentBinding
import dk.sg.cp.features.gamification.GamificationPresenter
import dk.sg.cp.features.gamification.GamificationPresenterView
import dk.sg.cp.features.gamification.model.CPGameData
import dk.sg.cp.helpers.EventLogger
import moxy.presenter.InjectPresenter

class GamificationActivity : BaseActivity<ActivitySimpleFragmentBinding>(ActivitySimpleFragmentBinding::inflate),
  GamificationPresenterView {

  @InjectPresenter
  lateinit var gamificationPresenter: GamificationPresenter

  /**
   * setTheme only affects views inflated after it, so the theme and status-bar window flags are
   * applied before super.onCreate builds the content.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    setTheme(R.style.AppTheme)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    useLightStatusBarText()
    super.onCreate(savedInstanceState)
    // gamificationPresenter is a lateinit field, so it is read only after super.onCreate has run.
    configure()
  }

  private fun configure() {
    // The answer arrives in onUserCanPlay below, whereas the entry fragment calls offerGame
    // without the flag and handles onOfferGame instead.
    gamificationPresenter.offerGame(true)
  }

  private fun gamificationEntryFragment(): GamificationEntryFragment {
    return GamificationEntryFragment().apply {
      // The fragment's own onBackPressed would resolve here too, so the activity is named
      // explicitly, here and in the other screens' listeners.
      onShowGamePlayer = { gameData ->
        this@GamificationActivity.showGamePlayer(gameData)
      }
      backListener = {
        this@GamificationActivity.onBackPressed()
      }
    }
  }

  private fun gamePlayerFragment(gameData: CPGameData): GamePlayerFragment {
    return GamePlayerFragment().apply {
      backListener = {
        this@GamificationActivity.onBackPressed()
      }
      onShowWin = { prizeName ->
        showWinFragment(prizeName)
      }
      onShowLose = {
        showLoseFragment()
      }
      val bundle = Bundle()
      // The key "gameData" is what GamePlayerFragment must read back, and putSerializable requires
      // CPGameData to be Serializable.
      bundle.putSerializable("gameData", gameData)
      arguments = bundle
    }
  }

  private fun gamificationWinFragment(prizeTitle: String): GamificationWinFragment {
    return GamificationWinFragment().apply {
      backListener = {
        this@GamificationActivity.onBackPressed()
      }
      // The prize id is not used here; claiming the prize just closes the activity.
      onGetPrize = { prizeId ->
        this@GamificationActivity.onBackPressed()
      }

      val bundle = Bundle()
      bundle.putString("prizeTitle", prizeTitle)
      arguments = bundle
    }
  }

  private fun gamificationLoseFragment(): GamificationLoseFragment {
    return GamificationLoseFragment().apply {
      backListener = {
        this@GamificationActivity.onBackPressed()
      }
      onGoHome = {
        this@GamificationActivity.onBackPressed()
      }
    }
  }

  private fun gamificationTryTomorrowFragment(): GamificationTryTomorrowFragment {
    return GamificationTryTomorrowFragment().apply {
      backListener = {
        this@GamificationActivity.onBackPressed()
      }
      onGoHome = {
        this@GamificationActivity.onBackPressed()
      }
    }
  }

  private fun showGamePlayer(gameData: CPGameData) {
    val fragment = gamePlayerFragment(gameData)
    // Each screen is added into the same container with a null stack name, and back never pops
    // these screens because onBackPressed finishes the activity.
    addFragment(fragment, R.id.viewContent, stackName = null)
  }

  private fun showWinFragment(prizeTitle: String) {
    val fragment = gamificationWinFragment(prizeTitle)
    addFragment(fragment, R.id.viewContent, stackName = null)
  }

  private fun showLoseFragment() {
    val fragment = gamificationLoseFragment()
    addFragment(fragment, R.id.viewContent, stackName = null)
  }

  private fun showTryTomorrowFragment() {
    val fragment = gamificationTryTomorrowFragment()
    addFragment(fragment, R.id.viewContent, stackName = null)
  }

  override fun onBackPressed() {
    // Finishing here closes every added screen at once, whichever one is showing.
    finish()
  }

  //region GamificationPresenterView
  override fun onUserCanPlay(userCanPlay: Boolean) {
    // For example, false skips the entry screen entirely and shows only the try-tomorrow screen,
    // whose buttons both close the activity.
    if (userCanPlay) {
      val fragment = gamificationEntryFragment()
      addFragment(fragment, R.id.viewContent, stackName = null)
    } else {
      showTryTomorrowFragment()
    }
  }

  /**
   * The error is logged and a generic toast is shown, but the activity stays open on whatever
   * screen it already has.
   */
  override fun onGameError(err: Throwable) {
    EventLogger.logError(err)
    App.toast(getString(R.string.unexpected_error_generic_text))
  }

  //endregion GamificationPresenterView
}
