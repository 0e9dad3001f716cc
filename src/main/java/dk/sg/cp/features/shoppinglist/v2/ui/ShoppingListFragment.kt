/*
 * Runs the shopping list screen and its product search mode, backed by three Moxy presenters that
 * report back through the view callbacks at the bottom of the class. The list feed comes in
 * through onShoppingListFeedUpdated, which fills the list, starts product lookups by object id and
 * refreshes the quantity and purchased flags on search results. Typed text goes through the text
 * watcher and performSearch. After a debounce on suggestionHandler, performAlgoliaSearch asks for
 * suggestions, and onSuccess drops any reply whose query no longer matches the field. Quantity
 * changes from all three lists go through quantityHandler with the item id as token and are
 * delivered to shoppingListPresenter after a short delay.
 */
package dk.sg.cp.features.shoppinglist.v2.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.algolia.FacetInfo
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.components.DisableableAppBarLayoutBehavior
import dk.sg.cp.components.ExtendedHandler
import dk.sg.cp.components.UpperTextSpan
import dk.sg.cp.data.CPProductSuggestion
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.data.CPStorePickerStore
import dk.sg.cp.databinding.FragmentShoppingListV2Binding
import dk.sg.cp.ext.asCurrencyWithSeparatorDashed
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.customizeView
import dk.sg.cp.extensions.customizeViewWithIconSupported
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setFormattedTranslation
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.login.ui.CPLoginScreen
import dk.sg.cp.features.offers.ui.SignupShoppingListBottomSheetDialogFragment
import dk.sg.cp.features.shoppinglist.CategoriesPresenter
import dk.sg.cp.features.shoppinglist.CategoriesPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenter
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.ui.ProductOffersFragmentBtm
import dk.sg.cp.features.shoppinglist.ui.ShoppingListDeleteDialog
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionsPresenter
import dk.sg.cp.features.shoppinglist.v2.ui.widgets.ShoppingListRerankBottomFragment
import dk.sg.cp.features.shoppinglist.v2.ui.widgets.ShoppingListSortingBottomFragment
import dk.sg.cp.features.stores.ui.CPStoresListActivity
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.KeyboardHeightProvider
import dk.sg.cp.helpers.PriceFormatter
import dk.sg.cp.helpers.tt2.TT2DataClass
import features.tt2.TT2Service
import java.util.UUID
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onEditorAction
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.textResource

/**
 * Implements three presenter view interfaces, so all list, suggestion and category results arrive
 * on this fragment. The fragment state (facets, MBO products, categories, flags) is shared between
 * those callbacks and the UI handlers set up in initHandlers.
 */
