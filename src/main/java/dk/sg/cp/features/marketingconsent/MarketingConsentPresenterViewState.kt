/*
 * Records each view call as a Moxy command before forwarding it to every attached view, so a view
 * that attaches later can have the stored commands replayed to it. Each of the three methods
 * builds its command and lets the command queue apply its strategy. It then returns early if no
 * view is attached, and otherwise calls each view directly and tells the queue that the command
 * ran.
 */
package dk.sg.cp.features.marketingconsent

import dk.sg.cp.api.idp.CPUserProfile
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `MarketingConsentPresenterView$$State` : MvpViewState<MarketingConsentPresenterView>(), MarketingConsentPresenterView {
    /**
     * AddToEndSingleStrategy keeps only the latest command of this type at the end of the queue,
     * so a view that reattaches sees one profile, not every earlier one.
     */
    inner class OnUserProfileCommand(val resp: CPUserProfile): ViewCommand<MarketingConsentPresenterView>("onUserProfile", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MarketingConsentPresenterView) {
            view.onUserProfile(resp)
        }
    }

    override fun onUserProfile(resp: CPUserProfile) {
        val command = OnUserProfileCommand(resp)
        viewCommands.beforeApply(command)
        // beforeApply has already queued the command, so returning here still leaves it to be
        // replayed when a view attaches.
        if(hasNotView()) return
        for(view in views) {
            view.onUserProfile(resp)
        }
        // Reached only after every attached view has received the call; the early return above
        // skips it.
        viewCommands.afterApply(command)
    }

    inner class OnUserUpdatedCommand() : ViewCommand<MarketingConsentPresenterView>("onUserUpdated", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MarketingConsentPresenterView) {
            view.onUserUpdated()
        }
    }

    override fun onUserUpdated() {
        val command = OnUserUpdatedCommand()
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for(view in views) {
            view.onUserUpdated()
        }
        viewCommands.afterApply(command)
    }

    inner class OnUserDataErrorCommand(val err: Throwable) : ViewCommand<MarketingConsentPresenterView>("onUserDataError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MarketingConsentPresenterView) {
            view.onUserDataError(err)
        }
    }

    override fun onUserDataError(err: Throwable) {
        val command = OnUserDataErrorCommand(err)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for(view in views) {
            view.onUserDataError(err)
        }
        viewCommands.afterApply(command)
    }
}
