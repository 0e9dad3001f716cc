/*
 * Passes onGotMembership from the presenter to each attached view and records the call as a
 * one-execution command. A command sent while no view is attached stays queued, so the next view
 * to attach receives it once.
 */
package dk.telvetro.scanandgo.kt.screen.user

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `MembershipPresenterView$$State` : MvpViewState<MembershipPresenterView>(), MembershipPresenterView {

    inner class OnGotMembershipCommand(val memberId: Long?) : ViewCommand<MembershipPresenterView>("onGotMembership", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MembershipPresenterView) = view.onGotMembership(memberId)
    }

    override fun onGotMembership(memberId: Long?) {
        val command = OnGotMembershipCommand(memberId)
        viewCommands.beforeApply(command)

        // With no view attached, the command stays queued from beforeApply and is not removed.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onGotMembership(memberId)
        }

        // Once every view has received it, the command is dropped, so views that attach later
        // don't see it again.
        viewCommands.afterApply(command)
    }
}
