/*
 * Shows one paged publication with a page counter, left and right arrows and a toolbar button that
 * opens the shopping list. On view creation, configure starts the presenter's catalog load and
 * shows a progress dialog. The presenter answers through onCatalogLoaded or onError.
 * onCatalogLoaded builds the publication fragment at pageNumber, wires its page-change and hotspot
 * listeners and adds it as a child. Each page change then updates pageNumber and refreshes the
 * counter and arrows. The three listener fields default to no-ops until the host assigns them.
 */
package dk.telvetro.scanandgo.kt.screen.catalog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat

import com.shopgun.android.sdk.model.Catalog
import com.shopgun.android.sdk.network.ShopGunError
import com.shopgun.android.sdk.pagedpublicationkit.PagedPublicationFragment
import com.shopgun.android.sdk.pagedpublicationkit.impl.apiv2.CatalogConfiguration
import com.shopgun.android.verso.VersoFragment

import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.kt.ShoppingListItem
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.FragmentCatalogPageBinding

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.sdk27.coroutines.onClick

open class CatalogPageFragment : BaseFragment<FragmentCatalogPageBinding>(FragmentCatalogPageBinding::inflate), CatalogView {
    @InjectPresenter
    lateinit var catalogPresenter: CatalogPresenter

    /**
     * Stays null until onCatalogLoaded, so the arrow clicks, which use a safe call, do nothing
     * before a catalog arrives or after an error.
     */
    var fragment: PagedPublicationFragment? = null
    /**
     * Receives every hotspot of one tap at once, already converted to ShoppingListItem objects.
     */
    var onHotspotTapListener: ((List<ShoppingListItem>) -> Unit) = { }
    var closeListener: (() -> Unit) = { }
    var openShoppingListListener: (() -> Unit) = { }
    var progress: Dialog? = null
    /**
     * Zero-based position of the current page, which is also the page the publication opens at
     * when it is built.
     */
    var pageNumber = 0

    /**
     * Stays 0 until a catalog loads.
     */
    var totalPages = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super.onViewCreated, because configure reads the view binding.
        configure()
    }

    override fun onCatalogLoaded(catalog: Catalog) {
        // Stores the chosen catalog in Preferences before any view work.
        Preferences.catalog = catalog
        totalPages = catalog.pageCount
        // Replaces the brand colour only when the catalog has branding; a null branding is left as
        // is.
        catalog.branding?.color = ResourcesCompat.getColor(resources, R.color.sag_black_new, null)
        fragment = CustomPagedPublicationFragment.newInstance(CatalogConfiguration(catalog), pageNumber)
        fragment!!.addOnPageChangeListener(object : VersoFragment.OnPageChangeListener {
            override fun onPagesChanged(currentPosition: Int, currentPages: IntArray, previousPosition: Int, previousPages: IntArray) {
                // The progress dialog closes on the first reported page, whichever page the
                // publication opens at.
                closeProgressDialog()
                // Records the new position first, because both refresh methods below read
                // pageNumber.
                pageNumber = currentPosition
                updateCatalogPageNumber()
                updateArrowsVisibility()
            }

            override fun onPagesScrolled(currentPosition: Int, currentPages: IntArray, previousPosition: Int, previousPages: IntArray) {
                // Do nothing
            }

            override fun onVisiblePageIndexesChanged(pages: IntArray?, added: IntArray?, removed: IntArray?) {
                // Do nothing
            }
        })
        fragment!!.setOnHotspotTapListener { hotspots ->
            onHotspotTapListener(hotspots.map {
                // Each offer becomes an item built from its ern and heading, with the fixed values
                // 0L and 1.
                ShoppingListItem(0L, it.offer.ern, 1, it.offer.heading)
            })
        }
        // This callback can arrive after the fragment's state is saved; commitAllowingStateLoss
        // adds the child then instead of throwing as commit would.
        childFragmentManager.beginTransaction()
            .add(R.id.viewContent, fragment!!)
            .commitAllowingStateLoss()
        // Shows the counter and arrows for the opening page right away, before any page-change
        // callback.
        updateCatalogPageNumber()
        updateArrowsVisibility()
    }

    /**
     * The publication fragment is never built on this path, so the screen keeps only the counter
     * and arrows set by their defaults.
     */
    override fun onError(errors: MutableList<ShopGunError>) {
        closeProgressDialog()
        Toast.makeText(context, R.string.Common_NetworkError, Toast.LENGTH_LONG).show()
    }

    private fun configure() {
        binding.apply {
            with(toolbar) {
                binding.dsgToolbarAdditionalButton.visibility = View.VISIBLE
                binding.dsgToolbarAdditionalButton.setImageResource(R.drawable.ic_menu_black)
                binding.dsgToolbarAdditionalButton.onClick {
                    openShoppingListListener()
                }
                closeListener = {
                    this@CatalogPageFragment.closeListener()
                }
            }
        }
        // The progress dialog is shown after the load starts and is closed only by a page arriving
        // or by an error.
        catalogPresenter.loadCatalogs()
        progress = showProgress()

        with(binding.arrowRight) {
            onClick {
                fragment?.nextPage()
            }
        }

        with(binding.arrowLeft) {
            onClick {
                fragment?.previousPage()
            }
        }
    }

    private fun closeProgressDialog() {
        progress?.dismiss()
    }

    private fun updateCatalogPageNumber() {
        // The counter shows pageNumber plus one, so position 0 reads as page 1.
        binding.slideTextStart.text = getString(R.string.Leaflet_Slide_Start, pageNumber + 1)
        binding.slideTextEnd.text = getString(R.string.Leaflet_Slide_End, totalPages)
    }

    private fun updateArrowsVisibility() {
        // With totalPages 10, the right arrow shows for positions 0 to 8 and hides at 9; the left
        // arrow hides only at position 0.
        binding.arrowRight.visibility = if (pageNumber + 1 < totalPages) View.VISIBLE else View.GONE
        binding.arrowLeft.visibility = if (pageNumber <= 0) View.GONE else View.VISIBLE
    }
}
