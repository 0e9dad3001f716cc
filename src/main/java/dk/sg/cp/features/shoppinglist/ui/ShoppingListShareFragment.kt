/*
 * Lets the user share the shopping list in two ways: as a live shared list reached through a
 * shortened link, or as a one-off text copy; it also lets them stop an existing share. Presenter
 * callbacks deliver items and categories, which are cached here. Share and unsubscribe requests go
 * through the actions presenter and come back as success or error callbacks. The persisted list id
 * and share code in AppSettings are the shared state: a non-empty id means the list is already
 * shared, so sharing reuses the stored id instead of asking the backend for a new one. Buttons are
 * disabled while a request is pending and re-enabled by every result callback.
 */
package dk.sg.cp.features.shoppinglist.ui

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.github.garberen.ShortIOParameters
import com.github.garberen.ShortIOResult
import com.github.garberen.GarbeRen
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.SGUI
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPShareListIdResult
import dk.sg.cp.api.CPStatusResult
import dk.sg.cp.components.CommonYesNoDialog
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.databinding.FragmentShareShoppingListBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.shoppinglist.CategoriesPresenter
import dk.sg.cp.features.shoppinglist.CategoriesPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenter
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.IntentUtil
import dk.sg.cp.helpers.ShortIOHelper
import dk.sg.cp.presenters.ShoppingListActionsPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.android.ext.android.inject

