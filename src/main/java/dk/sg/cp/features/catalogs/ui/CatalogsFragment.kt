/*
 * Shows the leaflet publications and puts them in a backend-defined order before showing them.
 * Each resume, configure asks CatalogPresenter for publications; when they arrive,
 * TimeCheckPresenter fetches backend timestamps, which are copied into AppSettings, and
 * checkCatalogsOrderData compares the stored local and remote order dates to pick the flag for
 * LeafletsOrderPresenter.loadLeafletsOrder. The order response rearranges publicationList, and
 * showPublications fills the list, hides the spinner and then serves pending deep-link or
 * game-banner requests through the two listener lambdas. Failures at any step hide the spinner and
 * log the error.
 */
package dk.sg.cp.features.catalogs.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.elrilix.sdk.api.models.PublicationPageV2
import com.elrilix.sdk.api.models.PublicationV2

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.CPLeafletsOrderResponse
import dk.sg.cp.api.CPTimeStamps
import dk.sg.cp.databinding.FragmentCatalogsBinding
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.catalogs.CatalogPresenter
import dk.sg.cp.features.catalogs.CatalogView
import dk.sg.cp.features.catalogs.LeafletsOrderPresenter
import dk.sg.cp.features.catalogs.LeafletsOrderPresenterView
import dk.sg.cp.features.catalogs.PublicationsDataClass
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.timestamp.TimeCheckPresenter
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.DateUtils
import dk.sg.cp.helpers.EventLogger

import java.util.Date

import moxy.presenter.InjectPresenter
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

