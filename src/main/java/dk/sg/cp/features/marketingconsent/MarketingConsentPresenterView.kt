/*
 * Declares the three view callbacks for the marketing consent screen; each one defaults to doing
 * nothing.
 */
package dk.sg.cp.features.marketingconsent

import dk.sg.cp.api.idp.CPUserProfile
import moxy.MvpView

interface MarketingConsentPresenterView : MvpView {
    fun onUserProfile(resp: CPUserProfile) {}
    fun onUserUpdated() {}
    fun onUserDataError(err: Throwable) {}
}
