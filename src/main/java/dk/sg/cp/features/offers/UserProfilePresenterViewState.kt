/*
 * Relays profile results from UserProfilePresenter to its attached views, with one command class
 * per callback. Every command uses SkipStrategy, so beforeApply does not keep it for later: views
 * attached now get the result, and a view that attaches afterwards never sees it.
 */
package dk.sg.cp.features.offers

import dk.sg.cp.api.CPUserProfileResult
import dk.sg.cp.features.coupons.CouponFilter

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.SkipStrategy

class UserProfilePresenterViewState : MvpViewState<UserProfilePresenterView>(), UserProfilePresenterView {

    override fun onLoad(result: CPUserProfileResult) {
        val command = OnLoadCommand(result)
        viewCommands.beforeApply(command)
        // With no view attached, the call ends here and, under SkipStrategy, the result is lost
        // rather than queued.
        if (hasNotView()) return
        for (view in views) {
            view.onLoad(result)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Holds the profile so the call can be applied to a view as a command.
     */
    inner class OnLoadCommand(
        val result: CPUserProfileResult
    ) : ViewCommand<UserProfilePresenterView>("onLoad", SkipStrategy::class.java) {
        override fun apply(view: UserProfilePresenterView) {
            view.onLoad(result)
        }
    }

    override fun onLoadForClubs(result: CPUserProfileResult) {
        val command = OnLoadForClubsCommand(result)
        viewCommands.beforeApply(command)
        // Same sequence as onLoad: record the command, return if no view is attached, apply it to
        // each view, then call afterApply.
        if (hasNotView()) return
        for (view in views) {
            view.onLoadForClubs(result)
        }
        viewCommands.afterApply(command)
    }

    inner class OnLoadForClubsCommand(
        val result: CPUserProfileResult
    ) : ViewCommand<UserProfilePresenterView>("onLoadForClubs", SkipStrategy::class.java) {
        override fun apply(view: UserProfilePresenterView) {
            view.onLoadForClubs(result)
        }
    }

    override fun onLoadForCards(result: CPUserProfileResult) {
        val command = OnLoadForCardsCommand(result)
        viewCommands.beforeApply(command)
        // Same record, check, apply and afterApply sequence as onLoad, here for the cards
        // callback.
        if (hasNotView()) return
        for (view in views) {
            view.onLoadForCards(result)
        }
        viewCommands.afterApply(command)
    }

    inner class OnLoadForCardsCommand(
        val result: CPUserProfileResult
    ) : ViewCommand<UserProfilePresenterView>("onLoadForCards", SkipStrategy::class.java) {
        override fun apply(view: UserProfilePresenterView) {
            view.onLoadForCards(result)
        }
    }

    /**
     * Forwards the coupon filter along with the profile, so the view gets the exact filter passed
     * to loadProfileForCoupons.
     */
    override fun onLoadForCoupons(result: CPUserProfileResult, couponFilter: CouponFilter) {
        val command = OnLoadForCouponsCommand(result, couponFilter)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onLoadForCoupons(result, couponFilter)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Carries both arguments, since apply must reproduce the full two-argument call.
     */
    inner class OnLoadForCouponsCommand(
        val result: CPUserProfileResult,
        val couponFilter: CouponFilter
    ) : ViewCommand<UserProfilePresenterView>("onLoadForCoupons", SkipStrategy::class.java) {
        override fun apply(view: UserProfilePresenterView) {
            view.onLoadForCoupons(result, couponFilter)
        }
    }
}