class CatalogsFragment : BaseFragment<FragmentCatalogsBinding>(FragmentCatalogsBinding::inflate),
    CatalogView, TimeCheckPresenterView,
    LeafletsOrderPresenterView {

    @InjectPresenter
    lateinit var catalogPresenter: CatalogPresenter

    @InjectPresenter
    lateinit var leafletsOrderPresenter: LeafletsOrderPresenter

    /**
     * Assigned only in onPublicationsLoaded, and the two error handlers read it, so they rely on
     * publications having loaded first.
     */
    private lateinit var publicationList: List<PublicationV2>

    @InjectPresenter
    lateinit var timeCheckPresenter: TimeCheckPresenter

    override fun onPublicationPagesError(e: Exception) {
        super.onPublicationPagesError(e)
    }

    /**
     * SkipStrategy makes Moxy deliver this command only to an attached view and not replay it on
     * reattach.
     */
    @StateStrategyType(SkipStrategy::class)
    override fun onPublicationPagesLoaded(publicationPages: List<PublicationPageV2>) {
        super.onPublicationPagesLoaded(publicationPages)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useLightStatusBarText()
    }

    /**
     * Runs on every onResume, so publications are requested again and the whole timestamp and
     * order chain restarts each time the tab comes back.
     */
    private fun configure() {
        binding.catalogList.itemClickListener = this.itemClickListener
        // With the language picker on, the list stays hidden until showPublications makes it
        // visible.
        if (BrandingUtil.isShowLangPicker) binding.catalogList.visibility = View.INVISIBLE
        catalogPresenter.loadPublications()
        // The fragment's own spinner is shown only when the activity's progress spinner is not
        // already visible, so two spinners never show together.
        if (activity is MainActivity) {
            if ((activity as MainActivity).binding.viewProgressSpinner.visibility != View.VISIBLE) {
                binding.viewLoadingSpinner.visibility = View.VISIBLE
            }
        }

        if (BrandingUtil.isWeblateScreen) binding.viewAppBarTitle.setSimpleTranslation("S70_Title")
        testNet()
        binding.catalogList.changeInitEvent(true)
    }

    /**
     * Both listeners are no-ops until the host assigns them. configure copies itemClickListener
     * into the list, so a later reassignment reaches list clicks only after the next resume.
     */
    var itemClickListener: (PublicationV2) -> Unit = { }
    /**
     * Gets the page to open; showPublications always sets PublicationsDataClass.currentPublication
     * before calling it.
     */
    var openDetailsListener: (pageNumber: Int) -> Unit = { }

    override fun getDarkStatusBarBgColor(ctx: Context): Int {
        return if (BrandingUtil.isShowClubs) {
            ContextCompat.getColor(ctx, R.color.bg_main_2)
        } else {
            super.getDarkStatusBarBgColor(ctx)
        }
    }

    override fun onResume() {
        super.onResume()
        configure()
        EventLogger.logFBEvent(
            "fb_mobile_content_view",
            mutableMapOf(Pair("ContentID", "Leaflet"))
        )
        EventLogger.logStellarEvent("LeafletViewed", null, true)
        EventLogger.logEmarsysEvent("leafletViewed")
    }

    fun getName(): String {
        return "leaflet_tab > leaflet > leaflet"
    }

    /**
     * Publications are not shown yet; they are displayed only after the timestamp and order steps
     * finish or fail.
     */
    override fun onPublicationsLoaded(publications: List<PublicationV2>) {
        publicationList = publications
        timeCheckPresenter.subscribeToCheckTimeStamps()
    }

    /**
     * When offline, only the network dialog appears, with no toast and no logging.
     */
    override fun onPublicationsError(error: Exception) {
        binding.viewLoadingSpinner.visibility = View.GONE
        if (!isConnected()) {
            showNetDialog()
            return
        }

        Toast.makeText(context, R.string.unexpected_error_generic_text, Toast.LENGTH_LONG).show()

        EventLogger.logError(error)
    }

    /**
     * AppSettings must be updated before checkCatalogsOrderData, because that method reads
     * backendLeafletsOrderLatestUpdate.
     */
    override fun onCheckTimeStamps(timeStamps: CPTimeStamps) {
        AppSettings.backEndNewsFeedUpdateDate = timeStamps.newsfeedLatestUpdate
        AppSettings.backEndTranslationUpdateDate = timeStamps.translationsLatestUpdate
        AppSettings.backEndMBOUpdateDate = timeStamps.mostBoughOffersLatestUpdate
        AppSettings.backendSearchFiltersUpdateDate = timeStamps.algoliaSearchFiltersLatestUpdate
        AppSettings.backendLeafletsOrderLatestUpdate = timeStamps.leafletsOrderLatestUpdate
        checkCatalogsOrderData()
    }

    /**
     * Falls back to showing publications in their load order; an empty list is not shown.
     */
    override fun onCheckTimeStampsError(err: Throwable) {
        binding.viewLoadingSpinner.visibility = View.GONE
        EventLogger.logError(err)
        if (publicationList.isNotEmpty()) showPublications()
    }

    /**
     * Storing the response date as the local date lets the next checkCatalogsOrderData see the
     * order as current. Example: ids [B, A, X] with publications [A, B, C] gives [B, A]: X has no
     * match and C is dropped.
     */
    override fun onLeafletsOderResponse(response: CPLeafletsOrderResponse) {
        AppSettings.localLeafletsOrderLatestUpdate = response.leafletsOrderLatestUpdate
        if (response.leafletIds.isNotEmpty()) {
            val orderedList: List<PublicationV2> =
                response.leafletIds.mapNotNull { publicationId ->
                    publicationList.firstOrNull { publicationId == it.id }
                }
            // If no id matches, the unordered list is kept rather than showing nothing.
            if (orderedList.isNotEmpty()) {
                this.publicationList = orderedList
            }
            showPublications()
        } else {
            showPublications()
        }
    }

    override fun onLeafletsOderError(err: Throwable) {
        binding.viewLoadingSpinner.visibility = View.GONE
        EventLogger.logError(err)
        if (publicationList.isNotEmpty()) showPublications()
    }

    private fun showPublications() {
        binding.catalogList.setData(publicationList)
        binding.viewLoadingSpinner.visibility = View.GONE
        binding.catalogList.visibility = View.VISIBLE
        // Each pending request flag is cleared before it is handled, so later calls do not open
        // the publication again.
        if (AppSettings.isCatalogInDeepLink) {
            AppSettings.isCatalogInDeepLink = false
            val dlCatId = AppSettings.deepLinkCatalogID
            val pageNumber = AppSettings.deepLinkCatalogPageNumber
            val currentPublication = publicationList.firstOrNull { it.id == dlCatId }
            if (currentPublication != null) {
                // Example: with pageCount 10, pages 0 to 9 open and page 10 is ignored.
                if (pageNumber < currentPublication.pageCount) { //checking is requested pageNumber is not bigger than publication pageCount
                    //setting dataclass for Viewer
                    PublicationsDataClass.currentPublication = currentPublication
                    openDetailsListener.invoke(pageNumber)
                }
            }
        }
        if (App.isCategoryListFromGameBanner) {
            App.isCategoryListFromGameBanner = false
            val currentPublication: PublicationV2? =
                publicationList.firstOrNull { it.id == App.catalogId }
            if (currentPublication != null) {
                itemClickListener.invoke(currentPublication)
            }
        }
        // Shares App.catalogId with the list path above; if both banner flags are set, both
        // listeners fire.
        if (App.isCategoryPageFromGameBanner) {
            App.isCategoryPageFromGameBanner = false
            val categoryId = App.catalogId
            val pageNumber = App.catalogPage
            val currentPublication = publicationList.firstOrNull { it.id == categoryId }
            if (currentPublication != null) {
                if (pageNumber < currentPublication.pageCount) { //checking is requested pageNumber is not bigger than publication pageCount
                    //setting dataclass for Viewer
                    PublicationsDataClass.currentPublication = currentPublication
                    openDetailsListener.invoke(pageNumber)
                }
            }
        }
    }

    /**
     * Passes true when either date is blank or does not parse, or when the local date is strictly
     * earlier, for example one hour before the remote. It passes false only when both parse and
     * local is equal or later.
     */
    private fun checkCatalogsOrderData() {
        //check if local is older than remote
        val localDate =
            AppSettings.localLeafletsOrderLatestUpdate
        val remoteDate = AppSettings.backendLeafletsOrderLatestUpdate
        if (localDate.isBlank() || remoteDate.isBlank()) {
            leafletsOrderPresenter.loadLeafletsOrder(true)
        } else {
            val localLocalDateFromString: Date? =
                DateUtils.getDateFromString(localDate, "yyyy/MM/dd HH:mm:ss")
            val remoteLocalDateFromString: Date? =
                DateUtils.getDateFromString(remoteDate, "yyyy/MM/dd HH:mm:ss")
            if (localLocalDateFromString == null || remoteLocalDateFromString == null) {
                leafletsOrderPresenter.loadLeafletsOrder(true)
            } else {
                if (localLocalDateFromString.before(remoteLocalDateFromString))
                    leafletsOrderPresenter.loadLeafletsOrder(true)
                else
                    leafletsOrderPresenter.loadLeafletsOrder(false)
            }
        }
    }
}
