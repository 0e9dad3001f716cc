package dk.sg.cp.features.offers

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.BuildConfig
import dk.sg.cp.api.algolia.FacetInfo
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.databinding.FragmentOffersBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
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
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.features.translation.TranslationPresenterView
import dk.sg.cp.helpers.EventLogger
import org.jetbrains.anko.sdk27.coroutines.onClick

class OffersListFragment : BaseFragment<FragmentOffersBinding>(), OffersPresenterView, CouponsPresenterView, ShoppingListPresenterView, UserProfilePresenterView,
        GiftcardssPresenterView, PunchCardsPresenterView, GoldstampsPresenterView, BannerPresenterView, ClubsPresenterView, TimeCheckPresenterView, NewsFeedPresenterView,
        TranslationPresenterView, MembershipBarcodePresenterView, ComebackVauchersListPresenterView, CatalogView, SuggestionPresenterView, CategoriesPresenterView, LeafletsOrderPresenterView,
        RefundNotificationPresenterView {

    /** variables needed to manage consent link*/
    private var isOpenConsentBanner = false
    private var consentBannerType = ""
    private var consentTitle = ""
    private var consentUrl = ""

    private var onProductLocation: ((productInfo: ProductInfo) -> Unit) = {
    }

    private var isSearchActive = false
    private var facets: List<FacetInfo> = emptyList()

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            binding.layoutSearchPart.ivSearchClear.setVisible(!s.isNullOrEmpty())
            performSearch(false)
        }
    }

    private fun shouldCheckMarketingConsent(): Boolean {
        val consentVersion = AppSettings.marketingConsentVersion
        // A blank consent version disables the check and is logged instead of treated as due.
        return if (consentVersion.isBlank()) {
            EventLogger.logError(Throwable("consentVersion is not provided"), "MarketingConsentVersion")
            false
        } else {
            // The flag is reset on read, so a version update forces exactly one consent check;
            // later calls fall back to the sync-date rule.
            if (App.isMarketingConsentVersionUpdated) {
                App.isMarketingConsentVersionUpdated = false
                true
            } else {
                val lastSyncDate = AppSettings.marketingConsentSyncDate
                // No recorded sync date means the consent was never synced, so a check is always
                // due.
                if (lastSyncDate.isEmpty()) {
                    true
                } else {
                    // Parse failure throws rather than returning false, so the stored date must
                    // match shortDateFormat. Whole days are counted by integer division: a sync 29
                    // days and 23 hours ago gives 29 and no check; 30 full days gives true.
                    val lastSyncDateAsDate = shortDateFormat.parse(lastSyncDate)!!
                    ((System.currentTimeMillis() - lastSyncDateAsDate.time) / (1000 * 60 * 60 * 24)) >= 30
                }
            }
        }
    }

    private fun showMarketingConsentBannerClick(url: String, title: String, linkKey: String) {
        val consentVersion = AppSettings.marketingConsentVersion
        this.consentUrl = url
        this.consentTitle = title
        consentBannerType = linkKey
        // With a version set, the link opens only after the profile consent is fetched;
        // isOpenConsentBanner marks that a link is waiting. Without a version the link opens at
        // once.
        if (!consentVersion.isBlank()) {
            getUserProfileMarketingConsent()
            isOpenConsentBanner = true
        } else {
            EventLogger.logError(Throwable("consentVersion is not provided"), "MarketingConsentVersion")
            openMarketingConsentBannerLink()
        }
    }

    private fun openMarketingConsentBannerLink() {
        // Cleared before opening so a later profile response does not open the same link again.
        isOpenConsentBanner = false
        // Only the exact key "webview" opens in-app; any other key, including empty, hands the URL
        // to an external ACTION_VIEW handler.
        if (consentBannerType == "webview") {
            (activity as MainActivity).showWeb(consentUrl, consentTitle, false)
        } else {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(consentUrl))
            activity?.startActivity(i)
        }
    }

    fun isSearchActive() : Boolean {
        return isSearchActive
    }

    fun setSearchActive(active : Boolean) {
        isSearchActive = active
    }


    private fun configureSearch() {
        binding.layoutSearchHome.onClick {
            closeKeyboard(binding.layoutSearchPart.etSearchField)
        }

        binding.layoutProfileContainer.layoutSearchHeader.onClick {
            openSearchScreen()
        }

        binding.layoutProfileContainer.tvSearchField.setSimpleTranslation("S40_Search_Hint")
        binding.layoutSearchPart.tvSearchCancel.text = "S40b_Close".getTranslationValue()
        binding.layoutSearchPart.tvSearchMBOTitle.text = "S40b_MostPopularOffersTitle".getTranslationValue()
        binding.layoutSearchPart.tvSearchCancel.onClick { closeSearchScreen() }
        binding.layoutSearchPart.ivSearchClear.onClick {
            binding.layoutSearchPart.ivSearchClear.setVisible(false)
            // The watcher is detached while clearing so afterTextChanged does not fire a search
            // for the empty field; the branch below decides what to show instead.
            binding.layoutSearchPart.etSearchField.removeTextChangedListener(textWatcher)
            binding.layoutSearchPart.etSearchField.text?.clear()
            binding.layoutSearchPart.etSearchField.addTextChangedListener(textWatcher)
            // Selected facets still filter results with no text, so the search is rerun; otherwise
            // the most-popular list is shown.
            if (facets.any { facet -> facet.selected }) {
                performSearch(true)
            } else {
                showMBOHideSuggestions()
            }
        }

        binding.layoutSearchPart.etSearchField.setHint("S40_Search_Hint".getTranslationValue())
        binding.layoutSearchPart.etSearchField.addTextChangedListener(textWatcher)

        loadSearchFacetList()

        registerKeyboardListener()

        // Long press opens search prefilled with a fixed query. Errors are swallowed and printed
        // only in debug builds, and returning true consumes the press so no click follows.
        binding.layoutProfileContainer.layoutSearchHeader.setOnLongClickListener {
            try {
                openSearchScreen()
                // setText fires the text watcher, which already searches with false; the explicit
                // call below searches again with true.
                binding.layoutSearchPart.etSearchField.setText("69")
                performSearch(true)
            } catch (ex: Exception) {
                if (BuildConfig.DEBUG) {
                    ex.printStackTrace()
                }
            }
            true
        }

        // Returning false leaves the touch to the list so scrolling still works; a drag only hides
        // the keyboard.
        binding.layoutSearchPart.rvSearchMBOList.setOnTouchListener { v, event ->
            try {
                if (event.action == MotionEvent.ACTION_MOVE) {
                    closeKeyboard(binding.layoutSearchPart.etSearchField)
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
            false
        }

        binding.layoutSearchPart.rvSearchSuggestionsList.setOnTouchListener { v, event ->
            try {
                if (event.action == MotionEvent.ACTION_MOVE) {
                    closeKeyboard(binding.layoutSearchPart.etSearchField)
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
            false
        }

        binding.layoutSearchPart.chipsSearchFacets?.apply {
            changeItemListName("algolia_facet_home_screen")
            // The chip view is refreshed with the new facet list. Any selected facet or any typed
            // text triggers a search; only an empty field with no selection falls back to
            // most-popular offers.
            setOnChange {
                facets = it
                binding.layoutSearchPart.chipsSearchFacets.addFacets(facets)
                if (facets.any { facet -> facet.selected }) {
                    performSearch(true)
                } else if (binding.layoutSearchPart.etSearchField.text.length < 1) {
                    showMBOHideSuggestions()
                } else {
                    performSearch(true)
                }
            }
        }

        binding.layoutSearchPart.chipsSearchSuggestions?.setOnSuggestionChipTap {
            // Detaching the watcher stops setText from starting a search with false, so only the
            // explicit search with true runs.
            binding.layoutSearchPart.etSearchField.removeTextChangedListener(textWatcher)
            binding.layoutSearchPart.etSearchField.setText(it.name)
            binding.layoutSearchPart.etSearchField.addTextChangedListener(textWatcher)
            performSearch(true)
            // Cursor is moved to the end so further typing appends to the chosen suggestion.
            binding.layoutSearchPart.etSearchField.setSelection(binding.layoutSearchPart.etSearchField.length())
        }

        binding.layoutSearchPart?.rvSearchSuggestionsList?.setOnProductAdd {
            // An item in the purchased section is removed there first, then re-added through the
            // increase path with quantity 1.
            if (it.presentInPurchasedSection && it.id.isNotBlank())
                shoppingListPresenter.removeFromList(it.id)
            binding.layoutSearchPart.rvSearchSuggestionsList.onProductIncrease?.invoke(it, 1)
            binding.layoutSearchPart.etSearchField.setSelection(binding.layoutSearchPart.etSearchField.length())
        }

        binding.layoutSearchPart?.rvSearchSuggestionsList?.setOnProductLocation {
            onProductLocation?.invoke(it)
        }

        binding.layoutSearchPart?.rvSearchSuggestionsList?.setOnProductTap {
            closeKeyboard(binding.layoutSearchPart.etSearchField)
        }

        binding.layoutSearchPart?.rvSearchSuggestionsList?.setOnProductIncrease { product, qty ->
            if (qty > 1) {
                updateQuantity(product)
            } else {
                addProduct(product)
                suggestionsPresenter.sendAddEvent(product)
            }
            // Keeps the cursor at the end of the query after list actions.
            binding.layoutSearchPart.etSearchField.setSelection(binding.layoutSearchPart.etSearchField.length())
        }

        binding.layoutSearchPart?.rvSearchSuggestionsList?.setOnProductDecrease { product, qty ->
            if (qty > 0)
                updateQuantity(product)
            else
                removeProduct(product)
            binding.layoutSearchPart.etSearchField.setSelection(binding.layoutSearchPart.etSearchField.length())
        }

        binding.layoutSearchPart?.rvSearchMBOList?.setOnProductAdd {
            if (it.presentInPurchasedSection && it.id.isNotBlank())
                shoppingListPresenter.removeFromList(it.id)
            binding.layoutSearchPart.rvSearchMBOList.onProductIncrease?.invoke(it, 1)
        }

        binding.layoutSearchPart?.rvSearchMBOList?.setOnProductLocation {
            onProductLocation?.invoke(it)
        }

        binding.layoutSearchPart?.rvSearchMBOList?.setOnProductTap {
            closeKeyboard(binding.layoutSearchPart.etSearchField)
        }

        binding.layoutSearchPart?.rvSearchMBOList?.setOnProductIncrease { product, qty ->
            if (qty > 1) {
                updateQuantity(product)
            } else {
                addProduct(product)
                suggestionsPresenter.sendAddEvent(product)
            }
        }

        binding.layoutSearchPart?.rvSearchMBOList?.setOnProductDecrease { product, qty ->
            if (qty > 0)
                updateQuantity(product)
            else
                removeProduct(product)
        }

    }

}
