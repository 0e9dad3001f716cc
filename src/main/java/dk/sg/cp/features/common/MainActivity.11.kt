package dk.sg.cp.features.common

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.snackbar.Snackbar
import com.elrilix.sdk.api.models.HotspotOfferV2
import com.elrilix.sdk.api.models.OfferV2
import com.elrilix.sdk.api.models.PublicationHotspotV2
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.SGUI
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.api.CPPunchCardVariant
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.databinding.ActivityOffersBinding
import dk.sg.cp.extensions.customizeView
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.getTranslationValueFormatted
import dk.sg.cp.features.cards.CardsListPresenterView
import dk.sg.cp.features.catalogs.LeafletItemsPresenterView
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.mbo.MBOPresenterView
import dk.sg.cp.features.more.MorePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.UserProfilePresenterView
import dk.sg.cp.features.search.SearchFiltersPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenter
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.stores.StoresPresenterView
import dk.sg.cp.helpers.BrandingUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.imageResource
import java.util.UUID

class MainActivity : BaseActivity<ActivityOffersBinding>(),
    ShoppingListPresenterView,
    MorePresenterView,
    CardsListPresenterView,
    UserProfilePresenterView,
    NewsFeedPresenterView,
    StoresPresenterView,
    LeafletItemsPresenterView,
    SuggestionPresenterView,
    SearchFiltersPresenterView,
    MBOPresenterView {

    @InjectPresenter
    lateinit var shoppingListPresenter: ShoppingListPresenter

    private var shoppingListItemsCount = 0

    private val leafletNotificationHandler = Handler(Looper.getMainLooper())

    private fun addCouponToShoppingList(coupon: CPCoupon?) {
        // Coupons with no title are ignored entirely, with no snackbar and no list change.
        if (coupon == null || coupon.title.isNullOrEmpty()) return
        // "Spend" coupons are not added to the shopping list
        if (coupon.specialOffer?.startsWith("Spend", true) != true) {
            showCouponActivationConfirmation()
            shoppingListPresenter.addCouponToShoppingList(
                coupon, shoppingListItemsCount + 1
            )
        }
    }

    private fun addPunchCardToShoppingList(punchCard: CPPunchCard) {
        val title = punchCard.title ?: ""
        // The lambda is the undo action; alterMessage stays false, so the standard "product added"
        // text is used.
        showAddOfferConfirmation(title) {
            // A punch card without an id asks to remove the empty id.
            removeItemFromShoppingList(punchCard.id ?: "", title)
        }
        shoppingListPresenter.addPunchCardToShoppingList(
            punchCard, shoppingListItemsCount + 1
        )
    }

    private fun addPunchCardVariantToShoppingList(punchCardVariant: CPPunchCardVariant) {
        // A variant without an id gets a random one here, so undo passes an id that was never
        // stored for this item.
        val variantId = punchCardVariant.id ?: UUID.randomUUID().toString()
        val title = punchCardVariant.title ?: ""
        showAddOfferConfirmation(title) {
            removeItemFromShoppingList(variantId, title)
        }
        shoppingListPresenter.addPunchCardVariantToShoppingList(
            punchCardVariant, shoppingListItemsCount + 1
        )
    }

    private fun addShopgunOfferToShoppingList(hotspot: PublicationHotspotV2) {
        val offer = hotspot.offer
        // Hotspots with no offer are skipped silently.
        offer?.let {
            // The confirmation and the add run on SGUI because they touch views and the presenter.
            GlobalScope.launch(SGUI) {
                showAddOfferConfirmation(it.heading.orEmpty()) {
                    removeShopgunOfferToShoppingList(it)
                }
                shoppingListPresenter.addLeafletToShoppingList(
                    it, shoppingListItemsCount + 1
                )
            }
        }
    }

    private fun addShopgunVariantOfferToShoppingList(productInfo: ProductInfo) {
        showAddOfferConfirmation(productInfo.name.orEmpty()) {
            removeShopgunOfferVariantToShoppingList(productInfo)
        }
        shoppingListPresenter.addLeafletVariantToShoppingList(
            productInfo, shoppingListItemsCount + 1
        )
    }

    private fun showCouponDeactivationConfirmation(coupon: CPCoupon?) {
        if (coupon == null || coupon.title.isNullOrEmpty()) return
        // Same rule as when adding: "Spend" coupons were never added, so no removal message is
        // shown for them.
        if (coupon.specialOffer?.startsWith("Spend", true) != true) {
            val message = if (BrandingUtil.isWeblateScreen()) {
                getTranslationValueFormatted("S70_ItemRemoved", coupon.title ?: "")
            } else {
                getString(R.string.S70_ItemRemoved, coupon.title)
            }
            val snackbar = Snackbar.make(
                binding.snackbarContainer, message, Snackbar.LENGTH_SHORT
            )
            snackbar.customizeView(null)
            snackbar.show()
        }
    }

    private fun showCouponActivationConfirmation() {
        val message = if (BrandingUtil.isWeblateScreen()) {
            getTranslationValue("S81_CouponActivated_Message")
        } else {
            getString(R.string.S81_CouponActivated_Message)
        }
        // Brings the container above sibling views so the snackbar is not hidden behind them.
        binding.snackbarContainer.bringToFront()
        val snackbar = Snackbar.make(binding.snackbarContainer, message, Snackbar.LENGTH_LONG)
        snackbar.customizeView(null)
        snackbar.show()
    }

    override fun showStoreChangeMessage(storeTitle: String) {
        val message = getTranslationValue("S62_Toast_Message")
        // A blank translation means no message is shown at all.
        if (message.isNotBlank()) {
            binding.snackbarContainer.bringToFront()
            // The translation is expected to contain one format placeholder for the store title.
            val storeMessage = message.format(storeTitle)
            val snackBar = if (BrandingUtil.isShowClubs() || BrandingUtil.isShowLangPicker()) {
                // The store title is shown in bold
                val startIndex = storeMessage.indexOf(storeTitle)
                val endIndex = startIndex + storeTitle.length
                val spannable = SpannableString(storeMessage)
                spannable.setSpan(
                    StyleSpan(android.graphics.Typeface.BOLD),
                    startIndex,
                    endIndex,
                    android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                Snackbar.make(binding.snackbarContainer, spannable, Snackbar.LENGTH_LONG)
            } else {
                Snackbar.make(binding.snackbarContainer, storeMessage, Snackbar.LENGTH_LONG)
            }
            snackBar.customizeView(null)
            snackBar.show()
        }
    }

    /**
     * Notifies the user that an item was added to the shopping list and offers an undo action.
     * @param title name of the added item
     */
    private fun showAddOfferConfirmation(title: String, alterMessage: Boolean = false, cancelCallback: () -> Unit = {}) {
        binding.snackbarContainer.bringToFront()

        // alterMessage takes precedence over the Weblate check and is always read from
        // translations.
        val msg = when {
            alterMessage -> getTranslationValue("ToastMessage_Offer_Added_Android")
            BrandingUtil.isWeblateScreen() -> getTranslationValue("S70_Product_Added")
            else -> getString(R.string.S70_Product_Added)
        }

        // The chosen text is expected to hold one placeholder for the item title.
        val message = msg.format(title)
        val snackbar = Snackbar.make(binding.snackbarContainer, message, Snackbar.LENGTH_LONG)

        if (BrandingUtil.isShowLangPicker()) {
            // With the language picker shown, the default snackbar background is cleared so only
            // the customized view is visible.
            snackbar.view.backgroundColor = Color.TRANSPARENT
        }

        var undo = false
        val actionName =
            if (BrandingUtil.isWeblateScreen()) getTranslationValue("undo") else getString(
                R.string.S50_ItemDeletedSnackbarUndoTitle
            )
        // Tapping undo marks the add as undone before dismissing and running the caller's
        // callback.
        snackbar.customizeView(undoTitle = actionName) {
            undo = true
            snackbar.dismiss()
            cancelCallback.invoke()
        }

        // Any earlier display of this snackbar is dismissed before it is shown.
        snackbar.dismiss()
        snackbar.show()

        // Unless undone, show a check mark animation on the shopping list tab
        leafletNotificationHandler.postDelayed({
            // Read when the delayed block runs, not when it is posted, so it sees a later tap on
            // the snackbar action.
            if (!undo) {
                try {
                    val navbar = binding.viewNavbar.findViewById<ViewGroup>(R.id.menu_navigation_shoppinglist)
                    val notificationView = AppCompatImageView(this)
                    notificationView.imageResource = R.drawable.ic_check_mark_animation
                    (notificationView.drawable as AnimationDrawable).start()
                    val size = resources.getDimensionPixelSize(R.dimen.check_mark_size)
                    val layoutParams = FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply {
                        // Half the check mark size is used as the start and top offset, e.g. a 24
                        // px mark sits 12 px right and 12 px down from the top centre.
                        marginStart = size / 2
                        topMargin = size / 2
                    }
                    navbar.addView(notificationView, layoutParams)

                    // The check mark stays on the shopping list tab for 1500 ms, then is removed
                    // from the same navbar it was added to.
                    leafletNotificationHandler.postDelayed({
                        try {
                            navbar.removeView(notificationView)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }, 1500)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }, 2750)
        
        // Counted on every confirmation, including ones the user later undoes.
        AppSettings.incItemsCount()
    }

    private fun removeShopgunOfferToShoppingList(offer: HotspotOfferV2) {
        val message = if (BrandingUtil.isWeblateScreen()) {
            getTranslationValue("S70_ItemRemoved").format(offer.heading)
        } else {
            getString(R.string.S70_ItemRemoved, offer.heading)
        }
        val snackbar =
            Snackbar.make(binding.snackbarContainer, message, Snackbar.LENGTH_SHORT)
        snackbar.customizeView(null)
        snackbar.show()
        // The offer is removed by its Shopgun id, not by the list item id.
        shoppingListPresenter.removeFromListByShopgunId(offer.id)
    }

    private fun removeShopgunOfferToShoppingList(offer: OfferV2) {
        val message = if (BrandingUtil.isWeblateScreen()) {
            getTranslationValue("S70_ItemRemoved").format(offer.heading)
        } else {
            getString(R.string.S70_ItemRemoved, offer.heading)
        }
        val snackbar =
            Snackbar.make(binding.snackbarContainer, message, Snackbar.LENGTH_SHORT)
        snackbar.customizeView(null)
        snackbar.show()
        // Same removal as the hotspot overload, for offers that come as OfferV2.
        shoppingListPresenter.removeFromListByShopgunId(offer.id)
    }

    private fun removeShopgunOfferVariantToShoppingList(productInfo: ProductInfo) {
        val message = if (BrandingUtil.isWeblateScreen()) {
            getTranslationValue("S70_ItemRemoved").format(productInfo.name)
        } else {
            getString(R.string.S70_ItemRemoved, productInfo.name)
        }
        val snackbar = Snackbar.make(
            binding.snackbarContainer, message, Snackbar.LENGTH_SHORT
        )
        snackbar.customizeView(null)
        snackbar.show()
        // The variant is removed by its ProductInfo id.
        shoppingListPresenter.removeFromListByShopgunId(productInfo.id)
    }

    private fun removeItemFromShoppingList(itemId: String, title: String) {
        val message = if (BrandingUtil.isWeblateScreen()) {
            getTranslationValue("S70_ItemRemoved").format(title)
        } else {
            getString(R.string.S70_ItemRemoved, title)
        }
        val snackbar =
            Snackbar.make(binding.snackbarContainer, message, Snackbar.LENGTH_SHORT)
        snackbar.customizeView(null)
        snackbar.show()
        // Removes by the list item id given by the caller.
        shoppingListPresenter.removeFromList(itemId)
    }

    private fun removePunchCardFromShoppingList(punchCard: CPPunchCard) {
        // A punch card with no title is neither announced nor removed.
        punchCard.title?.let { title ->
            val message = if (BrandingUtil.isWeblateScreen()) {
                getTranslationValue("S70_ItemRemoved").format(title)
            } else {
                getString(R.string.S70_ItemRemoved, title)
            }
            val snackbar =
                Snackbar.make(binding.snackbarContainer, message, Snackbar.LENGTH_SHORT)
            snackbar.customizeView(null)
            snackbar.show()
            // A missing id removes by the empty id.
            shoppingListPresenter.removeFromListById(punchCard.id ?: "")
        }
    }

    private fun showUndoShareToast() {
        GlobalScope.launch(SGUI) {
            val message = if (BrandingUtil.isWeblateScreen()) {
                getTranslationValue("S53c_ToastMessage")
            } else {
                getString(R.string.S53c_ToastMessage)
            }
            // Anchored to the content view rather than the snackbar container used elsewhere.
            val snackbar = Snackbar.make(
                binding.viewContent,
                message,
                Snackbar.LENGTH_LONG
            )

            val title = if (BrandingUtil.isWeblateScreen()) {
                getTranslationValue("S53c_ToastAction")
            } else {
                getString(R.string.S53c_ToastAction)
            }
            // The action undoes the share by unsubscribing, after dismissing the snackbar.
            snackbar.customizeView(undoTitle = title) {
                snackbar.dismiss()
                unsubscribe()
            }
            snackbar.show()
        }
    }
}
