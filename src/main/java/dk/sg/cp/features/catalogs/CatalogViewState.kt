/*
 * Sits between CatalogPresenter and any attached CatalogView. Each callback wraps its arguments in
 * a command, lets the command queue apply that command's strategy, and then calls every attached
 * view directly. Success commands use SkipStrategy and are not kept. Error commands use
 * AddToEndSingleStrategy, so the latest error of each kind is replayed to a view that attaches
 * later.
 */
package dk.sg.cp.features.catalogs

import com.elrilix.sdk.api.models.PublicationPageV2
import com.elrilix.sdk.api.models.PublicationV2
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy

class CatalogViewState : MvpViewState<CatalogView>(), CatalogView {

    override fun onPublicationsLoaded(publications: List<PublicationV2>) {
        val command = OnPublicationsLoadedCommand(publications)
        // beforeApply runs before the view check so the strategy can record the command even when
        // no view is attached.
        viewCommands.beforeApply(command)

        // With no view attached, the call ends here. A skipped success is lost, but a stored error
        // waits in the queue for the next view.
        if (hasNotView())
            return

        for (view in views)
            view.onPublicationsLoaded(publications)

        // afterApply runs only after the views have received the call.
        viewCommands.afterApply(command)
    }

    override fun onPublicationsError(error: Exception) {
        val command = OnPublicationsErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.onPublicationsError(error)

        viewCommands.afterApply(command)
    }

    override fun onPublicationPagesLoaded(publicationPages: List<PublicationPageV2>) {
        val command = OnPublicationPagesLoadedCommand(publicationPages)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.onPublicationPagesLoaded(publicationPages)

        viewCommands.afterApply(command)
    }

    override fun onPublicationPagesError(error: Exception) {
        val command = OnPublicationPagesErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.onPublicationPagesError(error)

        viewCommands.afterApply(command)
    }


    /**
     * Holds the list so the queue can re-apply it, although SkipStrategy keeps it out of the
     * replay queue.
     */
    inner class OnPublicationsLoadedCommand(publications: List<PublicationV2>) :
        ViewCommand<CatalogView>("onPublicationsLoaded", SkipStrategy::class.java) {
        val publications = publications
        override fun apply(view: CatalogView) {
            view.onPublicationsLoaded(publications)
        }
    }


    /**
     * Replaces any earlier onPublicationsError command, so only the newest error is replayed.
     */
    inner class OnPublicationsErrorCommand(error: Exception) :
        ViewCommand<CatalogView>("onPublicationsError", AddToEndSingleStrategy::class.java) {
        val error = error
        override fun apply(view: CatalogView) {
            view.onPublicationsError(error)
        }
    }

    inner class OnPublicationPagesLoadedCommand(publicationPages: List<PublicationPageV2>) :
        ViewCommand<CatalogView>("onPublicationPagesLoaded", SkipStrategy::class.java) {
        val publicationPages = publicationPages
        override fun apply(view: CatalogView) {
            view.onPublicationPagesLoaded(publicationPages)
        }
    }


    inner class OnPublicationPagesErrorCommand(error: Exception) :
        ViewCommand<CatalogView>("onPublicationPagesError", AddToEndSingleStrategy::class.java) {
        val error = error
        override fun apply(view: CatalogView) {
            view.onPublicationPagesError(error)
        }
    }

}