class ShoppingListShareFragment : BaseFragment<FragmentShareShoppingListBinding>(FragmentShareShoppingListBinding::inflate),
    ShoppingListPresenterView,
    CategoriesPresenterView,
    dk.sg.cp.presenters.ShoppingListPresenterView {

    @InjectPresenter
    lateinit var categoriesPresenter: CategoriesPresenter

    @InjectPresenter
    lateinit var shoppingListActionsPresenter: ShoppingListActionsPresenter

    @InjectPresenter
    lateinit var shoppingListPresenter: ShoppingListPresenter

    var onQuitShareFragment: (() -> Unit) = {}
    val backendApi: CBPackendApi by inject()

    /**
     * Last item list pushed by the feed; empty until the first update arrives.
     */
    private var shoppingListItems: List<CPShoppingListItem> = emptyList()
    private var shoppingListCategories: List<CPShoppingListCategory> = emptyList()
    private val handler = Handler()
    /**
     * Separates "feed not delivered yet" from "feed delivered an empty list"; shareListAsText
     * polls this flag.
     */
    private var itemsLoaded: Boolean = false
    /**
     * Number of 500 ms retries made by shareListAsText; reset to 0 when it shares or gives up.
     */
    private var tryCount: Int = 0

    /**
     * Setting itemsLoaded here is what lets a pending text share go ahead.
     */
    override fun onShoppingListFeedUpdated(items: List<CPShoppingListItem>) {
        this.shoppingListItems = items
        itemsLoaded = true
    }

    override fun onCategoriesUpdated(categories: List<CPShoppingListCategory>) {
        this.shoppingListCategories = categories
    }

    /**
     * The feed is connected at once, but configure runs about 300 ms later on SGUI, so until then
     * none of the buttons has a click handler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useDarkStatusBarText()
        shoppingListPresenter.connectShoppingListFeed(BrandingUtil.isNewShoppingListSupported)
        launch(SGUI) {
            delay(300)
            configure()
        }
    }

    /**
     * Null and empty string both count as not shared.
     */
    private fun alreadyShared(): Boolean {
        return AppSettings.sharedShoppingListUUID.isNullOrEmpty().not()
    }

    /**
     * Does nothing when not shared. Otherwise the buttons stay disabled until onUnsubscribeSuccess
     * or onShoppingListUnsubscribeError re-enables them, and the counter listener stays off until
     * the success path reconnects the feed.
     */
    private fun unsubscribe() {
        if (!alreadyShared()) return
        disableButtons()
        shoppingListPresenter.disableCounterListener()
        shoppingListActionsPresenter.unsubscribe()
    }

    /**
     * Called again after share and unsubscribe results so the stop button and active indicator
     * follow the stored id.
     */
    private fun configStopShareButton() {
        val alreadyShared = alreadyShared()
        binding.btnStopShare.setVisible(alreadyShared)
        binding.shareIndicator.setVisible(alreadyShared)
    }

    /**
     * Builds the deep link from the list id and share code and shortens it on the IO dispatcher,
     * using folder and platform URLs from ShortIOHelper. It then switches to the main thread to
     * open the share chooser with the short URL. On failure it only logs and shows a message.
     * Because it runs in lifecycleScope, the work is cancelled when the fragment's lifecycle ends.
     */
    private fun generateLink(sharedListId: String, shareCode: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val originalUrl = "https://www.shop.example/plus?action=shareShoppingList&id=$sharedListId&shareCode=$shareCode"
            val folderId = ShortIOHelper.getFolderId()
            val domainURL = ShortIOHelper.getDomainURL()
            val androidURL = ShortIOHelper.getAndroidURL()
            val iphoneURL = ShortIOHelper.getIphoneURL()

            val request = ShortIOParameters(
                url = originalUrl,
                androidURL = androidURL,
                iphoneURL = iphoneURL,
                domainURL = domainURL,
                folderId = folderId
            )

            when (val result = GarbeRen.shortenUrl("YOUR_SHORTIO_PUBLIC_KEY", request)) {
                is ShortIOResult.Success -> {
                    val shortUrl = result.data.shortURL
                    Log.d("ShortIO", "Shortened URL: $shortUrl")
                    withContext(Dispatchers.Main) {
                        val localeUri = Uri.parse(shortUrl)
                        // Falls back to the application context when the fragment is no longer
                        // attached to an activity.
                        val intent = IntentUtil.shareIntent(activity ?: App.self, localeUri)
                        startActivity(intent)
                    }
                }

                is ShortIOResult.Error -> {
                    Log.e("ShortIO", "Error:- ${result.data.message}")
                    withContext(Dispatchers.Main) {
                        showMessage("Error is creating dynamic link")
                    }
                }
            }
        }
    }

    private fun disableButtons() {
        binding.btnShareList.isEnabled = false
        binding.btnSendCopy.isEnabled = false
        binding.btnStopShare.isEnabled = false
    }

    private fun enableButtons() {
        // Skipped when the fragment is not visible, so buttons disabled earlier stay disabled if a
        // result arrives after the user has left the screen.
        if (!isVisible) {
            return
        }
        binding.btnShareList.isEnabled = true
        binding.btnSendCopy.isEnabled = true
        binding.btnStopShare.isEnabled = true
    }

    /**
     * Waits for the feed by re-posting itself every 500 ms. Example: if items arrive at 0.8 s, the
     * calls at 0 s and 0.5 s raise tryCount to 1 and 2, and the call at 1.0 s shares and resets
     * the count. If items never arrive, the fourth call, at about 1.5 s, shows the generic error
     * instead.
     */
    private fun shareListAsText() {
        disableButtons()
        if (tryCount >= 3) {
            enableButtons()
            tryCount = 0
            App.toast(getString(R.string.unexpected_error_generic_text))
        } else if (itemsLoaded.not()) {
            // Items not loaded yet: try again shortly
            ++tryCount
            // Clears every pending post on this handler, so repeated taps leave only one retry
            // queued.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                shareListAsText()
            }, 500)
        } else {
            enableButtons()
            tryCount = 0
            startActivity(
                IntentUtil.shareShoppingListAsTextIntent(
                    activity ?: App.self,
                    shoppingListItems,
                    shoppingListCategories
                )
            )
        }
    }

    /**
     * When already shared, the stored id and code are reused to build the link immediately, with a
     * missing code becoming an empty string. Otherwise the backend is asked to create the share,
     * and onShareSuccess builds the link once the id arrives.
     */
    private fun shareLinkToList() {
        EventLogger.logFirebaseAnalyticsEventMap(
            "share", mutableMapOf("content_type" to "wishlist")
        )
        if (alreadyShared()) {
            val sharedListId = AppSettings.sharedShoppingListUUID
            val shareCode = AppSettings.shareCode
            generateLink(sharedListId!!, shareCode ?: "")
        } else {
            disableButtons()
            shoppingListPresenter.disableCounterListener()
            shoppingListActionsPresenter.share()
        }
    }

    fun configure() {
        // The copy panel exists only when the feature toggle is on; an empty cached list shows a
        // toast instead of sharing.
        if (AppSettings.cpSettings.featureToggles.showSharedListCopy) {
            binding.layoutSendCopyPanel.visibility = View.VISIBLE
            binding.btnSendCopy.onClick {
                if (shoppingListItems.isEmpty()) {
                    App.toast(if (BrandingUtil.isWeblateScreen.not()) getString(R.string.S54c_MessageEmpty) else getTranslationValue("S54c3_EmptyList_Message"))
                } else {
                    shareListAsText()
                }
            }
        } else {
            binding.layoutSendCopyPanel.visibility = View.GONE
        }

        binding.btnBack.onClick {
            (activity as BaseActivity<*>).back()
        }
        binding.btnShareList.onClick {
            shareLinkToList()
        }

        configStopShareButton()
        // Shown every time configure runs while a share is stored.
        if (alreadyShared()) {
            App.toast(if (BrandingUtil.isWeblateScreen.not()) getString(R.string.S54_AlreadySharing_Info) else getTranslationValue("S50_Error_Income_Shared_Already_Join"))
        }
        // Asks for confirmation before stopping the share; only the confirm action calls
        // unsubscribe. Nothing happens if the fragment has no fragment manager.
        binding.btnStopShare.onClick {
            (fragmentManager ?: return@onClick).apply {
                CommonYesNoDialog().apply {
                    // Each dialog text comes from the translation key when isWeblateScreen is set,
                    // otherwise from the string resource.
                    val title = if (BrandingUtil.isWeblateScreen) getTranslationValue("S56_Title") else this@ShoppingListShareFragment.getString(R.string.S56_Title)
                    val message = if (BrandingUtil.isWeblateScreen) getTranslationValue("S56_Message") else this@ShoppingListShareFragment.getString(R.string.S56_Message)
                    val confirmBtnTxt = if (BrandingUtil.isWeblateScreen) getTranslationValue("S56_Confirm") else this@ShoppingListShareFragment.getString(R.string.S56_Confirm)
                    val cancelBtnTxt = if (BrandingUtil.isWeblateScreen) getTranslationValue("S56_Cancel") else this@ShoppingListShareFragment.getString(R.string.S56_Cancel)
                    titleStr = title
                    messageStr = message
                    confirmButtonStr = confirmBtnTxt
                    cancelButtonStr = cancelBtnTxt
                    onConfirm = {
                        unsubscribe()
                    }
                }.showNow(this, null)
            }
        }

        // Overrides the layout's static texts with translations looked up by key.
        if (BrandingUtil.isWeblateScreen) {
            binding.tvHeaderText.setSimpleTranslation("S54_Header_Text")
            binding.tvShareListTitle.setSimpleTranslation("S54_ShareList_Title")
            binding.shareIndicator.setSimpleTranslation("S54b_Share_Active")
            binding.tvShareListInfo.setSimpleTranslation("S54_ShareList_Info")
            binding.btnShareList.setSimpleTranslation("S54_ShareListButton")
            binding.btnStopShare.setSimpleTranslation("S54_Stop_Share")
            binding.tvSendCopyTitle.setSimpleTranslation("S54_SendCopy_Title")
            binding.tvSendCopyInfo.setSimpleTranslation("S54_SendCopy_Info")
            binding.btnSendCopy.setSimpleTranslation("S54_SendCopyButton")

        }
    }

    override fun onUnsubscribeSuccess(result: CPStatusResult) {
        super.onUnsubscribeSuccess(result)
        // The stored id and code are cleared only when the status is exactly "success"; any other
        // status keeps the share active.
        if ("success" == result.status) {
            AppSettings.sharedShoppingListUUID = null
            AppSettings.shareCode = null
            if (isVisible) {
                configStopShareButton()
                App.toast(if (BrandingUtil.isWeblateScreen.not()) getString(R.string.S54_Unsubscribe_Info) else getTranslationValue("S54_Unsubscribe_Info"))
            }
        }
        // Runs for every status, then reconnects the feed 500 ms later, which undoes the listener
        // that unsubscribe disabled.
        enableButtons()
        handler.postDelayed({
            shoppingListPresenter.connectShoppingListFeed(BrandingUtil.isNewShoppingListSupported)
        }, 500)
    }

    override fun onShoppingListUnsubscribeError(error: Throwable) {
        super.onShoppingListUnsubscribeError(error)
        if (isVisible) {
            App.toast(getString(R.string.unexpected_error_generic_text))
        }
        enableButtons()
    }

    override fun onShareSuccess(result: CPShareListIdResult) {
        super.onShareSuccess(result)
        val sharedListId = result.sharedListId
        val shareCode = result.shareCode
        // Both the id and the code must be non-blank; otherwise nothing is stored and no link is
        // made.
        if (sharedListId.isNullOrBlank() || shareCode.isNullOrBlank()) {
            if (isVisible) {
                App.toast(getString(R.string.unexpected_error_generic_text))
            }
        } else {
            AppSettings.sharedShoppingListUUID = sharedListId
            AppSettings.shareCode = shareCode
            // Link creation is asynchronous, so the stop button is updated before the share
            // chooser opens.
            generateLink(sharedListId,shareCode)
            // Checks isAdded rather than isVisible, so the stop button updates whenever views are
            // attached.
            if (isAdded) {
                configStopShareButton()
            }
        }
        enableButtons()
        handler.postDelayed({
            shoppingListPresenter.connectShoppingListFeed(BrandingUtil.isNewShoppingListSupported)
        }, 500)

    }

    override fun onShoppingListShareError(error: Throwable) {
        super.onShoppingListShareError(error)
        if (isVisible) {
            App.toast(getString(R.string.unexpected_error_generic_text))
        }
        enableButtons()
        // Reconnects at once and with the default argument, unlike the 500 ms delayed reconnects
        // in the success callbacks.
        shoppingListPresenter.connectShoppingListFeed()
    }

    override fun onGetItemsCount(count: Int) {
        // The count is forwarded only when the host is MainActivity; otherwise it is dropped.
        if (activity is MainActivity) {
            (activity as MainActivity).onGetItemsCount(count)
        }
    }
}
