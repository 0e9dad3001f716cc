package dk.sg.cp.features.offers

import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.material.snackbar.Snackbar
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.algolia.FacetInfo
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.components.ExtendedHandler
import dk.sg.cp.data.CPProductSuggestion
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.databinding.FragmentOffersBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.customizeView
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.banners.BannerPresenterView
import dk.sg.cp.features.catalogs.CatalogView
import dk.sg.cp.features.catalogs.LeafletsOrderPresenterView
import dk.sg.cp.features.clubs.ClubsPresenterView
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresenterView
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.coupons.CouponsPresenterView
import dk.sg.cp.features.gifts.GiftcardssPresenterView
import dk.sg.cp.features.goldstamps.GoldstampsPresenterView
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.punchcards.PunchCardsPresenterView
import dk.sg.cp.features.refund.RefundNotificationPresenterView
import dk.sg.cp.features.shoppinglist.CategoriesPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenter
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.features.translation.TranslationPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import features.tt2.TT2Service
import java.util.UUID
import moxy.presenter.InjectPresenter

class OffersListFragment : BaseFragment<FragmentOffersBinding>(), OffersPresenterView, CouponsPresenterView, ShoppingListPresenterView,
    UserProfilePresenterView,
    GiftcardssPresenterView, PunchCardsPresenterView, GoldstampsPresenterView, BannerPresenterView,
    ClubsPresenterView, TimeCheckPresenterView, NewsFeedPresenterView,
    TranslationPresenterView, MembershipBarcodePresenterView, ComebackVauchersListPresenterView, CatalogView, SuggestionPresenterView,
    CategoriesPresenterView, LeafletsOrderPresenterView, RefundNotificationPresenterView {

    @InjectPresenter
    lateinit var shoppingListPresenter: ShoppingListPresenter

    private var isSearchActive = false

    private lateinit var mboProducts: List<ProductInfo>

    private fun sendLogEventHomeSearchOpen() {
        EventLogger.logFirebaseAnalyticsEventMap("view_item_list", mutableMapOf(
            "item_list_name" to "home_screen > search_results > search_result",
            "currency" to BrandingUtil.currency,
            "search_term" to "",
            "items" to arrayOf<String>()
        ))
    }

    private fun openSearchScreen() {
        // When clubs are shown, search opens only after TT2Service calls back from its tap
        // handler.
        if (BrandingUtil.isShowClubs) {
            TT2Service.onSearchTapped {
                makeSearchActive()
            }
        } else {
            makeSearchActive()
        }
    }

    private fun makeSearchActive() {
        sendLogEventHomeSearchOpen()
        isSearchActive = true
        binding.layoutSearchPart.etSearchField.requestFocus()
        binding.layoutSearchPart.etSearchField.text?.clear()
        openKeyboard(binding.layoutSearchPart.etSearchField)
        if (facets.isNotEmpty()) {
            binding.layoutSearchPart.layoutSearchFacetsFilter.setVisible(true)
            // Facet selections are reset each time search opens, so a new search starts
            // unfiltered.
            facets.filter { it.selected }.forEach { it.selected = false }
            binding.layoutSearchPart.chipsSearchFacets.addFacets(facets)
        }
        showMBOHideSuggestions()
        // Refreshes quantities and in-list flags on the most-bought products from the current
        // shopping list before showing them.
        updateProductsQuantity(mboProducts)
        binding.layoutSearchHome.setVisible(true)
    }

    private fun closeSearchScreen() {
        isSearchActive = false
        binding.layoutSearchPart.rvSearchSuggestionsList.clearItems()
        closeKeyboard(binding.layoutSearchPart.etSearchField)
        binding.layoutSearchPart.etSearchField.clearFocus()
        // Hiding is deferred 100 ms, which lets the keyboard close before the search layout
        // disappears.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.layoutSearchHome.setVisible(false)
        }, 100)

        disclaimerSnackbar?.dismiss()
        disclaimerSnackbar = null
    }

    override fun onBackPressed(): Boolean {
        closeSearchScreen()
        return true
    }

    override fun supportsBackHandling(): Boolean {
        // Back is handled here only while the search overlay is visible; onBackPressed then closes
        // it and consumes the event.
        return binding.layoutSearchHome.visibility == View.VISIBLE
    }

    override fun onSuccess(
        suggestions: MutableList<CPProductSuggestion>,
        products: MutableList<ProductInfo>,
        query: String
    ) {
        val currentSearchText = binding.layoutSearchPart.etSearchField.text.toString()
        // Results can come back after the user has typed further; a response whose query no longer
        // matches the field is stale and is dropped so older results never overwrite newer ones.
        if (currentSearchText != query) return
        binding.layoutSearchPart.layoutChipsSearchSuggestions.setVisible(currentSearchText.length >= 1)
        binding.layoutSearchPart.chipsSearchSuggestions.addSuggestions(suggestions)
        binding.layoutSearchPart.rvSearchSuggestionsList.setData(products, currentSearchText)
        updateProductsQuantity(binding.layoutSearchPart.rvSearchSuggestionsList.getItems())

        binding.layoutSearchPart.rvSearchSuggestionsList.sendLogEventHomeSearchResults()
    }

    private fun loadSearchFacetList() {
        // Facets are taken from the activity only when it is a MainActivity and already has some;
        // otherwise facets keep their current value.
        if (activity is MainActivity) {
            if ((activity as MainActivity).facets.isNotEmpty()) {
                facets = (activity as MainActivity).facets
                binding.layoutSearchPart.chipsSearchFacets.addFacets(facets)
            }
        }
    }

    fun updateSearchFacetViews(facetList: List<FacetInfo>) {
        facets = facetList
        binding.layoutSearchPart.chipsSearchFacets.addFacets(facets)
        // New facets update the chips at any time, but the filter row is made visible only while
        // the search overlay is open.
        if (binding.layoutSearchHome.visibility == View.VISIBLE) binding.layoutSearchPart.layoutSearchFacetsFilter.setVisible(true)
    }

    private lateinit var facets: List<FacetInfo>

    private lateinit var suggestionHandler: Handler

    override fun onCategoriesUpdated(list: List<CPShoppingListCategory>) {
        this.categories = list
    }

    private lateinit var categories: List<CPShoppingListCategory>

    private fun performSearch(immediately: Boolean = false) {
        if (binding.layoutSearchPart.etSearchField.text.length >= 1) binding.layoutSearchPart.ivSearchClear.setVisible(true)
        else binding.layoutSearchPart.ivSearchClear.setVisible(false)
        // With no text and no selected facet there is nothing to query, so the most-bought list is
        // shown instead and no request is made.
        if (binding.layoutSearchPart.etSearchField.text.length < 1 && (facets.isEmpty() || facets.none { it.selected })) {
            showMBOHideSuggestions()
            return
        }
        val delay = if (immediately) 1L else 500L
        // Cancels any pending search so typing only fires one request, 500 ms after the last
        // keystroke; an immediate search still goes through the handler with a 1 ms delay so it
        // also replaces a queued one.
        suggestionHandler.removeCallbacksAndMessages(null)
        suggestionHandler.postDelayed(
            {
                performAlgoliaSearch()
            },
            delay
        )
    }

    private fun performAlgoliaSearch() {
        showSuggestionsHideMBO()
        sendLogSearchEvent(binding.layoutSearchPart.etSearchField.text.toString())
        suggestionsPresenter.getSuggestions(
            binding.layoutSearchPart.etSearchField.text.toString(),
            facets.filter { it.selected })
    }

    private fun sendLogSearchEvent(text: String) {
        EventLogger.logFirebaseAnalyticsEventMap("search", mutableMapOf(
            "currency" to BrandingUtil.currency,
            "search_area" to "visual_search",
            "search_term" to text.lowercase()
        ))
    }

    private fun showMBOHideSuggestions() {
        // The most-bought list is shown only when it has products; the suggestions layout is
        // always hidden.
        if (mboProducts.isNotEmpty()) binding.layoutSearchPart.layoutSearchMBOList.setVisible(true)
        binding.layoutSearchPart.layoutSearchSuggestions.setVisible(false)
    }

    private fun showSuggestionsHideMBO() {
        binding.layoutSearchPart.layoutSearchSuggestions.setVisible(true)
        binding.layoutSearchPart.layoutSearchMBOList.setVisible(false)
    }

    override fun onShoppingListFeedUpdated(list: List<CPShoppingListItem>) {
        shoppingList = list
        // A list change can alter quantities or purchased state of the shown results, so they are
        // matched again against the new list.
        updateProductsQuantity(binding.layoutSearchPart.rvSearchSuggestionsList.getItems())
    }

    /**
     * Matches by Algolia object id when the list item has one, otherwise by item name. A checked
     * (purchased) item marks the product as purchased but does not copy its quantity or order, and
     * it does not count as existing in the list. Products with no match get a fresh random id so
     * later add and update calls have a token to key on.
     */
    private fun updateProductsQuantity(objects: List<ProductInfo>) {
        objects.forEach { product ->
            val productFromList = shoppingList.firstOrNull {
                (it.algoliaObjectId.isNotBlank() && it.algoliaObjectId == product.objectID)
                    || (it.algoliaObjectId.isBlank() && it.itemName == product.name)
            }

            product.existsInShoppingList = productFromList != null && !productFromList.checked

            if (productFromList != null) {
                if (productFromList.checked) {
                    product.presentInPurchasedSection = true
                } else {
                    product.quantity = productFromList.intQty
                    product.listOrder = productFromList.listOrder
                }
                product.id = productFromList.id
            } else {
                product.id = UUID.randomUUID().toString()
            }
        }
    }

    private lateinit var shoppingList: List<CPShoppingListItem>

    private val actionDelay: Long

    private lateinit var quantityHandler: ExtendedHandler

    private fun addProduct(product: ProductInfo) {
        val item = toShoppingListItem(product)
        closeKeyboard(binding.layoutSearchPart.etSearchField)
        // A first add (quantity 1) is sent almost at once; higher quantities wait actionDelay so
        // quick repeated taps collapse into a single amount update keyed by the item's id.
        val delay = if (item.intQty == 1) 1L else actionDelay
        quantityHandler.postDelayedWithToken({
            if (item.intQty == 1) shoppingListPresenter.addToList(item)
            else shoppingListPresenter.setItemAmount(item, item.qty, item.qtyUnit ?: "")
        }, item.notEmptyId, delay)
    }

    private fun updateQuantity(product: ProductInfo) {
        val item = toShoppingListItem(product)
        closeKeyboard(binding.layoutSearchPart.etSearchField)
        // Drops any pending change for this same item, so only the last quantity within
        // actionDelay reaches the presenter.
        quantityHandler.removeCallbacksAndMessages(item.notEmptyId)
        quantityHandler.postDelayedWithToken({
            shoppingListPresenter.setItemAmount(item, item.qty, item.qtyUnit ?: "")
        }, item.notEmptyId, actionDelay)

    }

    private fun removeProduct(product: ProductInfo) {
        closeKeyboard(binding.layoutSearchPart.etSearchField)
        val item = toShoppingListItem(product)
        // Removal is delayed under the same per-item token, so the restore snackbar appears only
        // once the removal has actually been sent.
        quantityHandler.postDelayedWithToken({
            shoppingListPresenter.removeFromList(item.id)
            showRestoreItemSnackbar(item)
        }, item.notEmptyId, actionDelay)
    }

    private fun toShoppingListItem(productInfo: ProductInfo): CPShoppingListItem {
        return CPShoppingListItem().apply {
            id = productInfo.id
            algoliaObjectId = productInfo.objectID
            itemName = productInfo.name
            qty = productInfo.quantity
            qtyUnit = productInfo.unitsOfMeasure
            // Prefers a category matched against the user's categories, then falls back to the
            // product's top-level "lvl0" category, which may be null.
            categoryId = productInfo.findMatchedCategory(categories)?.id
                ?: productInfo.categories["lvl0"] as String?
            listOrder =
                if (productInfo.listOrder > 0) productInfo.listOrder else shoppingList.size + 1
            price = productInfo.price
        }
    }

    private var disclaimerSnackbar: Snackbar? = null

    private fun showRestoreItemSnackbar(removedItem: CPShoppingListItem) {
        // Any failure while building or showing the snackbar is caught and printed, so the removal
        // itself is not affected.
        try {
            val restoreMessageTranslatedText = if (BrandingUtil.isWeblateScreen) {
                getTranslationValue("S50_ItemDeletedSnackbarText")
            } else {
                getString(R.string.S50_ItemDeletedSnackbarText)
            }

            // The item name is substituted into the translated message through String.format.
            val snackbar = Snackbar.make(binding.fragmentOffersRoot, String.format(restoreMessageTranslatedText, removedItem.itemName), Snackbar.LENGTH_LONG)
            snackbar.customizeView(
                if (BrandingUtil.isWeblateScreen) {
                    getTranslationValue("S50_ItemDeletedSnackbarUndoTitle")
                } else {
                    getString(R.string.S50_ItemDeletedSnackbarUndoTitle)
                },
                okAction = {
                    snackbar.dismiss()
                    shoppingListPresenter.addToList(removedItem)
                })
            snackbar.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
