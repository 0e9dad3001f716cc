/*
 * Declares the callbacks CatalogPresenter sends to its screen; empty default bodies let a view
 * override only the ones it uses.
 */
package dk.sg.cp.features.catalogs

import com.elrilix.sdk.api.models.PublicationPageV2
import com.elrilix.sdk.api.models.PublicationV2
import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface CatalogView : MvpView {

    /**
     * SkipStrategy means a successful load reaches only views attached at that moment.
     */
    @StateStrategyType(SkipStrategy::class)
    fun onPublicationsLoaded(publications: List<PublicationV2>) {
    }

    fun onPublicationsError(error: Exception) {
    }

    @StateStrategyType(SkipStrategy::class)
    fun onPublicationPagesLoaded(publicationPages: List<PublicationPageV2>) {
    }

    fun onPublicationPagesError(error: Exception) {
    }

}
