package dk.sg.cp.features.common

import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.api.CPLog
import dk.sg.cp.api.CPLogErrorData
import dk.sg.cp.api.CPStore
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.data.CPStorePickerStore
import dk.sg.cp.databinding.ActivityOffersBinding
import dk.sg.cp.features.cards.CardsListPresenterView
import dk.sg.cp.features.catalogs.LeafletItemsPresenterView
import dk.sg.cp.features.login.ui.CPLoginScreen
import dk.sg.cp.features.mbo.MBOPresenterView
import dk.sg.cp.features.more.MorePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.UserProfilePresenterView
import dk.sg.cp.features.search.SearchFiltersPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.stores.StoresListPresenter
import dk.sg.cp.features.stores.StoresPresenterView
import dk.sg.cp.helpers.JwtUtil
import dk.sg.cp.sdk.SAGSDKWrapper
import java.util.Date
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity

class MainActivity : BaseActivity<ActivityOffersBinding>(),
    ShoppingListPresenterView, MorePresenterView, CardsListPresenterView,
    UserProfilePresenterView, NewsFeedPresenterView, StoresPresenterView, LeafletItemsPresenterView,
    SuggestionPresenterView, SearchFiltersPresenterView, MBOPresenterView {

    companion object {
        private const val DAYS_TO_SHOW_SAG_DIALOG = 60
    }

    private var isLeadToSAG = false
    private var isLoginHintModeEnabled = false
    private var shoppingListItemsCount = 0

    @InjectPresenter
    lateinit var storesListPresenter: StoresListPresenter

    fun displayLogoutDialogForSag() {
        val cpErrorData = CPLogErrorData(errorCategoty = "SagNoAccessTokenError")
        val title = getString(R.string.S_Re_Login_Required_Error_Title)
        // The error trace id goes into the user-facing message so the logged error and what the
        // user sees can be matched.
        val msg = String.format(getString(R.string.S_Re_Login_Required_Error_Message), cpErrorData.errorTraceId)
        showMessage(
            title, msg =
            msg, showResetBtn = false,
            dialogCallback = object : DialogCloseCallback {
                override fun onDialogClosed() {
                    // The log call runs off the main thread because execute() is a blocking
                    // network call. Logout is not made to wait for it.
                    doAsync {
                        val service = backendApi.service()
                        service.log(CPLog(tag = "SAG access token", level = "Error", logData = cpErrorData)).execute()
                    }
                    logout()
                }

            })

    }

    private fun startSAGDeepLink() {
        if (AppSettings.isLoggedIn && AppSettings.isScanAndGoFeatureAvailable) {
            //logged-in and available also
            if (JwtUtil.checkMitOrNemIdClaimsArePresentAndVerified()) {
                openSagStartScreen(false)
            } else {
                // Not all claims are verified here, so a registered device arms login-hint mode
                // and opens the start screen in that mode. The flags record that this path was
                // taken.
                if (SAGSDKWrapper.isDeviceRegistered()) {
                    isLeadToSAG = true
                    isLoginHintModeEnabled = true
                    SAGSDKWrapper.armLoginHintMode()
                    openSagStartScreen(true)
                } else {
                    // An unregistered device runs the silent flow first. Cards and the start
                    // screen load only once its callback fires, whatever the status.
                    SAGSDKWrapper.executeSilentLoginHintMode { status ->
                        cardListPresenter.loadCardsForSAGEnroll()
                        openSagStartScreen(false)
                    }
                }
            }
        } else {
            //not logged-in so lead to login and registration flow
            AppSettings.isSAGDeepLinkLoginRegistrationEnabled = true
            startActivity<CPLoginScreen>()
            finish()
        }
    }

    private fun addMBOProductToShoppingList(selectedProduct: ProductInfo) {
        val productName = selectedProduct.name
        // The confirmation's undo action removes the item by objectID, the same value used as the
        // list item id below, so undo can find what was added.
        showAddOfferConfirmation(productName) {
            removeItemFromShoppingList(selectedProduct.objectID, productName)
        }
        val shoppingListItem: CPShoppingListItem = toShoppingListItem(selectedProduct)
        shoppingListPresenter.addMBOToList(shoppingListItem)
    }

    private fun toShoppingListItem(selectedProduct: ProductInfo): CPShoppingListItem {
        return CPShoppingListItem(
            id = selectedProduct.objectID,
            algoliaObjectId = selectedProduct.objectID,
            itemName = selectedProduct.name,
            qty = selectedProduct.quantity,
            qtyUnit = selectedProduct.unitsOfMeasure,
            categoryId = selectedProduct.categories["lvl0"] as String?,
            listOrder = if (selectedProduct.listOrder > 0) {
                selectedProduct.listOrder
            } else {
                shoppingListItemsCount + 1
            },
            price = selectedProduct.price
        )
    }

    private fun checkDateToDisplaySAGDialog(): Boolean {
        val dateStr = AppSettings.localSAGDialogShownDate
        // An empty stored date means the dialog was never recorded as shown, so it is shown
        // without parsing. Any other value must match the short date format, or the non-null
        // assertion below throws.
        if (dateStr.length == 0) {
            //first time sag dialog will show
            return true
        } else {
            val dateFormat = getShortDateFormat()
            val oldDate: Date = dateFormat.parse(dateStr)!!
            val oldTime = oldDate.time
            val currentTime = System.currentTimeMillis()
            val diff = currentTime - oldTime
            // Whole elapsed days, rounded down by integer division; 24 * 60 * 60 * 1000 =
            // 86,400,000 ms. A date 59.9 days old counts as 59 and still hides the dialog until
            // the 60th full day has passed.
            if (diff / (24 * 60 * 60 * 1000) < DAYS_TO_SHOW_SAG_DIALOG) {
                //60 days not passed, don't show
                return false
            } else {
                //60days passed, show it
                return true
            }
        }
    }

    private fun checkForVikingSiteId() {
        AppSettings.defaultPrepickedStore.vikingStoreId?.let {
            // The stores feed is only fetched when the stored store has an empty viking id. A null
            // id skips the fetch.
            if (it.isEmpty()) {
                storesListPresenter.subscribeToStoresFeed(HashMap(), true, false)
            }
        }
    }

    override fun onStoresFeedUpdate(snapshotToStores: List<CPStore>, allStores: List<CPStore>, query: HashMap<String, String>) {
        val prePickedStoreId = AppSettings.defaultPrepickedStore.storeId
        // Only the store matching the pre-picked id is refreshed. No match leaves the saved store
        // unchanged.
        val selectedStore = snapshotToStores.firstOrNull { it.id == prePickedStoreId }
        selectedStore?.let {
            val sapSiteId = it.sapSiteId
            val vikingStoreId = it.vikingStoreId
            val storePickerStore = CPStorePickerStore(it.name, it.id, sapSiteId, vikingStoreId, it.address?.city,
                    it.address?.country, it.address?.street, it.address?.zip, it.address?.fullAddress, it.mapLink)
            AppSettings.defaultPrepickedStore = storePickerStore
        }
    }
}
