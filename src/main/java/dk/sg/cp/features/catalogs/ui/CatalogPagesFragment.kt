/*
 * Shows the pages of the shared current publication in a grid. onViewCreated asks the injected
 * presenter to load them by publication id, and the presenter answers through
 * onPublicationPagesLoaded or onPublicationPagesError. A tapped grid item is turned into a page
 * number and passed to openDetailsListener.
 */
package dk.sg.cp.features.catalogs.ui

import android.os.Bundle
import android.view.View
import com.elrilix.sdk.api.models.PublicationPageV2
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.databinding.FragmentCatalogPagesBinding
import dk.sg.cp.features.catalogs.CatalogPresenter
import dk.sg.cp.features.catalogs.CatalogView
import dk.sg.cp.features.catalogs.PublicationsDataClass
import java.net.UnknownHostException
import moxy.presenter.InjectPresenter

/**
 * The pages of the opened leaflet as a grid; a tapped page is opened by its 0-based page number.
 */
class CatalogPagesFragment : BaseFragment<FragmentCatalogPagesBinding>(FragmentCatalogPagesBinding::inflate), CatalogView {

    @InjectPresenter
    lateinit var catalogPresenter: CatalogPresenter

    var openDetailsListener: (Int) -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useDarkStatusBarText()
        val publication = PublicationsDataClass.currentPublication
        binding.toolbar.closeListener = { activity?.onBackPressed() }
        publication?.label?.let { binding.toolbar.setTitle(it) }
        // With the help entry shown, position 0 gives -1 and opens nothing, while position 3 opens
        // page 2.
        binding.pagesGrid.itemClickListener = { position ->
            // With the help entry shown, it is item 0 and pages start at item 1.
            val page = if (AppSettings.showHelpInCatalog) position - 1 else position
            if (page >= 0) openDetailsListener(page)
        }
        // Without a current publication nothing is requested and the grid stays empty.
        publication?.id?.let { catalogPresenter.loadPublicationPages(it) }
    }

    override fun onPublicationPagesLoaded(publicationPages: List<PublicationPageV2>) {
        binding.pagesGrid.setData(publicationPages)
    }

    override fun onPublicationPagesError(error: Exception) {
        // An UnknownHostException, where the host name could not be resolved, gets the network
        // dialog; every other error goes to the generic error display.
        if (error is UnknownHostException) showNetDialog() else showError(error)
    }
}
