/*
 * Callbacks the presenter uses to push game offers, prize results, play availability and errors to
 * the screen.
 */
package dk.sg.cp.features.gamification

import dk.sg.cp.api.GameResult
import dk.sg.cp.features.gamification.model.CPGameData

import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface GamificationPresenterView : MvpView {
    /**
     * SkipStrategy keeps these commands out of the view state, so a view that attaches later does
     * not get them replayed. The empty bodies let implementers override only the callbacks they
     * need.
     */
    @StateStrategyType(SkipStrategy::class)
    fun onOfferGame(gameData: CPGameData) {
    }

    @StateStrategyType(SkipStrategy::class)
    fun onRespondToOfferGame(gameResult: GameResult?) {
    }

    @StateStrategyType(SkipStrategy::class)
    fun onUserCanPlay(userCanPlay: Boolean) {
    }

    /**
     * This is the only callback without a default body, so every view must handle errors.
     */
    fun onGameError(err: Throwable)
}
