/*
 * Callbacks the add-card presenter sends to its screen; empty defaults let implementers override
 * only what they handle.
 */
package dk.sg.cp.features.cards

import moxy.MvpView

interface AddCardPresenterView : MvpView {
    fun onDisplayCardProviderUrl(url: String, completionUrl: String, storeboxId: String? = null) {}

    fun onCardError(err: Throwable) {}

    fun onCardAdded() {}

    fun onEnrollSuccess() {}

    fun onEnrollError(err: Throwable?) {}
}