class ShoppingListFragment : BaseFragment<FragmentShoppingListV2Binding>(FragmentShoppingListV2Binding::inflate),
    SuggestionPresenterView, ShoppingListPresenterView,
    CategoriesPresenterView {

    /**
     * Injected by Moxy. Its results arrive through onSuccess, onSearchByIds and onError.
     */
    @InjectPresenter
    lateinit var suggestionsPresenter: SuggestionsPresenter

    /**
     * Injected by Moxy. It owns the list feed that was connected in reconnectShoppingListFeed, and
     * every add, remove, amount and status change ends up here.
     */
    @InjectPresenter
    lateinit var shoppingListPresenter: ShoppingListPresenter

    /**
     * Injected by Moxy. Its categories are stored by onCategoriesUpdated and used by
     * toShoppingListItem to pick a category for new items.
     */
    @InjectPresenter
    lateinit var categoriesPresenter: CategoriesPresenter

    /**
     * Callbacks assigned by the host. Each defaults to a no-op, so invoking one before the host
     * sets it does nothing.
     */
    var onLaunchShareList:() -> Unit = { }
    var onImageClick: (String) -> Unit = { }
    var onProductLocation: (ProductInfo) -> Unit = { }
    /**
     * Set in onCreate and cleared by the first non-empty feed update. The free-text offers lookup
     * in onShoppingListFeedUpdated therefore runs at most once per fragment creation.
     */
    private var shouldCallProductAPI = false

    /**
     * Debounces searches: performSearch clears every pending callback before it posts a new one,
     * so only the latest request runs.
     */
    private val suggestionHandler = Handler()
    /**
     * Carries delayed quantity, add and remove work. Each post is tagged with the item's
     * notEmptyId, so updateQuantity can cancel earlier work for the same item.
     */
    private val quantityHandler = ExtendedHandler()
    /**
     * Delay in milliseconds before quantity updates and removals are sent to the presenter. Adds
     * use it only when the quantity is not 1.
     */
    private val actionDelay = 200L
    /**
     * Updated by the scroll listener. While true, entering or leaving search leaves the app bar's
     * expanded state as it is.
     */
    private var navBarHidden = false
    /**
     * Holds the one disclaimer snackbar currently shown. The keyboard listener and
     * removeCoverLayout dismiss it and null it out.
     */
    private var disclaimerSnackbar: Snackbar? = null
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Set when a new store is picked in onActivityResult. onSearchByIds consumes it once, on the
     * next product reply.
     */
    private var forceReloadItems = false

    /**
     * Attached in makeSearchActive. Code that sets or clears the field itself detaches it first,
     * so that programmatic text does not start a debounced search.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            performSearch()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Selection is stored on the FacetInfo objects themselves: searchDefaultState clears the flags
     * in place, and searches send only the selected entries.
     */
    private var facets = listOf<FacetInfo>()
    private var mboProducts = listOf<ProductInfo>()
    private var categories = listOf<CPShoppingListCategory>()

    /**
     * Marks the fragment as handling bottom navigation and arms the one-time offers lookup for
     * this instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportsHandleBottomNavigation = true

        shouldCallProductAPI = true
    }

    /**
     * Order: keep the screen on, connect the feed, wire the UI in configure, then fill facets and
     * MBO products from the host's cached copies. configure also puts the search bar into its
     * closed state before the caches are applied.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        reconnectShoppingListFeed()
        configure()
        loadSearchFacetList()
        loadMBOList()

        binding.chipsSearchFacets.changeItemListName("algolia_facet_shopping_list")

        // The provider reports keyboard height changes to keyboardListener. onResume and onPause
        // forward to it.
        keyboardHeightProvider = KeyboardHeightProvider(requireActivity())
            .apply {
                addKeyboardListener(keyboardListener)
            }
    }

    /**
     * Consumes the shared reload flag before notifying both adapters, so each request redraws the
     * lists only once.
     */
    override fun onResume() {
        super.onResume()
        keyboardHeightProvider?.onResume()

        // Refresh the product lists when a reload was requested
        if(TT2DataClass.shouldReloadList) {
            TT2DataClass.shouldReloadList = false
            binding.layoutShoppingMBOContainer.rvSearchMBOList.adapter.notifyDataSetChanged()
            binding.layoutShoppingListSuggestionsContainer.suggestionsList.adapter.notifyDataSetChanged()
        }
    }

    override fun onPause() {
        super.onPause()
        keyboardHeightProvider?.onPause()
    }

    /**
     * A getter, so every access builds a new listener. Only onViewCreated reads it. Each height
     * change removes any disclaimer, and one is shown again only while suggestions or the cover
     * are visible. A positive height means the keyboard is up and the snackbar is raised above it.
     */
    private val keyboardListener get() = object : KeyboardHeightProvider.KeyboardListener {
        override fun onHeightChanged(height: Int) {
            disclaimerSnackbar?.dismiss()
            disclaimerSnackbar = null
            val isKeyboardPresented = height > 0
            if (binding.layoutShoppingListSuggestionsContainer.suggestionsContainer.isVisible ||
                binding.layoutShoppingListCover.shoppingListCover.isVisible
            ) {
                if (isKeyboardPresented) {
                    updateDisclaimerState(true, height)
                } else {
                    updateDisclaimerState()
                }
            }
        }
    }

    /**
     * Seeds the facet chips from MainActivity when that host already holds a non-empty facet list,
     * then installs the chip change handler.
     */
    private fun loadSearchFacetList() {

        activity?.let {
            if (it is MainActivity) {
                if (it.facets.isNotEmpty()) {
                    facets =  it.facets
                    binding.chipsSearchFacets.addFacets(facets)

                }
            }
        }

        // On a chip change: if any facet is selected, search at once. Otherwise, text shorter than
        // MIN_SEARCH_STRING (an empty field) brings back the MBO section, while existing text such
        // as "mi" is searched again without the facet filter.
        binding.chipsSearchFacets.onChange = {

            facets = it
            binding.chipsSearchFacets.addFacets(facets)

            when (facets.any { it.selected }) {
                true -> performSearch(true)
                else -> {
                    if(binding.layoutShoppingListSearchbar.searchField.text.length < MIN_SEARCH_STRING) {
                        binding.layoutShoppingMBOContainer.layoutSearchMBO.setVisible(true)
                    } else
                        performSearch(true)
                }
            }
        }
    }

    /**
     * Public entry for a new facet list: replaces the stored facets, redraws the chips and shows
     * the filter bar.
     */
    fun updateSearchFacetViews(facetList : List<FacetInfo>){
        facets =  facetList
        binding.chipsSearchFacets.addFacets(facets)
        binding.layoutSearchFacetsFilter.setVisible(true)
    }

    /**
     * Marks each product with its shopping list state before handing the list to the recycler, so
     * rows show current quantities and purchased flags.
     */
    fun onMBOProductInfo(products: List<ProductInfo>) {
        mboProducts = products
        binding.layoutShoppingMBOContainer.tvSearchMBOTitle.setSimpleTranslation("S190_Title_MostBoughtOffers")
        updateProductsQuantity(mboProducts)
        binding.layoutShoppingMBOContainer.rvSearchMBOList.setData(mboProducts)
    }

    /**
     * Uses the host's cached MBO products when there are any, then wires the MBO list callbacks.
     * These match the suggestion list callbacks, minus the cursor restore.
     */
    private fun loadMBOList() {
        activity?.let {
            if (it is MainActivity) {
                if (it.mboProducts.isNotEmpty()) {
                    mboProducts =  it.mboProducts
                    onMBOProductInfo(mboProducts)
                }
            }
        }

        // Hides the keyboard on drag. Returning false lets the recycler still scroll, and failures
        // while closing the keyboard are only printed.
        binding.layoutShoppingMBOContainer.rvSearchMBOList.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                try {
                    closeKeyboard(binding.layoutShoppingListSearchbar.searchField)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            false
        }

        // A product already in the purchased section with a known id is first removed from the
        // list. Adding then goes through the increase path with quantity 1, which creates a fresh
        // unchecked entry.
        binding.layoutShoppingMBOContainer.rvSearchMBOList.onProductAdd = {
            if (it.presentInPurchasedSection && !it.id.isBlank()) {
                shoppingListPresenter.removeFromList(it.id)
            }
            binding.layoutShoppingMBOContainer.rvSearchMBOList.onProductIncrease?.invoke(it, 1)
        }

        binding.layoutShoppingMBOContainer.rvSearchMBOList.onProductLocation = {
            onProductLocation(it)
        }

        binding.layoutShoppingMBOContainer.rvSearchMBOList.onProductTap = {
            closeKeyboard(binding.layoutShoppingListSearchbar.searchField)
        }

        // qty is the new count. 1 means a first add, which adds the item and logs an add event.
        // Higher counts, such as 3, only update the amount.
        binding.layoutShoppingMBOContainer.rvSearchMBOList.onProductIncrease = { product, qty ->
            if (qty > 1) updateQuantity(product)
            else {
                addProduct(product)
                suggestionsPresenter.sendAddEvent(product)
            }
        }
        // Dropping to 0 removes the item and offers undo. Any count above 0 updates the amount.
        binding.layoutShoppingMBOContainer.rvSearchMBOList.onProductDecrease = { product, qty ->
            if (qty > 0) updateQuantity(product)
            else removeProduct(product)
        }
    }

    /**
     * Called from onViewCreated and again after a store change. The flag passed in comes from the
     * branding settings.
     */
    fun reconnectShoppingListFeed() {
        shoppingListPresenter.connectShoppingListFeed(BrandingUtil.isNewShoppingListSupported)
    }

    /**
     * Back is handled by this fragment only while the opened search bar is visible. onBackPressed
     * then closes search through the close button's handler.
     */
    override fun supportsBackHandling() = isSearchActive()

    override fun onBackPressed(): Boolean {
        binding.layoutShoppingListSearchbar.btnClose.performClick()

        return true
    }

    /**
     * Reselecting the shopping list tab scrolls to the top. If suggestions or the cover are
     * showing, it also closes search and consumes the event. Any other menu item clears the search
     * field, which runs performSearch if the watcher is attached.
     */
    override fun onMenuItemClicked(menuId: Int): Boolean {
        if (menuId == R.id.menu_navigation_shoppinglist) {
            if (binding.shoppingList.getItems().isNotEmpty()) binding.shoppingList.scrollToPosition(0)

            if (binding.layoutShoppingListSuggestionsContainer.suggestionsContainer.isVisible) {
                binding.layoutShoppingListSearchbar.btnClose.performClick()
                return true
            }

            if (binding.layoutShoppingListCover.shoppingListCover.isVisible) {
                binding.layoutShoppingListSearchbar.btnClose.performClick()
                return true
            }

        } else {
            binding.layoutShoppingListSearchbar.searchField.text?.clear()
        }
        return super.onMenuItemClicked(menuId)
    }

    override fun getDarkStatusBarBgColor(ctx: Context) =
        ResourcesCompat.getColor(
            resources,
            R.color.sh_list_shared_status_bar_bg,
            null
        )

    /**
     * Unless the language picker is shown, returns the window's current system UI flags with
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR masked out. With no window it returns 0.
     */
    override fun getLightStatusBarTextColor(): Int {
        return if (BrandingUtil.isShowLangPicker) {
            super.getLightStatusBarTextColor()
        } else {
            activity?.window?.decorView?.systemUiVisibility?.and(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            ) ?: 0
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // CP_REQ_CODE_SH_LIST is the request code used when opening the store picker from the
        // sorting sheet.
        if (requestCode == CPStoresListActivity.CP_REQ_CODE_SH_LIST && resultCode == Activity.RESULT_OK) {
            (data?.getSerializableExtra("STORE"))?.let {
                // The extra is cast to CPStorePickerStore and saved as the list's store.
                // forceReloadItems is set before reconnecting, so the next product reply replaces
                // the list's product data.
                AppSettings.defaultShoppingListStore = it as CPStorePickerStore
                forceReloadItems = true
                reconnectShoppingListFeed()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * setupTopToolbar and the scroll listener always run. Without a context, everything after the
     * context check is skipped, including handler wiring and the initial closed search state.
     */
    private fun configure() {
        setupTopToolbar()
        binding.shoppingList.applyFloatingHeaderToRecycleView()

        val ctx = context ?: return

        // The flag is saved before the dialog opens, so onboarding appears only on the first
        // visit.
        if (!AppSettings.shoppingListOnboardingShown) {
            AppSettings.shoppingListOnboardingShown = true
            showOnboarding(ctx)
        }

        searchDefaultState()
        initHandlers()
        if (BrandingUtil.isWeblateScreen) {
            binding.layoutShoppingListEmptyState.TvMessage1.setSimpleTranslation("S50b_Message_1")
            binding.layoutShoppingListEmptyState.TvMessage2.setSimpleTranslation("S50b_Message_2")
        }
        EventLogger.logFBEvent("fb_mobile_content_view", mutableMapOf("ContentID" to "Shopping_list"))
        EventLogger.logStellarEvent("ShoppingListViewed", null, true)
        EventLogger.logEmarsysEvent("shoppingListViewed")

        //set shopping store list default
        if (BrandingUtil.isAnimationSupported) {
            // When this branding flag is on, any default store whose id is not "1651"
            // (case-insensitive) is replaced with the app's default store.
            if (!AppSettings.defaultShoppingListStore.storeId.equals("1651", true)) {
                AppSettings.defaultShoppingListStore = AppSettings.DEFAULT_SHOPPING_LIST_STORE
            }
        }

        testNet()

        binding.layoutShoppingListSuggestionsContainer.suggestionsList.changeItemListName("shopping_list > search_results > search_result")

    }

    /**
     * Wires every UI callback: suggestion chips and results, shopping list rows, the nav bar
     * buttons and the search bar controls.
     */
    private fun initHandlers() {

        // A chip tap writes the chip's name into the field with the watcher detached, which avoids
        // a delayed search. It then moves the cursor to the end and searches at once.
        binding.layoutShoppingListSuggestionsContainer.layoutSuggestions.searchSuggestions.onSuggestionChipTap = {
            binding.layoutShoppingListSearchbar.searchField.removeTextChangedListener(textWatcher)
            binding.layoutShoppingListSearchbar.searchField.setText(it.name)
            binding.layoutShoppingListSearchbar.searchField.addTextChangedListener(textWatcher)

            binding.layoutShoppingListSearchbar.searchField.run {
                setSelection(length())
            }

            performSearch(true)
        }

        // Unlike the MBO list, the suggestions list closes the keyboard as soon as a touch goes
        // down, not only on drag. Returning false keeps normal touch handling.
        binding.layoutShoppingListSuggestionsContainer.suggestionsList.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                try {
                    closeKeyboard(binding.layoutShoppingListSearchbar.searchField)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            false
        }

        // Same quantity rules as the MBO list. Afterwards the cursor goes back to the end of the
        // search text.
        binding.layoutShoppingListSuggestionsContainer.suggestionsList.onProductIncrease = { product, qty ->
            if (qty > 1) updateQuantity(product)
            else {
                addProduct(product)
                suggestionsPresenter.sendAddEvent(product)
            }

            binding.layoutShoppingListSearchbar.searchField.run {
                setSelection(length())
            }
        }

        // Clears a purchased entry first, then adds through the increase handler with quantity 1.
        binding.layoutShoppingListSuggestionsContainer.suggestionsList.onProductAdd = {
            if (it.presentInPurchasedSection && !it.id.isBlank()) {
                shoppingListPresenter.removeFromList(it.id)
            }
            binding.layoutShoppingListSuggestionsContainer.suggestionsList.onProductIncrease?.invoke(it, 1)

            binding.layoutShoppingListSearchbar.searchField.run {
                setSelection(length())
            }
        }

        binding.layoutShoppingListSuggestionsContainer.suggestionsList.onProductLocation = {
            onProductLocation(it)
        }

        binding.layoutShoppingListSuggestionsContainer.suggestionsList.onProductTap = {
            closeKeyboard(binding.layoutShoppingListSearchbar.searchField)
        }

        binding.layoutShoppingListSuggestionsContainer.suggestionsList.onProductDecrease = { product, qty ->
            if (qty > 0) updateQuantity(product)
            else removeProduct(product)

            binding.layoutShoppingListSearchbar.searchField.run {
                setSelection(length())
            }
        }

        // item.qty is a Float, so a value such as 1.5 counts as an update rather than a first add.
        binding.shoppingList.onProductIncrease = { item ->
            if (item.qty > 1) updateQuantity(item)
            else addProduct(item)
        }
        binding.shoppingList.onProductDecrease = { item ->
            if (item.qty > 0) updateQuantity(item)
            else removeProduct(item)
        }
        // Checking or unchecking a row is sent straight to the presenter. The row is redrawn when
        // onItemStatusChanged comes back.
        binding.shoppingList.onShoppingItemStatusChanged = { item, checked ->
            shoppingListPresenter.setItemStatus(item.id, checked)
        }
        binding.shoppingList.onRestorePurchasedItems = {
            shoppingListPresenter.restorePurchasedItems()
        }
        // Removes at once, with no delay, and shows an undo snackbar that re-adds the same item.
        binding.shoppingList.onShoppingItemDelete = { item ->
            shoppingListPresenter.removeFromList(item.id)
            showRestoreItemSnackbar(item)
        }
        binding.shoppingList.onSortingChanged = { items ->
            shoppingListPresenter.updateItemsOrder(items)
        }
        // Totals are shown only when the list flag and the user setting are both true. The bar's
        // visibility is set at the end whatever the outcome.
        binding.shoppingList.onComputeTotals = { cost, discount, skipIfEmptySection ->
            var shouldShowTotals = skipIfEmptySection && AppSettings.shoppingListIncludeTotals
            if (shouldShowTotals) {
                if (BrandingUtil.isWeblateScreen) {
                    binding.layoutShoppingListTotals.tvTotal.setSimpleTranslation("S50d_Total")
                }
                PriceFormatter().formatTotalPrice(binding.layoutShoppingListTotals.totalSum, cost)
                Log.d("TAG", "Total Price Text: ${binding.layoutShoppingListTotals.totalSum.text}")

                // The discount view can be a single TextView or a container with separate label
                // and value views. Both forms are handled.
                when (val discountLayout = binding.layoutShoppingListTotals.root.findViewById<View?>(R.id.totalDiscount)) {
                    is TextView -> {
                        discountLayout.setVisible(discount > 0)
                        PriceFormatter().formatDiscount(discountLayout, discount)
                    }
                    else -> {
                        val label = discountLayout?.findViewById<TextView?>(R.id.discountLabel)
                        val value = discountLayout?.findViewById<TextView?>(R.id.discountValue)
                        if (discount > 0) {
                            if (BrandingUtil.isWeblateScreen) {
                                label?.setFormattedTranslation("S50f_Discount", "")
                            } else {
                                label?.text = String.format(getString(R.string.S50f_Discount), "")
                            }

                            // discount is divided by 100 before formatting, so 1250 becomes 12.5.
                            value.let { it?.text = (discount / 100f).asCurrencyWithSeparatorDashed() }
                        } else {
                            discountLayout!!.visibility = View.GONE
                            label?.visibility = View.GONE
                            value?.visibility = View.GONE
                        }
                    }
                }
            }
            binding.layoutShoppingListTotals.totalBar.setVisible(shouldShowTotals)
        }
        // A missing category is sent as an empty string.
        binding.shoppingList.onShoppingItemCategoryChange = { item ->
            shoppingListPresenter.setItemCategory(item.id, item.categoryId ?: "")
        }

        // Opens the offers sheet for the item. Choosing an offer renames the item to the offer's
        // title, or "n/a" when there is none.
        binding.shoppingList.onOfferClick = { item ->
            val offerFragment = ProductOffersFragmentBtm.newInstance(item).apply {
                onOfferSelected = {
                    shoppingListPresenter.setItemName(item, it.title ?: "n/a")
                }
            }
            if (fragmentManager != null) offerFragment.show(requireFragmentManager(), "ProductOffersFragmentBtm")
        }


        binding.shoppingList.onImageClick = { item ->
            onImageClick(item)
        }

        // An empty list only shows a toast. Otherwise the delete dialog decides between clearing
        // everything and clearing purchased items.
        binding.layoutShoppingListNavbar.btnDelete.onClick {
            if (binding.shoppingList.getItems().isEmpty()) {
                App.toast(getTranslationValue("S50_Nothing_to_delete"))
            } else showDeleteDialog()
        }

        // The sheet is shown before its callbacks are set. Each callback refreshes one part of the
        // list: sorting, display mode, totals, or categories after the rerank sheet is dismissed.
        binding.layoutShoppingListNavbar.btnSort.onClick {
            val fm = fragmentManager ?: return@onClick
            ShoppingListSortingBottomFragment().also {
                it.showNow(fm, null)
                it.onChange = {
                    binding.shoppingList.sortingChanged()
                }
                it.onDisplayModeChanged = {
                    binding.shoppingList.displayModeChanged()
                }
                it.onEstimatedTotalVisibilityChanged = {
                    binding.shoppingList.updateTotals()
                }
                it.onRerankClick = {
                    ShoppingListRerankBottomFragment().let { rerankSheet ->
                        rerankSheet.showNow(fm, null)
                        rerankSheet.onDismissListener = Runnable {
                            binding.shoppingList.updateCategories()
                        }
                    }
                }

                // Opens the store picker with the shopping list request code. The chosen store is
                // applied in onActivityResult.
                it.onChangeStore = {
                    val intent = Intent(context, CPStoresListActivity::class.java)
                    intent.putExtra("FROM_SH_LIST", true)
                    startActivityForResult(intent, CPStoresListActivity.CP_REQ_CODE_SH_LIST)
                }
            }
        }

        // Sharing is passed to the host only for logged-in users. Other users get the signup
        // sheet.
        binding.layoutShoppingListNavbar.btnShare.onClick {
            if (AppSettings.isLoggedIn) onLaunchShareList.invoke()
            else showSignupSheet()
        }

        binding.layoutShoppingListSearchbar.btnClickable.onClick {
            searchActiveState()
        }

        // The keyboard's search action skips the debounce, hides the keyboard and drops focus from
        // the field.
        binding.layoutShoppingListSearchbar.searchField.onEditorAction { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    performSearch(true)
                    closeKeyboard(binding.layoutShoppingListSearchbar.searchField)
                    binding.layoutShoppingListSearchbar.searchField.clearFocus()
                }
            }
        }

        binding.layoutShoppingListSearchbar.btnClose.onClick {
            searchDefaultState()
        }

        // Clears the text, keeps the field focused and reopens the keyboard. With a facet still
        // selected it searches on facets alone, because performSearch accepts empty text when a
        // facet is selected. Otherwise it shows the MBO section if products are loaded.
        binding.layoutShoppingListSearchbar.btnClear.onClick {
            binding.layoutShoppingListSearchbar.btnClear.setVisible(false)
            resetSearch(true)
            binding.layoutShoppingListSearchbar.searchField.requestFocus()
            openKeyboard(binding.layoutShoppingListSearchbar.searchField)

            when (facets.any { it.selected }) {
                true -> performSearch(true)
                else -> {
                    if(mboProducts.isNotEmpty()) {
                        binding.layoutShoppingMBOContainer.layoutSearchMBO.setVisible(true)
                    }
                }
            }
        }

        // Tapping the dim cover outside the results closes search.
        binding.layoutShoppingListCover.shoppingListCover.onClick {
            searchDefaultState()
        }
    }

    /**
     * The message is formatted with the item's name, and undo re-adds the same item object. Any
     * exception while building or showing the snackbar is printed and ignored.
     */
    private fun showRestoreItemSnackbar(shoppingListItem: CPShoppingListItem) {
        try {
            val text = if(BrandingUtil.isWeblateScreen)
                getTranslationValue("S50_ItemDeletedSnackbarText")
            else
                getString(R.string.S50_ItemDeletedSnackbarText)
            val snackbar = Snackbar.make(
                binding.listContainer,
                String.format(text, shoppingListItem.itemName),
                Snackbar.LENGTH_LONG
            )

            val snackBarUndoText = if(BrandingUtil.isWeblateScreen)
                getTranslationValue("S50_ItemDeletedSnackbarUndoTitle")
            else
                getString(R.string.S50_ItemDeletedSnackbarUndoTitle)
            snackbar.customizeView(snackBarUndoText) {
                snackbar.dismiss()
                shoppingListPresenter.addToList(shoppingListItem)
            }
            snackbar.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Has an effect only when the app bar's behavior is a DisableableAppBarLayoutBehavior. Search
     * turns scrolling off and the closed state turns it back on.
     */
    private fun changeToolbarScrollState(isEnabled: Boolean) {
        (binding.appbarLayout.layoutParams as CoordinatorLayout.LayoutParams).let { lp ->
            (lp.behavior as? DisableableAppBarLayoutBehavior)?.setEnabled(isEnabled)
        }
    }

    /**
     * Full-screen onboarding that cannot be cancelled. Continue shows the second step first and
     * dismisses this dialog 100 ms later, so the second dialog is already up when the first one
     * closes.
     */
    private fun showOnboarding(ctx: Context): Dialog {
        val dialog = Dialog(ctx, R.style.fullScreenDialogStyle)

        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_shopping_list_onboarding)

        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        dialog.show()

        val tvDialogTitle = dialog.findViewById<TextView>(R.id.tvDialogTitle)
        val tvDialogMessage = dialog.findViewById<TextView>(R.id.tvDialogMessage)
        val tvFooterTitle = dialog.findViewById<TextView>(R.id.tvFooterTitle)
        val tvBtnContinue = dialog.findViewById<TextView>(R.id.btnContinue)

        tvBtnContinue?.onClick {
            showOnboardingSecondStep(ctx)
            binding.container.postDelayed({ dialog.dismiss() }, 100)
        }

        if (BrandingUtil.isWeblateScreen) {
            tvDialogTitle?.setSimpleTranslation("S58_Title")
            tvDialogMessage?.setSimpleTranslation("S58_Message")
            tvFooterTitle?.setSimpleTranslation("S58_Footer")
            tvBtnContinue?.setSimpleTranslation("S58_Btn")
        }
        return dialog
    }

    /**
     * Second onboarding dialog. Its button only dismisses it.
     */
    private fun showOnboardingSecondStep(ctx: Context): Dialog {
        val dialog = Dialog(ctx, R.style.fullScreenDialogStyle)

        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_shopping_list_onboarding_second_step)

        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        dialog.show()

        val tvDialogTitle = dialog.findViewById<TextView>(R.id.tvDialogTitle)
        val tvDialogMessage = dialog.findViewById<TextView>(R.id.tvDialogMessage)
        val tvFooterTitle = dialog.findViewById<TextView>(R.id.tvFooterTitle)
        val tvBtnContinue = dialog.findViewById<TextView>(R.id.btnContinue)

        tvBtnContinue?.onClick {
            dialog.dismiss()
        }

        if (BrandingUtil.isWeblateScreen) {
            tvDialogTitle?.setSimpleTranslation("S58b_Title")
            tvDialogMessage?.setSimpleTranslation("S58b_Message")
            tvFooterTitle?.setSimpleTranslation("S58b_Footer")
            tvBtnContinue?.setSimpleTranslation("S58b_Btn")
        }
        return dialog
    }

    /**
     * Closed search state. It hides the filter, MBO and suggestions views, clears all facet
     * selections in place and empties the field with the watcher detached. It disables the field
     * so taps reach btnClickable, resets the hint, hides the keyboard, removes the cover and
     * disclaimer, and lets the toolbar scroll again.
     */
    private fun searchDefaultState() {
        binding.layoutSearchFacetsFilter.setVisible(false)
        binding.layoutShoppingListSearchbar.layoutSearchClosed.setVisible(true)
        binding.layoutShoppingListSearchbar.layoutSearchOpened.setVisible(false)
        binding.layoutShoppingMBOContainer.layoutSearchMBO.setVisible(false)
        binding.layoutShoppingListSuggestionsContainer.suggestionsContainer.setVisible(false)
        facets.filter { it.selected }.forEach {
            it.selected  = false
        }
        binding.chipsSearchFacets.addFacets(facets)
        resetSearch(true)
        binding.layoutShoppingListSearchbar.searchField.isEnabled = false
        if(BrandingUtil.isWeblateScreen) {
            val txtHint = getTranslationValue("S50_Search_Message")
            binding.layoutShoppingListSearchbar.searchField.hint = txtHint
            binding.layoutShoppingListSearchbar.tvSearchField.text = txtHint
        } else {
            binding.layoutShoppingListSearchbar.searchField.hint = getString(R.string.S50_Search_Message)
            binding.layoutShoppingListSearchbar.tvSearchField.text = getString(R.string.S50_Search_Message)
        }
        if (!navBarHidden) binding.appbarLayout.setExpanded(true, true)

        binding.layoutShoppingListSearchbar.btnClickable.visibility = View.VISIBLE
        closeKeyboard(binding.layoutShoppingListSearchbar.searchField)
        removeCoverLayout()
        changeToolbarScrollState(true)
    }

    /**
     * With the clubs flag on, search opens only when TT2Service.onSearchTapped calls back.
     * Otherwise it opens at once.
     */
    private fun searchActiveState() {
        if (BrandingUtil.isShowClubs) {
            TT2Service.onSearchTapped {
                makeSearchActive()
            }
        } else makeSearchActive()
    }

    /**
     * Opened search state. It shows the filter and opened bar, shows MBO products if loaded,
     * enables and focuses the field, opens the keyboard and attaches the text watcher. It
     * collapses the app bar unless the list has scrolled it away, then shows the cover and locks
     * toolbar scrolling.
     */
    private fun makeSearchActive() {
        binding.layoutSearchFacetsFilter.setVisible(true)
        binding.layoutShoppingListSearchbar.layoutSearchClosed.setVisible(false)
        binding.layoutShoppingListSearchbar.layoutSearchOpened.setVisible(true)

        if (mboProducts.isNotEmpty())
            binding.layoutShoppingMBOContainer.layoutSearchMBO.setVisible(true)
        binding.layoutShoppingListSuggestionsContainer.suggestionsContainer.setVisible(false)
        binding.layoutShoppingListSearchbar.btnClickable.visibility = View.GONE
        binding.layoutShoppingListSearchbar.searchField.isEnabled = true
        binding.layoutShoppingListSearchbar.searchField.requestFocus()
        openKeyboard(binding.layoutShoppingListSearchbar.searchField)
        binding.layoutShoppingListSearchbar.searchField.addTextChangedListener(textWatcher)
        if (!navBarHidden) binding.appbarLayout.setExpanded(false, true)
        if(BrandingUtil.isWeblateScreen) {
            binding.layoutShoppingListSearchbar.btnClose.setSimpleTranslation("S50_Close")
        }
        showCoverLayout()

        changeToolbarScrollState(false)
    }

    /**
     * The clear button shows whenever there is text. Empty text with no selected facet resets the
     * results and stops. Otherwise any pending search is cancelled and a new one is posted after
     * 500 ms when typing, or 1 ms when immediate. Typing "m", "i", "l" quickly therefore runs a
     * single search, 500 ms after the last key.
     */
    private fun performSearch(immediately: Boolean = false) {

        if (binding.layoutShoppingListSearchbar.searchField.text.length >= 1) binding.layoutShoppingListSearchbar.btnClear.setVisible(true)
        else binding.layoutShoppingListSearchbar.btnClear.setVisible(false)

        if (binding.layoutShoppingListSearchbar.searchField.text.length < 1 && !(facets.any { it.selected })) {
            resetSearch()
            return
        }

        val wait = if (immediately) 1L else 500L
        suggestionHandler.removeCallbacksAndMessages(null)
        suggestionHandler.postDelayed({
            performAlgoliaSearch()
        }, wait)
    }

    /**
     * Called from configure and from every feed update, so the icons, title and status bar text
     * follow whether the list is shared. Without a count argument, updateSubscribersCount leaves
     * the counter as it is.
     */
    private fun setupTopToolbar() {
        if (alreadyShared()) {
            lightStatusBarText = true
            binding.layoutShoppingListNavbar.btnSort.imageResource = R.drawable.ic_sort_inverse
            binding.layoutShoppingListNavbar.btnDelete.imageResource =
                R.drawable.ic_delete_inverse
            binding.layoutShoppingListNavbar.btnShare.imageResource = R.drawable.ic_share_inverse
            if(BrandingUtil.isWeblateScreen) binding.layoutShoppingListNavbar.viewAppBarTitle.setSimpleTranslation("S54_Header_Text") else binding.layoutShoppingListNavbar.viewAppBarTitle.textResource =
                R.string.S53c_Shared_List
            binding.layoutShoppingListNavbar.iconShare.visibility = View.VISIBLE
            updateSubscribersCount()
        } else {
            lightStatusBarText = false
            binding.layoutShoppingListNavbar.btnSort.imageResource = R.drawable.ic_sort
            binding.layoutShoppingListNavbar.btnDelete.imageResource = R.drawable.ic_delete
            binding.layoutShoppingListNavbar.btnShare.imageResource = R.drawable.ic_share
            if(BrandingUtil.isWeblateScreen) binding.layoutShoppingListNavbar.viewAppBarTitle.setSimpleTranslation("S50_BigTitle")  else binding.layoutShoppingListNavbar.viewAppBarTitle.textResource =
                R.string.S50_BigTitle
            binding.layoutShoppingListNavbar.iconShare.visibility = View.GONE
            binding.layoutShoppingListNavbar.iconCounter.visibility = View.GONE
        }
        setupToolbarColor()
    }

    /**
     * The clubs flag is checked before the animation flag. Otherwise the primary background color
     * is used.
     */
    override fun getLightStatusBarBgColor(ctx: Context): Int = when {
        BrandingUtil.isShowClubs -> ContextCompat.getColor(ctx, R.color.home_appbar_header_color)
        BrandingUtil.isAnimationSupported -> ContextCompat.getColor(ctx, R.color.home_profile_container_bg_color)
        else -> ContextCompat.getColor(ctx, R.color.bg_primary)
    }

    /**
     * The default of -1 means "no count yet" and changes nothing. 0 hides the counter. A positive
     * count such as 12 shows "12", with UpperTextSpan applied to its first character only.
     */
    private fun updateSubscribersCount(count: Int = -1) {
        if (alreadyShared() && count >= 0) {
            if (count <= 0) binding.layoutShoppingListNavbar.iconCounter.visibility = View.GONE
            else {
                binding.layoutShoppingListNavbar.iconCounter.visibility = View.VISIBLE
                val text = count.toString()
                val ss = SpannableString(text).apply {
                    setSpan(UpperTextSpan(text, 2.5f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                binding.layoutShoppingListNavbar.iconCounter.text = ss
            }
        }
    }

    /**
     * The list counts as shared when a shared list UUID is stored.
     */
    private fun alreadyShared() = !(AppSettings.sharedShoppingListUUID.isNullOrEmpty())

    /**
     * Swaps the MBO section for the results container, logs the term and asks for suggestions with
     * the current text and selected facets. The reply comes back through onSuccess.
     */
    private fun performAlgoliaSearch() {
        binding.layoutShoppingMBOContainer.layoutSearchMBO.setVisible(false)
        binding.layoutShoppingListSuggestionsContainer.suggestionsContainer.setVisible(true)
        sendLogSearchEvent(binding.layoutShoppingListSearchbar.searchField.text.toString())

        suggestionsPresenter.getSuggestions(
            binding.layoutShoppingListSearchbar.searchField.text.toString(),
            facets.filter { it.selected }
        )
    }

    /**
     * The term is lowercased before it is logged to Firebase Analytics under the "search" event.
     */
    private fun sendLogSearchEvent(term: String) {
        Log.d("REZ", "ShoppingListFragment.sendLogSearchEvent()")
        val event: MutableMap<String, Any?> = mutableMapOf(
            Pair("currency", BrandingUtil.getCurrency()),
            Pair("search_area", "visual_search"),
            Pair("search_term", term.lowercase())
        )
        EventLogger.logFirebaseAnalyticsEventMap("search", event)
    }

    /**
     * With clearInput, the text is cleared while the watcher is detached, so clearing does not
     * loop back into performSearch. It then calls onSuccess with empty results and query "". The
     * field is empty at that point, so the stale check passes and both result views are emptied.
     */
    private fun resetSearch(clearInput: Boolean = false) {
        if (clearInput) {
            binding.layoutShoppingListSearchbar.searchField.removeTextChangedListener(textWatcher)
            binding.layoutShoppingListSearchbar.searchField.text?.clear()
            binding.layoutShoppingListSearchbar.searchField.addTextChangedListener(textWatcher)
        }

        onSuccess(emptyList(), emptyList(), "")
    }

    /**
     * ProductInfo overloads convert to a list item and then delegate. Updates from search rows
     * also refresh the matching shopping list row.
     */
    private fun addProduct(product: ProductInfo) = addProduct(product.toShoppingListItem())
    private fun updateQuantity(product: ProductInfo) =
        updateQuantity(product.toShoppingListItem(), updateList = true)

    private fun removeProduct(product: ProductInfo) {
        closeKeyboard(binding.layoutShoppingListSearchbar.searchField)
        removeProduct(product.toShoppingListItem())
    }

    /**
     * A quantity of exactly 1 is added to the list after 1 ms. Any other quantity is sent as an
     * amount change after actionDelay. Earlier posts for the same item are not cancelled here.
     */
    private fun addProduct(item: CPShoppingListItem) {
        closeKeyboard(binding.layoutShoppingListSearchbar.searchField)
        val delay = if (item.intQty == 1) 1L else actionDelay

        quantityHandler.postDelayedWithToken({
            if (item.intQty == 1) shoppingListPresenter.addToList(item)
            else shoppingListPresenter.setItemAmount(item, item.qty, item.qtyUnit ?: "")
        }, item.notEmptyId, delay)
    }

    /**
     * Pending work tagged with the same item id is cleared before posting, so several taps within
     * 200 ms send only the last quantity. For example, stepping to 2, 3 and then 4 sends only 4.
     */
    private fun updateQuantity(item: CPShoppingListItem, updateList: Boolean = false) {
        closeKeyboard(binding.layoutShoppingListSearchbar.searchField)
        quantityHandler.removeCallbacksAndMessages(item.notEmptyId)

        quantityHandler.postDelayedWithToken({
            shoppingListPresenter.setItemAmount(item, item.qty, item.qtyUnit ?: "")
            if (updateList) binding.shoppingList.itemQtyUpdated(item)
        }, item.notEmptyId, actionDelay)
    }

    /**
     * Removal and the undo snackbar both wait actionDelay, under the item's token.
     */
    private fun removeProduct(item: CPShoppingListItem) {
        quantityHandler.postDelayedWithToken({
            shoppingListPresenter.removeFromList(item.id)
            showRestoreItemSnackbar(item)
        }, item.notEmptyId, actionDelay)
    }

    /**
     * The category comes from the fragment's loaded categories when one matches, or else from the
     * product's "lvl0" category entry. A listOrder of 0 or less appends the item: with 4 items in
     * the list, it gets 5.
     */
    private fun ProductInfo.toShoppingListItem(): CPShoppingListItem {

        return CPShoppingListItem().also {
            it.id = id
            it.algoliaObjectId = objectID
            it.itemName = name
            it.qty = quantity.toFloat()
            it.qtyUnit = unitsOfMeasure
            it.categoryId = findMatchedCategory(this@ShoppingListFragment.categories)?.id ?: categories["lvl0"]
            it.listOrder = if (listOrder > 0) listOrder else binding.shoppingList.getItems().size + 1
            it.price = price
        }
    }

    private fun isSearchActive() = binding.layoutShoppingListSearchbar.layoutSearchOpened.isVisible

    /**
     * navBarHidden turns true once the list has scrolled at least the nav bar's height. With a 200
     * px bar, an offset of 250 sets it.
     */
    private fun RecyclerView.applyFloatingHeaderToRecycleView() = addOnScrollListener(object :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            navBarHidden =
                recyclerView.computeVerticalScrollOffset() >= binding.layoutShoppingListNavbar.viewAppbar.height
        }
    })

    private fun showCoverLayout() {
        binding.layoutShoppingListCover.shoppingListCover.visibility = View.VISIBLE
    }

    /**
     * Leaving the cover also removes any disclaimer, because it is shown only while search is
     * open.
     */
    private fun removeCoverLayout() {
        disclaimerSnackbar?.dismiss()
        disclaimerSnackbar = null
        binding.layoutShoppingListCover.shoppingListCover.visibility = View.GONE
    }

    /**
     * For "delete all", the current items are captured before clearList, so undo can restore them
     * and the message can show their count. Clearing only purchased items offers no undo.
     */
    private fun showDeleteDialog() {
        val fm = fragmentManager ?: return
        ShoppingListDeleteDialog().also {
            it.show(fm, "dsh")
            it.onDeleteAll = {
                val deletedItems = binding.shoppingList.getItems()
                shoppingListPresenter.clearList()
                val snackBarText = if(BrandingUtil.isWeblateScreen) getTranslationValue("S51b_Items_Deleted") else
                    getString(R.string.S51b_Items_Deleted)
                Snackbar.make(
                    binding.container,
                    String.format(snackBarText, deletedItems.size),
                    Snackbar.LENGTH_LONG
                ).let { snackbar ->
                    val snackBarUndoText = if(BrandingUtil.isWeblateScreen) getTranslationValue("S50_ItemDeletedSnackbarUndoTitle") else
                        getString(R.string.S50_ItemDeletedSnackbarUndoTitle)
                    snackbar.customizeView(snackBarUndoText) {
                        shoppingListPresenter.restoreDeletedItems(deletedItems)
                        snackbar.dismiss()
                    }
                    snackbar.show()
                }
            }

            it.onDeletePurchasedOnly = {
                shoppingListPresenter.clearPurchasedItems()
            }
        }
    }

    /**
     * Each product is matched against a list item by algoliaObjectId, or by name when the item has
     * no object id. A match that is still unchecked gets its quantity and order copied, and the
     * product is marked as existing in the list. A checked match is marked as purchased. The id is
     * copied from the match, or a random UUID is assigned when there is no match, so every product
     * has an id.
     */
    private fun updateProductsQuantity(products: List<ProductInfo>) {
        products.forEach { product ->
            binding.shoppingList.getItems().firstOrNull {
                if (it.algoliaObjectId.isBlank()) it.itemName == product.name
                else it.algoliaObjectId == product.objectID
            }.let { item ->
                product.existsInShoppingList = item?.checked == false
                if (item != null) {
                    if (item.checked) {
                        product.presentInPurchasedSection = true
                    } else {
                        product.quantity = item.intQty
                        product.listOrder = item.listOrder
                    }
                    product.id = item.id
                } else product.id = UUID.randomUUID().toString()
            }
        }
    }

    /**
     * Does nothing once the disclaimer has been accepted. Otherwise it replaces any visible
     * disclaimer with a new indefinite one, whose button saves the acceptance. While the keyboard
     * is up, the bottom margin is set to height - 50, so a height of 800 gives 750.
     */
    private fun updateDisclaimerState(isKeyboardVisible: Boolean = false, height: Int = 0) {
        if (AppSettings.shoppingListPriceDisclaimerAccepted) return

        if (disclaimerSnackbar != null && disclaimerSnackbar?.isShown == true) {
            disclaimerSnackbar?.dismiss()
        }

        val text = if(BrandingUtil.isWeblateScreen) getTranslationValue("S52_Disclaimer") else getString(R.string.S52_Disclaimer)
        disclaimerSnackbar = Snackbar.make(binding.container, text, Snackbar.LENGTH_INDEFINITE)
        val closeText = if(BrandingUtil.isWeblateScreen) getTranslationValue("S52_Disclaimer_Dismiss") else getString(R.string.S52_Disclaimer_Dismiss)

        disclaimerSnackbar?.customizeViewWithIconSupported(
            closeText,
            ResourcesCompat.getDrawable(resources, R.drawable.ic_info, null)
        ) {
            AppSettings.shoppingListPriceDisclaimerAccepted = true
            disclaimerSnackbar?.dismiss()
            disclaimerSnackbar = null
        }

        if (!isKeyboardVisible) {
            disclaimerSnackbar?.show()
        } else {
            val sbView = disclaimerSnackbar?.view
            val params = sbView?.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, 0, 0, height - 50) // margin bottom - keyboard height - extra space
            sbView.layoutParams = params
            disclaimerSnackbar?.show()
        }
    }

    /**
     * "Sign up now" opens the login screen and finishes the host activity. "Later" only closes the
     * sheet.
     */
    private fun showSignupSheet() {
        SignupShoppingListBottomSheetDialogFragment().also {
            it.onSignupNow = {
                it.dismiss()
                startActivity<CPLoginScreen>()
                activity?.finish()
            }
            it.onSignupLater = {
                it.dismiss()
            }
            fragmentManager?.let { fm -> it.show(fm, "dsh") }
        }
    }

    override fun onSuccess(
        suggestions: List<CPProductSuggestion>,
        products: List<ProductInfo>,
        query: String
    ) {
        // Stale replies are dropped: results for "mil" that arrive after the field reads "milk"
        // are ignored.
        if (binding.layoutShoppingListSearchbar.searchField.text.toString() != query) return

        binding.layoutShoppingListSuggestionsContainer.layoutSuggestions.searchSuggestions.addSuggestions(suggestions)
        binding.layoutShoppingListSuggestionsContainer.suggestionsList.setData(
            products,
            binding.layoutShoppingListSearchbar.searchField.text.toString()
        )

        binding.layoutShoppingListSuggestionsContainer.layoutSuggestions.suggestionsChipContainer.setVisible(
            binding.layoutShoppingListSearchbar.searchField.text.length >= 1
        )
        // Runs after setData, so the flags are written onto the products the list now holds.
        updateProductsQuantity(binding.layoutShoppingListSuggestionsContainer.suggestionsList.getItems())
        binding.layoutShoppingListSuggestionsContainer.suggestionsList.sendLogEventHomeSearchResults()
        // Slides the results container in from the top over 200 ms when the layout next changes.
        val transition =
            Slide(Gravity.TOP).setDuration(200).addTarget(R.id.suggestionsContainer)
        TransitionManager.beginDelayedTransition(
            binding.listContainer as ViewGroup,
            transition
        )
    }

    override fun onSearchByIds(products: List<ProductInfo>) {
        // forceReloadItems is passed through and then cleared, so only the first reply after a
        // store change forces a reload.
        binding.shoppingList.setProductItems(products, forceReloadItems)
        forceReloadItems = false
    }

    override fun onError() {

    }

    /**
     * For every feed push: redraw the toolbar and list, look up products for items that have
     * object ids, refresh the flags on search results and switch between the empty state and the
     * list.
     */
    override fun onShoppingListFeedUpdated(items: List<CPShoppingListItem>) {
        setupTopToolbar()
        binding.shoppingList.setData(items)

        items.map { it.algoliaObjectId }
            .filter { it.isNotBlank() }
            .let { if (it.isNotEmpty()) suggestionsPresenter.searchItemsByIds(it) }

        updateProductsQuantity(binding.layoutShoppingListSuggestionsContainer.suggestionsList.getItems())

        binding.layoutShoppingListEmptyState.emptyStateContainer.setVisible(items.isEmpty())
        binding.shoppingList.setVisible(items.isNotEmpty())

        // Only once per fragment creation, and only for a non-empty list: the names of free-text
        // items (those with a blank object id) are sent for an offers lookup.
        if (items.isNotEmpty() && shouldCallProductAPI) {
            shouldCallProductAPI = false
            val freeTextItems = items.filter { it.algoliaObjectId.isBlank() }
            if(freeTextItems.isNotEmpty()) {
                shoppingListPresenter.findProductsWithOffers(
                    items.filter { it.algoliaObjectId.isBlank() }
                        .map { it.itemName }
                )
            }
        }
    }

    override fun onItemStatusChanged(itemId: String) {
        binding.shoppingList.itemStatusChanged(itemId)
    }

    override fun onGetSubscribersCount(count: Int) {
        updateSubscribersCount(count)
    }

    override fun onMatchedResultUpdated(item: CPShoppingListItem) {
        binding.shoppingList.itemMatchedOfferUpdated(item)
    }

    /**
     * The count is forwarded only when the host is a MainActivity.
     */
    override fun onGetItemsCount(itemsCount: Int) {
        if(activity is MainActivity)
            (activity as MainActivity).onGetItemsCount(itemsCount)
    }

    override fun onItemsAddedToShoppingList() {

    }

    override fun onItemsRemovedFromShoppingList() {

    }

    /**
     * Stored for toShoppingListItem and also handed to the list for grouping.
     */
    override fun onCategoriesUpdated(categories: List<CPShoppingListCategory>) {
        this.categories = categories
        binding.shoppingList.setCategories(categories)
    }

    override fun onCategoriesError(error: String) {}

    companion object {
        /**
         * Minimum text length checked by the facet change handler before it searches again.
         */
        const val MIN_SEARCH_STRING = 1
    }
}
