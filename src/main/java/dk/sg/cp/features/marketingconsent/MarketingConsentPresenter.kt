/*
 * Fetches and saves the user profile through the injected repository, and hands each success or
 * failure to the view state.
 */
package dk.sg.cp.features.marketingconsent

import dk.sg.cp.api.idp.UserData
import moxy.InjectViewState
import moxy.MvpPresenter
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class MarketingConsentPresenter : MvpPresenter<MarketingConsentPresenterView>(), KoinComponent {
    private val marketingConsentRepository: MarketingConsentRepository by inject()

    fun getUserProfile() {
        marketingConsentRepository.getUserProfile(
            { viewState.onUserProfile(it) },
            { viewState.onUserDataError(it) })
    }

    /**
     * On success the view gets no data, only onUserUpdated; failures of both calls share
     * onUserDataError.
     */
    fun updateUserProfile(userData: UserData) {
        marketingConsentRepository.updateUserProfile(userData,
            { viewState.onUserUpdated() },
            { viewState.onUserDataError(it) })
    }
}
