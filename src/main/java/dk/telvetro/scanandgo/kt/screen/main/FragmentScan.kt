/*
 * Runs the scan-and-go scanner screen. Camera and manual barcodes go through itemAdded to the
 * scanner presenter, and its callbacks redraw the basket list and totals bar or raise error
 * dialogs. Checkout runs in stages: the totals click syncs or calls startPayment, which checks
 * account and identity and then loads cards, and continueCheckout then gates on payment route,
 * store check-in, BLE tracking state and terminal signal before opening the payment screen. The
 * dialogs share the pauseScanner flag, set before a dialog opens and reset on its close paths, so
 * camera scans are dropped meanwhile. onResume starts the preview, check-in and BLE level scanning
 * and onPause stops them, while initPreview starts the camera only once the runtime permissions
 * are granted.
 */
package dk.telvetro.scanandgo.kt.screen.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.coroutines.sendSuspend
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.isGranted
import com.fondesa.kpermissions.request.PermissionRequest
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.Task
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.textfield.TextInputEditText
import dk.telvetro.netmon.SAGNetworkMonitor
import dk.telvetro.scanandgo.api.cc.PaymentMeans
import dk.telvetro.scanandgo.api.heimdal.ApiNativeSettings
import dk.telvetro.scanandgo.api.heimdal.ApiStore
import dk.telvetro.scanandgo.api.salinggroup.Address
import dk.telvetro.scanandgo.api.salinggroup.Attributes
import dk.telvetro.scanandgo.api.salinggroup.Store
import dk.telvetro.scanandgo.api.sgp.SgpPaymentStatus
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.BaseActivity
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.kt.CardItemsChangeEvent
import dk.telvetro.scanandgo.kt.ClientProfile
import dk.telvetro.scanandgo.kt.DialogUtils
import dk.telvetro.scanandgo.kt.ManualScanEvent
import dk.telvetro.scanandgo.kt.News
import dk.telvetro.scanandgo.kt.NotificationType
import dk.telvetro.scanandgo.kt.ProductItem
import dk.telvetro.scanandgo.kt.RestAppDataEvent
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.kt.checkin.BleBaseScanner
import dk.telvetro.scanandgo.kt.checkin.BleInfo
import dk.telvetro.scanandgo.kt.checkin.BleNgScanner
import dk.telvetro.scanandgo.kt.checkin.CheckinReport
import dk.telvetro.scanandgo.kt.checkin.CheckinService
import dk.telvetro.scanandgo.kt.checkin.CheckinState
import dk.telvetro.scanandgo.kt.checkin.FallbackMode
import dk.telvetro.scanandgo.kt.screen.card.CardsPresenter
import dk.telvetro.scanandgo.kt.screen.card.CardsPresenterView
import dk.telvetro.scanandgo.kt.screen.dev.DeveloperActivity
import dk.telvetro.scanandgo.kt.screen.store.StoresListBottomFragment
import dk.telvetro.scanandgo.kt.screen.user.ProfilePresenter
import dk.telvetro.scanandgo.kt.screen.user.ProfilePresenterView
import dk.telvetro.scanandgo.kt.screen.user.UpdateProfilePresenter
import dk.telvetro.scanandgo.kt.screen.user.UpdateProfilePresenterView
import dk.telvetro.scanandgo.kt.toFeatureToggles
import dk.telvetro.scanandgo.kt.toScanItem
import dk.telvetro.scanandgo.kt.toShopInfoDto
import dk.telvetro.scanandgo.kt.util.JwtUtil
import dk.telvetro.scanandgo.kt.util.LocaleUtil
import dk.telvetro.scanandgo.kt.util.LocationUtils
import dk.telvetro.scanandgo.kt.util.RequestCode
import dk.telvetro.scanandgo.kt.util.SoundsEffects
import dk.telvetro.scanandgo.kt.util.StringUtils
import dk.telvetro.scanandgo.kt.util.Vibe
import dk.telvetro.scanandgo.kt.util.removeUnderline
import dk.telvetro.scanandgo.kt.util.setVisible
import dk.telvetro.scanandgo.kt.util.underline
import dk.telvetro.scanandgo.kt.widget.ClearAllBasketBottomsheetDialog
import dk.telvetro.scanandgo.kt.widget.HardTagScannedBottomsheetDialog
import dk.telvetro.scanandgo.kt.widget.PermissionsBottomsheetDialog
import dk.telvetro.scanandgo.kt.widget.WifiBottomSheetDialog
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.FragmentMainScanBinding
import dk.telvetro.scanandgo.scanner.ScannerPreferences
import dk.telvetro.scanandgo.scanner.api.dto.ApiEanError
import dk.telvetro.scanandgo.scanner.api.dto.ProductErrorBase
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.scanner.util.NetworkState
import dk.telvetro.scanandgo.scanner.widget.ValidateEditText
import dk.telvetro.scanandgo.sdk.EventProvider
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * Implements eight presenter view interfaces plus the BLE scanner callback, so every reaction to
 * scan, sync, store, card, profile and check-in results arrives through the override methods below
 * and ends up in this one class; it is open, so hosts can subclass it.
 */
open class FragmentScan : BaseFragment<FragmentMainScanBinding>(FragmentMainScanBinding::inflate),
    ScannerPresenterView,
    CheckinPresenerView,
    RemoteConfigView,
    BleBaseScanner.ScannerCallback,
    ProfilePresenterView,
    BasketStatusView,
    StoresPresenterView,
    CardsPresenterView,
    UpdateProfilePresenterView {
    /**
     * Injected by Moxy under an explicit tag; receives the scan, adjust, delete, clear, sync and
     * basket-read requests from this fragment and also holds the unknownProducts set that
     * onScanUnknownProduct consults.
     */
    @InjectPresenter(tag = "scp")
    lateinit var scannerPresenter: ScannerPresenter

    @InjectPresenter
    lateinit var basketStatusPresenter: BasketStatusPresenter

    @InjectPresenter
    lateinit var checkinPresener: CheckinPresener

    @InjectPresenter
    lateinit var remoteConfigPresenter: RemoteConfigPresenter

    @InjectPresenter
    lateinit var profilePresenter: ProfilePresenter

    @InjectPresenter
    lateinit var storesPresenter: StoresPresenter

    @InjectPresenter
    lateinit var cardsPresenter: CardsPresenter

    @InjectPresenter
    lateinit var updateProfilePresenter: UpdateProfilePresenter

    /**
     * Created on the first updateNewsBadge call and then reused, so theme colors are resolved only
     * once per fragment instance.
     */
    private var unreadNewsBadge: BadgeDrawable? = null
    /**
     * Non-null exactly while the check-in warning dialog is open; its nullness is what
     * isNotCheckedInDialogVisible reports and what ends the polling loop in
     * displayBleTrackingInProgressMessage.
     */
    private var notCheckedInDialog: Dialog? = null
    /**
     * Non-null while the low-signal dialog is open; it guards against opening a second one and is
     * the loop condition of that dialog's polling coroutine.
     */
    private var rssiLowLevelDialog: Dialog? = null
    /**
     * Plain full-screen view laid over the activity content while permissions are being requested;
     * installCoverView adds it once and removeCoverView takes it away when all permissions are
     * granted.
     */
    private var coverView: View? = null
    /**
     * Set when checkLocationEnabled runs on the checkout path; while true, stateChanged re-clicks
     * checkout once the store is identified and the store callbacks show the check-in dialog.
     * closeNotCheckedInDialog resets it.
     */
    private var waitForCheckinComplete = false
    /**
     * Read by the camera's item callback: while true, scanned codes are dropped, not queued. Each
     * dialog sets it before showing and clears it in its close callbacks, and onResume resets it
     * to false.
     */
    var pauseScanner = false
    /**
     * Coroutine that hides the unknown-barcode banner; it is replaced on every unknown scan, so
     * the banner stays up two seconds after the last one.
     */
    private var unknownBarcodeAlertDisplayJob: Job? = null
    /**
     * Last terminal reading pushed by the BLE level scanner through terminalFound; null until the
     * first reading, and read by the signal gates in continueCheckout and the low-signal dialog
     * loop.
     */
    private var terminalLevel: BleInfo? = null
    /**
     * The store picker currently shown, or null; showManualStoreDialog uses it to refuse a second
     * picker for a GPS store list, and the picker's own callbacks clear it.
     */
    private var storesListBottomFragment: StoresListBottomFragment? = null
    /**
     * True while a checkout click is waiting on a basket sync; onSyncSuccess then re-clicks
     * checkout, and onShoppingCartStateChanged sets it back to false whenever the cart reports
     * unlocked.
     */
    private var paymentWithNotSyncedItems = false
    /**
     * A fresh scanner is built in each onResume and stopped and dropped in onPause, so BLE level
     * readings only arrive while the screen is resumed.
     */
    private var bleLevelScanner: BleNgScanner? = null
    var autoPermissions = true

    /**
     * Fallback that continueCheckout calls when neither a usable card nor mobile pay is available;
     * callers may replace it, and the default asks whether to add a card and starts enrolment from
     * its first callback.
     */
    var onEmptyCardsOnPayment: (Activity) -> Unit = { ac ->
        DialogUtils.showSmallAlert(
            ac,
            getString(R.string.Warning_Title),
            getString(R.string.Scan_CardPrompt),
            null,
            getString(R.string.Common_Yes),
            getString(R.string.Common_No),
            null,
            {
                // Enrols in the default, non-prepayment mode; the Boolean result is ignored here.
                startEnroll()
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All wiring happens once per created view, after the binding exists, so every listener
        // below refers to this view's binding.
        configure()
    }

    override fun onStart() {
        super.onStart()
        // Each start re-checks the basket status with the server, so a payment or lock that
        // changed while the screen was stopped is reflected before the user acts; the answer comes
        // back through this fragment's view callbacks.
        basketStatusPresenter.checkStatus()
    }

    private fun configure() {
        // Pads only the top, by the status-bar inset, so the scanner sits below the bar when drawn
        // edge to edge; returning the insets unconsumed lets child views still read them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.scannerRootContainer) { v, insets ->
            val insetsCompat = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, insetsCompat.top, 0, 0)
            insets
        }

        // Camera scan entry point. A code read while pauseScanner is true is discarded; codes the
        // presenter does not accept as normal product EANs only flash the unknown-barcode banner
        // and never reach the basket.
        binding.scannerView.onItemAdded = setOnItemAdded@{
            if (pauseScanner) {
                return@setOnItemAdded
            }
            if (scannerPresenter.isNormalProductEanCode(it)) {
                itemAdded(it)
            } else {
                displayUnknownbarcodeAlert()
            }
        }
        // openDevSupport does nothing unless developer mode is enabled in preferences.
        binding.scannerView.onSettingsLongClickListener = {
            openDevSupport()
        }
        binding.scannerView.onManualScanClickListener = {
            enterBarcode()
        }
        // Bound reference, so scanner view errors use the same error display as the rest of this
        // screen.
        binding.scannerView.onError = ::showError

        // Checkout button. It picks the first matching branch: unsynced items request a sync and
        // mark the click pending, pending items only mark it, a cart needing sync after store
        // identification syncs too, a non-empty cart goes to startPayment, and an empty cart only
        // warns. Checkout is disabled at once and re-enabled a second later, which absorbs double
        // taps.
        binding.Totals.setOnClickListener {
            updateLastActivityTime()
            binding.Totals.setCheckoutEnabled(false)
            if (AccountHolder.shoppingCart.hasNotSyncedItems()) {
                // Offline, the toast explains the delay, but the sync is still requested and the
                // click stays pending until the cart unlocks or a sync succeeds.
                if (!NetworkState.isConnected()) {
                    Toast.makeText(
                        requireActivity(),
                        R.string.Scan_ErrorNotSyncedBasket,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                paymentWithNotSyncedItems = true
                requestSync()
            } else if (AccountHolder.shoppingCart.hasPendingItems()) {
                // Only marks the click pending with no new sync request; the retry comes from
                // onSyncSuccess via clickPaymentButtonIfWaitForSync.
                paymentWithNotSyncedItems = true
            } else if (AccountHolder.shoppingCart.requiresSync && CheckinReport.trackState() == CheckinState.StoreIdentified) {
                paymentWithNotSyncedItems = true
                requestSync()
            } else if (AccountHolder.shoppingCart.computeTotalItems() > 0) {
                startPayment()
            } else {
                Toast.makeText(
                    requireActivity(),
                    R.string.Scan_EmptyBasketWarning,
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Runs after 1000 ms no matter which branch ran above, including the payment branch
            // that has already opened a dialog or screen.
            binding.Totals.postDelayed({ binding.Totals.setCheckoutEnabled(true) }, 1000)
        }
        binding.Totals.setLeftMargin(resources.getDimensionPixelSize(R.dimen.default_icon_margin))
        // Tapping the open area collapses any expanded basket row.
        binding.ScanContentRoot.onClick {
            updateLastActivityTime()
            binding.ScanProductList.collapseItems()
        }
        // The permission stub's button runs the whole permission and camera setup again.
        binding.ScanRequestPermissions.setOnClickListener {
            updateLastActivityTime()
            initPreview()
        }

        // Clearing always goes through a confirmation, either an alert or a bottom sheet.
        binding.ScanProductList.clearEntireCartListener = {
            updateLastActivityTime()
            clearBasketWithConfirmation()
        }
        // The item is destructured and only its second component, the barcode, is used. If the
        // Wi-Fi sheet is due, the adjustment runs from the sheet's close callback instead, so
        // either way it is requested once.
        binding.ScanProductList.updateItemQtyListener = { (_, barcode), qty ->
            updateLastActivityTime()
            if (!showWifiDialogIfNeeded { adjust(barcode, qty) }) {
                adjust(barcode, qty)
            }
        }

        // Expansion state is stored in the presenter by barcode, so it survives list refreshes.
        binding.ScanProductList.expandItemListener = { item, expanded ->
            updateLastActivityTime()
            scannerPresenter.changeExpand(item.barcode, expanded)
        }
        // markPendingStatus selects the confirmation path: with it the user must confirm through
        // the external provider's dialog if one is configured, else the built-in alert; without it
        // the item is deleted at once. In every path the row is redrawn immediately, before any
        // answer, and scanning stays paused until a dialog callback runs.
        binding.ScanProductList.deleteItemListener = setDeleteItemListener@{ item, itemIndex, markPendingStatus ->
            val activity = activity ?: return@setDeleteItemListener
            updateLastActivityTime()
            val provider = ParametersProvider.instance.sagExternalDialogProvider
            pauseScanner = true
            if (markPendingStatus) {
                if (provider != null) {
                    // The external dialog gets the whole product item and reports confirm and
                    // cancel through its own callbacks, each of which unpauses scanning.
                    provider.showRemoveProductFromShoppingCartConformationDialog(
                        context = activity,
                        product = item,
                        onRemovalConfirmed = {
                            delete(item.id)
                            pauseScanner = false
                        },
                        onCancelled = {
                            pauseScanner = false
                        }
                    )
                } else {
                    // The first callback confirms; the other two both only unpause scanning, so
                    // every way of closing the alert leaves scanning paused no longer.
                    DialogUtils.showSmallAlert(
                        activity,
                        getString(R.string.Scan_BasketRemoveItemTitle, item.displayName),
                        getString(R.string.Scan_BasketRemoveItemMessage, item.displayName),
                        R.drawable.ic_basket_small,
                        getString(R.string.Scan_BasketRemoveItem),
                        getString(R.string.Common_Cancel),
                        null,
                        {
                            pauseScanner = false
                            delete(item.id)
                        },
                        {
                            pauseScanner = false
                        },
                        {
                            pauseScanner = false
                        }
                    )
                }
                binding.ScanProductList.adapter?.notifyItemChanged(itemIndex)
            } else {
                pauseScanner = false
                delete(item.id)
                binding.ScanProductList.adapter?.notifyItemChanged(itemIndex)
            }
        }

        // Draws the totals and empty state from the locally held cart before any presenter result
        // arrives.
        updateBottomBar(AccountHolder.shoppingCart)

        // Registers the @Subscribe methods below on the event bus; the matching unsubscribe is in
        // onDestroy, not when the view is destroyed.
        EventProvider.subscribe(this)

        // Server-supplied maintenance texts are used when global settings exist and carry them;
        // string resources cover null settings or null fields.
        val maintenanceMessage =
            Preferences.globalSettings?.maintenanceMessage
                ?: getString(R.string.Feature_Maintenance_Message)
        val maintenanceHeader =
            Preferences.globalSettings?.maintenanceHeader
                ?: getString(R.string.Feature_Maintenance_Title)
        binding.deadswitchRootInclude.message.text = maintenanceMessage
        binding.deadswitchRootInclude.title.text = maintenanceHeader
        // Tapping the maintenance screen leaves the whole activity with RESULT_CANCELED.
        binding.deadswitchRootInclude.deadSwitchRoot.onClick {
            finishActivityWithCancelResult()
        }

        binding.firstTimeScanBubble.root.onClick {
            updateLastActivityTime()
            closeFirstTimeScanBubble()
        }

        // Shown until closeFirstTimeScanBubble stores that it was seen, so it appears again on
        // later views until then.
        showFirstTimeScanBubbleIfNeeded()

        binding.shopNameContainer.setVisible(ParametersProvider.instance.supportsStoreNameOnScanner)

        // The refresh gesture re-reads the basket from the server.
        binding.ScanProductListRefresher.setOnRefreshListener {
            scannerPresenter.requestReadBasket()
        }
        adjustSwipeRefreshAvailabilityState()

        // Fills the list from the locally held cart; server results later replace it through the
        // presenter callbacks.
        refreshBasketList()
        profilePresenter.loadAndSaveEmployeeCard()
        checkForInternetAndShowError()

        // Only when an in-store Wi-Fi SSID is configured: network status changes are forwarded to
        // NetworkStatusCollector, and collection stops when the view lifecycle scope is cancelled
        // as the view is destroyed.
        ParametersProvider.instance.inStoreWifiSSID?.let {
            viewLifecycleOwner.lifecycleScope.launch {
                SAGNetworkMonitor.observeNetworkStatus(requireContext()).collect {
                    NetworkStatusCollector.emit(it)
                }
            }
        }
    }

    private fun checkForInternetAndShowError() {
        // Shows the network error once at setup; later loss of connectivity is not reported from
        // here.
        if (!NetworkState.isConnected()) {
            showError(R.string.Common_NetworkError)
        }
    }

    /**
     * Vibrates and fades the banner in only when it is not already visible, so a burst of unknown
     * scans vibrates once. Each call still restarts the two-second hide timer: scans at 0 s and
     * 1.5 s hide the banner at 3.5 s.
     */
    private fun displayUnknownbarcodeAlert() {
        unknownBarcodeAlertDisplayJob?.cancel()
        if (binding.unknownBarcodeAlert.visibility != View.VISIBLE) {
            Vibe.vibe()
            binding.unknownBarcodeAlert.visibility = View.VISIBLE
            binding.unknownBarcodeAlert.animate()
                .alpha(1f)
                .setDuration(400)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.unknownBarcodeAlert.clearAnimation()
                        // Reasserted at the end in case a dismissal animation in progress changed
                        // visibility.
                        binding.unknownBarcodeAlert.visibility = View.VISIBLE
                    }
                })
        }
        // Runs on the main thread because the dismissal animates views; the job is started in
        // GlobalScope, so it is not bound to the view lifecycle and is cancelled only through the
        // stored reference.
        unknownBarcodeAlertDisplayJob = GlobalScope.launch(Dispatchers.Main) {
            delay(2000)
            dismissUnknownbarcodeAlert()
        }
    }

    /**
     * Fades the banner to transparent over 400 ms and only then sets it GONE, so layout does not
     * jump mid-fade; calling it when the banner is already hidden just clears the timer.
     */
    private fun dismissUnknownbarcodeAlert() {
        if (binding.unknownBarcodeAlert.visibility == View.VISIBLE) {
            binding.unknownBarcodeAlert.animate()
                .alpha(0f)
                .setDuration(400)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.unknownBarcodeAlert.clearAnimation()
                        binding.unknownBarcodeAlert.visibility = View.GONE
                    }
                })
        }

        unknownBarcodeAlertDisplayJob?.cancel()
        unknownBarcodeAlertDisplayJob = null
    }

    /**
     * Returns false without doing anything when the host activity is not a ScannerActivity.
     */
    private fun startEnroll(prePaymentMode: Boolean = false): Boolean {
        return (activity as? ScannerActivity)?.startEnroll(true, true, prePaymentMode = prePaymentMode) ?: false
    }

    @SuppressLint("RestrictedApi")
    private fun clearBasketWithConfirmation() {
        val activity = activity ?: return
        val provider = ParametersProvider.instance.uiExtrasProvider
        if (provider == null || !provider.showClearEntireBasketDialogAsBottomSheet()) {
            pauseScanner = true
            DialogUtils.showSmallAlert(
                activity,
                getString(R.string.Scan_AreYouSureToEmptyBasketTitle),
                getString(R.string.Scan_AreYouSureToEmptyBasket),
                R.drawable.ic_basket_dialog,
                getString(R.string.Scan_EmptyBasketOk),
                getString(R.string.Common_Cancel),
                null,
                {
                    clear()
                    pauseScanner = false
                    AppLog.event(LogCategory.Basket, "Basket cleared by user, " + AccountHolder.shoppingCart.items.size + " items")
                },
                {
                    pauseScanner = false
                },
                {
                    pauseScanner = false
                }
            )
        } else {
            pauseScanner = true
            val bottomsheet = ClearAllBasketBottomsheetDialog()
            // The clear action is launched as a main-thread coroutine because clearBasketByUser is
            // called from inside one rather than from the plain callback.
            bottomsheet.onClear = {
                GlobalScope.launch(Dispatchers.Main) {
                    clearBasketByUser()
                }
            }
            bottomsheet.onCancel = {
                pauseScanner = false
            }
            bottomsheet.show(requireActivity().supportFragmentManager, "clearBasketWithConfirmation")
        }
    }

    /**
     * Second checkout stage, called from the totals click and from onResume when a basket-control
     * flow is in progress. It stops at the first unmet condition, in order: a non-empty cart, a
     * linked account, then the identity step; only when all pass does it load cards, whose result
     * re-enters through onCadsLoaded and continueCheckout.
     */
    private fun startPayment() {
        val activity = activity ?: return
        if (AccountHolder.shoppingCart.items.size == 0) {
            return
        }
        pauseScanner = true
        // Without a linked account the user is asked to enrol; the checkout itself is not resumed
        // automatically afterwards.
        if (!AccountHolder.isAccountLinked()) {
            DialogUtils.showSmallAlert(
                activity,
                getString(R.string.Warning_Title),
                getString(R.string.Scan_AuthPrompt),
                null,
                getString(R.string.Common_Yes),
                getString(R.string.Common_No),
                null,
                {
                    pauseScanner = false
                    startEnroll()
                },
                {
                    pauseScanner = false
                },
                {
                    pauseScanner = false
                }
            )
            return
        }

        // The external provider returns true when it showed its own dialog; a missing provider or
        // a false return falls back to the built-in alert. Both paths enrol in prepayment mode
        // through startEnroll(true).
        if (JwtUtil.isMitIdStepRequired(true)) {
            val provider = ParametersProvider.instance.sagExternalDialogProvider
            pauseScanner = true
            val success = provider?.showRequestMitidVerificationOnCheckoutDialog(
                context = activity,
                onStartVerification = {
                    pauseScanner = false
                    startEnroll(true)
                },
                onCancelled = {
                    pauseScanner = false
                }
            ) ?: false
            if (success == false) {
                DialogUtils.showSmallAlert(
                    activity,
                    getString(R.string.Warning_Title),
                    getString(R.string.EnrollWarning_DigitalIdRequired),
                    null,
                    getString(R.string.Common_OkButton),
                    getString(R.string.Common_Cancel),
                    null,
                    {
                        pauseScanner = false
                        startEnroll(true)
                    },
                    {
                        pauseScanner = false
                    },
                    {
                        pauseScanner = false
                    }
                )
            }
            return
        }

        // Cards are reloaded from the server only when a stored card has an unsupported provider;
        // otherwise the flag is false and the presenter decides where the cards come from.
        val requiresCardRenewal = AccountHolder.getCards().hasCardWithNotSupportedProvider()
        cardsPresenter.loadCards(requiresReloadFromServer = requiresCardRenewal)
    }

    /**
     * Last checkout gate, reached from onCadsLoaded and from the dialogs that wait on check-in or
     * signal. It needs a payment route, then a check-in or usable fallback store, then finished
     * BLE tracking when location checkout is off, then enough terminal signal. Each failed gate
     * logs a reason and opens a waiting dialog or store lookup that may call this method again.
     */
    private fun continueCheckout(activity: FragmentActivity) {
        pauseScanner = false
        val mobilePayEnabled = Preferences.globalSettings?.mobilePayEnabled == true
        // True only when the setting is explicitly false, so missing global settings keep card
        // payments usable.
        val dropPaymentCard = Preferences.globalSettings?.cardPaymentsEnabled == false
        val checkoutViaLocationAllowed = Preferences.globalSettings?.allowCheckoutViaLocation == true

        val fallbackShopInfo = CheckinService.getCheckinInfo().fallbackShopInfo
        val manualFallbackMode = CheckinService.getCheckinInfo().fallbackMode == FallbackMode.MANUAL
        val checkinShopInfo = CheckinService.getCheckinInfo().checkinShopInfo
        val checkinSuccess = checkinShopInfo != null
        // Zero when not checked in; used only in the payment log lines.
        val vikingStoreId = checkinShopInfo?.vikingId ?: 0

        val inTestingStore = fallbackShopInfo?.settings?.inTesting == true
        // Test switch: every checkout goes to the low-signal dialog before any real gate is
        // evaluated.
        if (ParametersProvider.instance.testLowRssiLevelDialog) {
            displayLowBleSignalWaitingMessage(100)
            AppLog.event(LogCategory.Scan, "checkoutfail: testLowRssiLevelDialog")
            return
        }
        // Payment route example: with cardPaymentsEnabled false and mobile pay on, the gate passes
        // with no cards; with cards stored but card payments disabled and no mobile pay, control
        // skips to onEmptyCardsOnPayment.
        if ((!dropPaymentCard && !AccountHolder.getCards().toList().isEmpty()) || mobilePayEnabled) {
            // Once the store-select warning has been issued in manual mode, a missing check-in is
            // final and the store is reported as not supported instead of looking stores up again.
            if (!checkinSuccess && manualFallbackMode && Preferences.isGpsModeSelectStoreWarningIssued) {
                showNotCheckedInDialog(R.string.Scan_StoreNotSupported)
                AppLog.event(LogCategory.Scan, "checkoutfail: store not supported")
                return
            }
            // No check-in and either no fallback store or a manual one: nearby stores are looked
            // up by GPS, and the answer returns through onStoresOnCheckinRetryReceive, which may
            // call this method again.
            if (!checkinSuccess && (fallbackShopInfo == null || manualFallbackMode)) {
                forceSelectGpsStoreAndRetryCheckout()
                AppLog.event(LogCategory.Scan, "checkoutfail: forceSelectGpsStoreAndRetryCheckout")
                return
            }
            // Checked in, but location checkout is not allowed while BLE tracking is still
            // running, so the user waits in a dialog that polls for identification.
            if (checkinSuccess && !checkoutViaLocationAllowed && CheckinReport.trackState() == CheckinState.Tracking) {
                displayBleTrackingInProgressMessage()
                AppLog.event(LogCategory.Scan, "checkoutfail: displayBleTrackingInProgressMessage")
                return
            }
            // The threshold applies only to stores that enable it. With a threshold of -70, a
            // reading of -80 is below it and opens the waiting dialog, while a reading of -60
            // passes.
            if (checkinShopInfo != null && checkinShopInfo.settings.useRssiThreshold) {
                val rssiThreshold = checkinShopInfo.settings.rssiThresholdAndroid
                if ((terminalLevel?.rssi ?: -9) < rssiThreshold) {
                    displayLowBleSignalWaitingMessage(rssiThreshold)
                    AppLog.event(LogCategory.Scan, "checkoutfail: displayLowBleSignalWaitingMessage")
                    return
                }
            }

            // Store identification is the normal way to pay; failing that, an employee in a
            // testing store may pay through the fallback store when location checkout is allowed.
            // The payment screen's result returns under CUSTOMER_QUIT to onActivityResult.
            val state = CheckinReport.trackState()
            when {
                state == CheckinState.StoreIdentified -> {
                    AppLog.event(LogCategory.Pay, "Proceeding to payment. signalStrength=${terminalLevel?.rssi}, vikingStoreId=$vikingStoreId", true)
                    // The cast assumes the host is a BaseActivity, which supplies the payment
                    // intent.
                    activity.startActivityFromFragment(this, (activity as BaseActivity<*>).paymentIntent(), RequestCode.CUSTOMER_QUIT.ordinal)
                }

                AccountHolder.isEmployee() && checkoutViaLocationAllowed && fallbackShopInfo != null && inTestingStore -> {
                    AppLog.event(LogCategory.Pay, "Proceeding to payment. signalStrength=${terminalLevel?.rssi}, vikingStoreId=$vikingStoreId", true)
                    activity.startActivityFromFragment(this, (activity as BaseActivity<*>).paymentIntent(), RequestCode.CUSTOMER_QUIT.ordinal)
                }

                // Missing Bluetooth or network gets a message only; checkout must be pressed again
                // afterwards.
                state == CheckinState.BleUnavailable -> {
                    pauseScanner = true
                    showMessage(R.string.Scan_BleError) {
                        pauseScanner = false
                    }
                    AppLog.event(LogCategory.Scan, "checkoutfail: no bluetooth")
                }

                state == CheckinState.NetworkUnavailable -> {
                    pauseScanner = true
                    showMessage(R.string.Common_MissingNetwork) {
                        pauseScanner = false
                    }
                    AppLog.event(LogCategory.Scan, "checkoutfail: no internet")
                }

                else -> {
                    // Any other tracking state re-checks location with waitForCheckin set, so
                    // stateChanged can re-click checkout once the store is identified or the store
                    // callbacks can explain why it was not.
                    AppLog.event(LogCategory.Scan, "checkoutfail: $state")
                    checkLocationEnabled(true)
                }
            }
            return
        }
        // Reached only when no payment route passed the first gate.
        onEmptyCardsOnPayment.invoke(activity)
        AppLog.event(LogCategory.Scan, "checkoutfail: wait for cards")
    }

    /**
     * Shows the check-in warning and polls once a second on the main thread. If tracking
     * identifies the store while the dialog is still open, the dialog is closed and
     * continueCheckout runs again; closing the dialog by any path nulls the field and ends the
     * loop. lifecycleScope cancels the loop when the fragment is destroyed.
     */
    private fun displayBleTrackingInProgressMessage() {
        // An open check-in dialog means a loop may already be polling, so repeated checkout taps
        // do not start another.
        if (isNotCheckedInDialogVisible()) {
            return
        }

        showNotCheckedInDialog(R.string.Scan_CheckinUnavailable)

        lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                while (isNotCheckedInDialogVisible()) {
                    delay(1000)
                    if (CheckinReport.trackState() == CheckinState.StoreIdentified && isNotCheckedInDialogVisible()) {
                        closeNotCheckedInDialog()
                        continueCheckout(requireActivity())
                    }
                }
            }
        }
    }

    /**
     * Full-screen wait dialog shown while the terminal signal is below the store's threshold. The
     * identity check in the cancel listener clears the field only if it still holds this dialog,
     * so a late cancel cannot drop a newer dialog's reference.
     */
    private fun displayLowBleSignalWaitingMessage(minRssiLevel: Int) {
        if (rssiLowLevelDialog != null) {
            return
        }
        val dialog = Dialog(requireContext(), R.style.sagFeedbackStyle)
        dialog.setCancelable(true)
        dialog.setOnCancelListener {
            if (rssiLowLevelDialog === dialog) {
                rssiLowLevelDialog = null
            }
        }
        dialog.setContentView(R.layout.dialog_rssi_low_level)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // dismiss does not fire the cancel listener, so the field is cleared here explicitly,
        // which is what ends the polling loop.
        dialog.findViewById<View>(R.id.topPanel)?.onClick {
            rssiLowLevelDialog?.dismiss()
            rssiLowLevelDialog = null
        }
        dialog.show()
        // Assigned after show, just before the loop starts, since the loop's condition is this
        // field.
        rssiLowLevelDialog = dialog

        lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                // The loop ends once rssiLowLevelDialog is null, set by the tap handler, by
                // cancelling the dialog or by the success branch below. runCatching stops requireActivity from throwing out
                // of the coroutine if the fragment detaches.
                while (rssiLowLevelDialog != null) {
                    delay(1000)
                    // Polls once a second and checks the same -9 fallback as continueCheckout, so
                    // the retry passes this gate exactly when a fresh continueCheckout would. With
                    // minRssiLevel 100, from the test flag, no RSSI can pass and the loop runs
                    // until the user closes the dialog.
                    if ((terminalLevel?.rssi ?: -9) >= minRssiLevel) {
                        rssiLowLevelDialog?.dismiss()
                        rssiLowLevelDialog = null
                        continueCheckout(requireActivity())
                    }
                }
            }
        }
    }

    /**
     * Handles the Bluetooth-enable request and the payment screen's result. Whatever the code, the
     * basket list is refreshed afterwards, so a payment or basket change made on another screen
     * shows up here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // result of the bluetooth enable request started in checkBluetooth()
            requestCode == 233 -> when {
                // Declined: the error is shown. Accepted: checkBluetooth(true) only re-checks
                // without asking again, and the else branch covers an adapter that is still off.
                resultCode != Activity.RESULT_OK -> {
                    pauseScanner = true
                    showNeutral(R.string.Ble_NotEnabledError) {
                        pauseScanner = false
                    }
                }

                checkBluetooth(true) -> {}
                else -> {
                    pauseScanner = true
                    showNeutral(R.string.Ble_NotEnabledError) {
                        pauseScanner = false
                    }
                }
            }

            // Each recognised payment result code shows its own message while scanning is paused;
            // any other code, including a normal return, shows nothing.
            requestCode == RequestCode.CUSTOMER_QUIT.ordinal -> when (resultCode) {
                100 -> {
                    pauseScanner = true
                    showNeutral(R.string.BasketControl_CustomerQuit) {
                        pauseScanner = false
                    }
                }

                200 -> {
                    pauseScanner = true
                    showError(getString(R.string.PaymentFailed_AmountMismatch)) {
                        pauseScanner = false
                    }
                }

                300 -> {
                    pauseScanner = true
                    showError(getString(R.string.BasketControl_ControlAborted)) {
                        pauseScanner = false
                    }
                }
            }
        }
        refreshBasketList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onManualScanEvent(event: ManualScanEvent) {
        // Each EAN goes through the same path as a camera scan, but without the pauseScanner
        // check, so manual scan events are added even while a dialog is open.
        event.eans.forEach {
            itemAdded(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataResetEvent(event: RestAppDataEvent) {
        // After an app data reset the list is redrawn from the now-current cart and the host may
        // restart onboarding.
        refreshBasketList()
        (activity as? ScannerActivity)?.checkOnboarding()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardChangeEvent(event: CardItemsChangeEvent) {
        // Card changes can change what the totals bar shows, so both the list and the bar are
        // redrawn.
        refreshBasketList()
        updateBottomBar(AccountHolder.shoppingCart)
    }

    override fun onResume() {
        // Keeps the screen on only while resumed; onPause clears the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onResume()
        // Any dialog left open from before the pause no longer blocks scanning after resume.
        pauseScanner = false
        binding.scannerView.hideSaveBatteryView()
        binding.scannerView.startPreview()
        checkinPresener.start()
        // A new BleNgScanner is built each time because onPause stops and drops the previous one.
        bleLevelScanner = BleNgScanner(this, requireContext())
        bleLevelScanner!!.start()

        val activity = activity
        // The location lookup needs fine-location permission and is skipped while check-in mode is
        // active, where BLE identifies the store instead.
        if (activity != null && ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (!CheckinService.getCheckinInfo().isCheckinMode()) {
                checkLocationEnabled()
            }
        }

        // Remote settings are fetched on every resume; the answer drives the maintenance screen
        // and basket expiry in onNativeSettingsAvailable.
        remoteConfigPresenter.requestNativeSettings()
        if (ParametersProvider.instance.supportsNewsScreen) {
            remoteConfigPresenter.fetchNews(LocaleUtil.appLocale(context))
        }

        remoteConfigPresenter.cleanupDatabase()
        updateBottomBar(AccountHolder.shoppingCart)
        updateLastActivityTime()
        updateShopName()
        // A basket-control flow still in progress resumes payment after 100 ms, unless the basket
        // id is empty, which ends the flow; a null basket id fails the isEmpty() == true test, so
        // payment is resumed.
        if (ScannerPreferences.isBcInProgress()) {
            GlobalScope.launch(Dispatchers.Main) {
                delay(100)
                if (AccountHolder.shoppingCart.basketId?.isEmpty() == true) {
                    ScannerPreferences.clearBcInProgress()
                } else {
                    startPayment()
                }
            }
        }

        // Colors the status bar and picks light or dark icons when the host configures a color;
        // any failure, such as a host that is not a BaseActivity, is ignored.
        try {
            ParametersProvider.instance.scannerAndroidUISystemBarBackgroundColor?.let {
                requireActivity().window?.statusBarColor = it
                if (ParametersProvider.instance.scannerAndroidUISystemBarBackgroundIsDark) {
                    (requireActivity() as BaseActivity<*>).setupLightStatusBarIconsColor()
                } else {
                    (requireActivity() as BaseActivity<*>).setupDarkStatusBarIconsColor()
                }
            }
        } catch (_: Throwable) {}
    }

    override fun onPause() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // BLE level scanning stops before super.onPause, the reverse of onResume's order.
        bleLevelScanner?.stop()
        bleLevelScanner = null
        super.onPause()
        binding.scannerView.stopPreview()
        checkinPresener.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with EventProvider.subscribe in configure.
        EventProvider.unsubscribe(this)
    }

    /**
     * Asks Play services whether location and BLE settings are satisfied. On a resolvable failure
     * the system dialog opens under ENABLE_LOCATION, whose result goes to the activity. On success
     * the last known location, or a fake location from preferences, is sent to the stores
     * presenter: the check-in variant when a checkout is waiting, the plain one otherwise.
     */
    private fun checkLocationEnabled(waitForCheckin: Boolean = false) {
        val activity = activity ?: return
        val client = LocationServices.getSettingsClient(activity)
        val task = client.checkLocationSettings(
            LocationSettingsRequest.Builder()
                .setNeedBle(true)
                .addLocationRequest(LocationRequest.create())
                .build()
        )
        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                try {
                    exception.startResolutionForResult(
                        activity, RequestCode.ENABLE_LOCATION.ordinal
                    )
                } catch (ex: Exception) {
                    AppLog.ex(LogCategory.Scan, ex)
                }
            }
        }

        task.addOnSuccessListener { response: LocationSettingsResponse ->
            val checkinFailureMessage = getCheckinMessage(waitForCheckin)
            if (waitForCheckin) {
                waitForCheckinComplete = true
                // A check-in that had found no store is restarted before the location lookup.
                if (CheckinReport.trackState() == CheckinState.StoreUnavailable) {
                    checkinPresener.start()
                }
            }
            // Either GPS or network location counts as present; with neither, a waiting checkout
            // gets the dialog only when tracking has already failed.
            if ((response.locationSettingsStates?.isLocationPresent == true) || (response.locationSettingsStates?.isNetworkLocationPresent == true)
            ) {
                LocationUtils.requestLastKnownLocation(
                    activity
                ) { location: Task<Location> ->
                    val fakeLocation = Preferences.fakeLocation
                    // A fake location takes precedence over the real one whenever it is set.
                    if (location.result != null || fakeLocation != null) {
                        if (waitForCheckin) {
                            storesPresenter.storesNearbyOnCheckin(fakeLocation ?: location.result!!)
                        } else {
                            storesPresenter.storesNearby(fakeLocation ?: location.result!!)
                        }
                    } else if (waitForCheckin) {
                        if (CheckinReport.trackState().checkingFailed()) {
                            showNotCheckedInDialog(checkinFailureMessage)
                        }
                    }
                }
            } else if (waitForCheckin) {
                if (CheckinReport.trackState().checkingFailed()) {
                    showNotCheckedInDialog(checkinFailureMessage)
                }
            }
        }
    }

    /**
     * Same settings check as checkLocationEnabled, but found stores go to the retry callback that
     * can resume checkout, and any missing location shows the check-in dialog with its default
     * message. The return inside runCatching leaves the whole function when the fragment has
     * detached.
     */
    private fun forceSelectGpsStoreAndRetryCheckout() {
        runCatching {
            val activity = activity ?: return
            val client = LocationServices.getSettingsClient(activity)
            val task = client.checkLocationSettings(
                LocationSettingsRequest.Builder()
                    .setNeedBle(true)
                    .addLocationRequest(LocationRequest.create())
                    .build()
            )
            task.addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    try {
                        exception.startResolutionForResult(
                            activity, RequestCode.ENABLE_LOCATION.ordinal
                        )
                    } catch (ex: Exception) {
                        AppLog.ex(LogCategory.Scan, ex)
                    }
                }
            }

            task.addOnSuccessListener { response: LocationSettingsResponse ->
                if ((response.locationSettingsStates?.isLocationPresent == true) || (response.locationSettingsStates?.isNetworkLocationPresent == true)
                ) {
                    try {
                        LocationUtils.requestLastKnownLocation(
                            activity
                        ) { location: Task<Location> ->
                            val fakeLocation = Preferences.fakeLocation
                            if (location.result != null || fakeLocation != null) {
                                storesPresenter.storesNearbyOnRetryCheckin(fakeLocation ?: location.result!!)
                            } else {
                                showNotCheckedInDialog()
                            }
                        }
                    } catch (ex: Throwable) {
                        AppLog.ex(LogCategory.Scan, ex)
                        showNotCheckedInDialog()
                    }
                } else {
                    showNotCheckedInDialog()
                }
            }
        }
    }

    /**
     * Example: waitForCheckin true in manual mode yields Scan_StoreNotSupported; waitForCheckin
     * false yields Scan_CheckinUnavailable regardless of mode.
     */
    private fun getCheckinMessage(waitForCheckin: Boolean) = if (waitForCheckin && CheckinService.getCheckinInfo().isManualMode()) {
        R.string.Scan_StoreNotSupported
    } else {
        R.string.Scan_CheckinUnavailable
    }

    /**
     * Keeps one check-in dialog at a time: a second call only replaces the title text of the open
     * one. Scanning pauses while it is open, and its close callback, closeNotCheckedInDialog,
     * resumes scanning.
     */
    private fun showNotCheckedInDialog(message: Int = R.string.Scan_CheckinUnavailable) {
        val activity = activity ?: return
        if (notCheckedInDialog == null) {
            pauseScanner = true
            notCheckedInDialog =
                DialogUtils.showAlert(
                    activity,
                    getString(message),
                    null,
                    NotificationType.WARNING
                ) {
                    closeNotCheckedInDialog()
                }
            notCheckedInDialog?.show()
        } else {
            notCheckedInDialog?.findViewById<TextView>(R.id.title)?.setText(message)
        }
    }

    /**
     * Also ends any checkout wait, so stateChanged will no longer re-click checkout after
     * identification.
     */
    private fun closeNotCheckedInDialog() {
        pauseScanner = false
        waitForCheckinComplete = false
        notCheckedInDialog?.dismiss()
        notCheckedInDialog = null
    }

    private fun isNotCheckedInDialogVisible() = notCheckedInDialog != null

    /**
     * show true hides the content and footer and pauses scanning. show false unpauses and shows
     * the content; the footer is made visible only when no UI extras provider exists, otherwise
     * the provider decides it from the current totals.
     */
    private fun showPermissionsStub(show: Boolean) {
        pauseScanner = show
        binding.ScanCameraPermissionRoot.isVisible = show
        binding.ScanContentRoot.isGone = show

        val uiExtrasProvider = ParametersProvider.instance.uiExtrasProvider
        if (show || uiExtrasProvider == null) {
            binding.ScanFooterRoot.isGone = show
        } else {
            val basket = AccountHolder.shoppingCart
            val totalItems = basket.computeTotalItems()
            uiExtrasProvider.onTotalsWidgetUpdated(binding.ScanFooterRoot, binding.Totals, totalItems, basket)
        }
    }

    /**
     * The empty-state view appears only at zero items and the list takes the opposite visibility.
     * The bar always ends un-grayed here; onShoppingCartStateChanged grays it again right
     * afterwards when the cart is locked or has pending or unsynced items.
     */
    private fun updateBottomBar(basket: ShoppingCart) {
        val totalItems = basket.computeTotalItems()
        binding.ScanProductEmpty.isInvisible = totalItems != 0
        binding.emptyBasketLogo.isInvisible = false
        binding.ScanProductList.isInvisible = binding.ScanProductEmpty.isVisible
        binding.Totals.updateTotals(
            totalItems,
            basket.getTotal(),
            basket.hasNotSyncedItems()
        )

        val uiExtrasProvider = ParametersProvider.instance.uiExtrasProvider
        if (uiExtrasProvider != null) {
            uiExtrasProvider.onTotalsWidgetUpdated(binding.ScanFooterRoot, binding.Totals, totalItems, basket)
        }

        grayOutBottomBar(false)
    }

    /**
     * When a UI extras provider returns true from grayOutScanTotalsBar it has styled the bar
     * itself and nothing else happens; otherwise the text color comes from the theme's disabled or
     * normal text attribute.
     */
    private fun grayOutBottomBar(grayout: Boolean) {
        val uiExtrasProvider = ParametersProvider.instance.uiExtrasProvider
        val fullGrayOutDisabled = uiExtrasProvider?.grayOutScanTotalsBar(binding.Totals) != true
        if (fullGrayOutDisabled) {
            val activity = activity ?: return
            val typedValue = TypedValue()
            if (grayout) {
                ResourceProvider.theme?.resolveAttribute(R.attr.textColorDisabled1, typedValue, true)
                binding.Totals.grayOutBottomBar(ContextCompat.getColor(activity, typedValue.resourceId))
            } else {
                ResourceProvider.theme?.resolveAttribute(R.attr.textColor4, typedValue, true)
                binding.Totals.grayOutBottomBar(ContextCompat.getColor(activity, typedValue.resourceId))
            }
        }
    }

    /**
     * Uses the external provider's barcode dialog if one is configured; otherwise it builds a
     * numeric field of at most 13 characters checked by EnterBarcodeValidator. Codes entered
     * either way are passed to itemAdded with manualEnter true.
     */
    private fun enterBarcode() {
        val activity = activity ?: return

        val sagExternalDialogProvider = ParametersProvider.instance.sagExternalDialogProvider
        if (sagExternalDialogProvider != null) {
            pauseScanner = true
            sagExternalDialogProvider.showEnterManualBarcodeDialog(
                context = activity,
                onBarcodeProvided = {
                    pauseScanner = false
                    itemAdded(it, true)
                },
                onCancelled = {
                    pauseScanner = false
                }
            )
        } else {
            // Manual entry is unavailable while the permission stub is showing.
            if (binding.ScanCameraPermissionRoot.isVisible) {
                return
            }
            val editText = TextInputEditText(activity)
            editText.filters = arrayOf(InputFilter.LengthFilter(13))
            val barcodeField = ValidateEditText(activity)
            barcodeField.addView(editText)
            barcodeField.setInputType(InputType.TYPE_CLASS_NUMBER)
            barcodeField.isCounterEnabled = true
            barcodeField.counterMaxLength = 13
            barcodeField.hint = getString(R.string.Scan_EnterBarcodePlaceholder)
            barcodeField.setPadding(20, 20, 20, 20)
            barcodeField.useDefaultErrorAppearance = false
            barcodeField.addValidator(EnterBarcodeValidator())

            val dialog = DialogUtils.createAlertDialog(
                activity,
                getString(R.string.Common_EnterBarcode),
                null,
                barcodeField,
                null,
                getString(R.string.Common_OkButton),
                getString(R.string.Common_Cancel),
                null
            )
            dialog.setOnShowListener { barcodeField.requestFocus() }
            dialog.setOnDismissListener { pauseScanner = false }
            dialog.setOnCancelListener { pauseScanner = false }
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            pauseScanner = true
            dialog.show()

            dialog.setOnDismissListener { pauseScanner = false }
            dialog.setOnCancelListener { pauseScanner = false }

            // The positive button's listener is replaced after show, the point at which
            // AlertDialog creates its buttons, so an invalid code shows an error and leaves the
            // dialog open instead of closing it.
            val ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            ok.onClick {
                pauseScanner = false
                if (!barcodeField.validate()) {
                    showError(getString(R.string.Scan_EnterBarcodeError)) {
                        pauseScanner = false
                    }
                } else {
                    itemAdded(barcodeField.getText(), true)
                    pauseScanner = false
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Employee numbers skip store selection and the Wi-Fi prompt. Product codes first need a store
     * when check-in requires manual selection, then may show the Wi-Fi sheet; the scan runs once,
     * from the sheet's close callback or immediately.
     */
    private fun itemAdded(barcode: String, manualEnter: Boolean = false) {
        updateLastActivityTime()
        binding.scannerView.hideSaveBatteryView()
        if (StringUtils.isEmployeeNumber(barcode)) {
            scan(barcode, manualEnter)
        } else {
            if (CheckinService.requiresManualDialog()) {
                showManualStoreDialog {
                    if (!showWifiDialogIfNeeded {
                            scan(barcode, manualEnter)
                        }) {
                        scan(barcode, manualEnter)
                    }
                }
            } else {
                if (!showWifiDialogIfNeeded {
                        scan(barcode, manualEnter)
                    }) {
                    scan(barcode, manualEnter)
                }
            }
        }
    }

    /**
     * Returns true when the Wi-Fi sheet was due; the caller must then not run its own action,
     * because afterClose is handed to runAfterWifiDialogClose on the main thread when the sheet
     * closes.
     */
    private fun showWifiDialogIfNeeded(afterClose: () -> Unit = {}): Boolean {
        return if (WifiBottomSheetDialog.shouldShowWifiDialog()) {
            AppLog.event(LogCategory.Scan, "show wifi dialog")
            try {
                val wifi = WifiBottomSheetDialog()
                wifi.setOnClose {
                    GlobalScope.launch(Dispatchers.Main) {
                        runAfterWifiDialogClose(afterClose)
                    }
                }
                wifi.show(requireActivity().supportFragmentManager, "wifiPopup")
            } catch (_: Throwable) {
            }
            true
        } else {
            false
        }
    }

    /**
     * While a checkout waits on a sync and the cart is locked, the cover blocks the list and
     * checkout is disabled. Any unlocked state clears the pending flag, hides the cover and
     * re-enables checkout; the bar is then redrawn and grayed if work is outstanding.
     */
    override fun onShoppingCartStateChanged(shoppingCart: ShoppingCart, locked: Boolean) {
        if (paymentWithNotSyncedItems && locked) {
            binding.coverLayout.isInvisible = false
            binding.Totals.setCheckoutEnabled(false)
        }
        if (!locked) {
            paymentWithNotSyncedItems = false
            binding.coverLayout.isGone = true
            binding.Totals.setCheckoutEnabled(true)
        }
        updateBottomBar(shoppingCart)
        grayOutBottomBar(locked || shoppingCart.hasPendingItems() || shoppingCart.hasNotSyncedItems())
    }

    /**
     * A 400 carrying UserBlockedError also empties the local basket before the mapped message is
     * shown. Examples: 503 shows the API error, 404 only plays the failure sound, and an unlisted
     * code such as 0 shows the missing-network message.
     */
    override fun onShoppingCartSyncError(code: Int, error: ProductErrorBase?) {
        grayOutBottomBar(false)
        adjustSwipeRefreshAvailabilityState()
        if (code == 400 && error?.errorName == "UserBlockedError") {
            AccountHolder.removeAllShoppingItems()
        }
        when (code) {
            400 -> {
                pauseScanner = true
                showError(getString(StringUtils.getErrorMessageResource(error))) {
                    pauseScanner = false
                }
            }

            403, 500, 503 -> {
                pauseScanner = true
                showError(getString(R.string.Scan_ErrorHeimdalApiError)) {
                    pauseScanner = false
                }
            }

            404 -> SoundsEffects.fail()
            else -> {
                pauseScanner = true
                showError(getString(R.string.Common_MissingNetwork)) {
                    pauseScanner = false
                }
            }
        }
    }

    override fun onShoppingCartUnexpectedError() {
        adjustSwipeRefreshAvailabilityState()
        grayOutBottomBar(false)
        pauseScanner = true
        showMessage(getString(R.string.Common_GeneralError)) {
            pauseScanner = false
        }
    }

    /**
     * With one EAN, the first time gives a general message and records it, and a repeat names the
     * EAN. With several, all are listed but none is recorded. An empty list changes nothing apart
     * from the first-time bubble.
     */
    override fun onScanUnknownProduct(eans: List<String>) {
        closeFirstTimeScanBubble()
        if (eans.isNotEmpty()) {
            pauseScanner = true
            if (eans.size == 1) {
                val ean = eans.first()
                if (scannerPresenter.unknownProducts.contains(ean)) {
                    showError(getString(R.string.Scan_ErrorHasUnknownProduct) + "\n" + ean + "\n") {
                        pauseScanner = false
                    }
                } else {
                    scannerPresenter.unknownProducts.add(ean)
                    showError(getString(R.string.Scan_ErrorHasUnknownProductFirstTime)) {
                        pauseScanner = false
                    }
                }
            } else {
                showError(
                    getString(R.string.Scan_ErrorHasUnknownProducts) + "\n" +
                        eans.joinToString("\n")
                ) {
                    pauseScanner = false
                }
            }
        }
    }

    /**
     * Unlike onScanUnknownProduct, scanning is not paused and nothing is recorded.
     */
    override fun onImagrUnknownOrForbiddenProductsDetected(eans: List<String>) {
        closeFirstTimeScanBubble()
        if (eans.size == 1) {
            showError(
                getString(R.string.Scan_ErrorHasUnknownProduct) + "\n" +
                    eans.joinToString("\n")
            )
        } else {
            showError(
                getString(R.string.Scan_ErrorHasUnknownProducts) + "\n" +
                    eans.joinToString("\n")
            )
        }
    }

    /**
     * First treated as a sync success, so a waiting checkout may be re-clicked, then 200 ms later
     * the hard-tag sheet opens on the activity; scanning stays paused until that sheet closes.
     */
    override fun onProductWithSecurityHardTagScanned(hardTaggedItem: ProductItem) {
        pauseScanner = true
        onSyncSuccess()
        GlobalScope.launch(Dispatchers.Main) {
            delay(200)
            activity?.let {
                val fm = it.supportFragmentManager
                val dialog = HardTagScannedBottomsheetDialog()
                dialog.onClose = {
                    pauseScanner = false
                }
                dialog.showForItem(hardTaggedItem, fm)
            }
        }
    }

    /**
     * The basket is re-read so quantities match the server's cap, and one message line is built
     * per item from its maxQuantity and name.
     */
    override fun onItemsLimitReached(items: List<ApiEanError>) {
        scannerPresenter.requestReadBasket()
        closeFirstTimeScanBubble()
        if (items.isNotEmpty()) {
            val messages: List<String> = items.map {
                getString(
                    R.string.Scan_ItemQuantityLimitExceeded,
                    it.maxQuantity?.toString(),
                    it.name ?: ""
                )
            }
            pauseScanner = true
            showError(messages.joinToString("\n")) {
                pauseScanner = false
            }
        }
    }

    override fun onMaxPriceReached() {
        scannerPresenter.requestReadBasket()
        pauseScanner = true
        showError(getString(R.string.Scan_MaximumBasketPriceExceeded)) {
            pauseScanner = false
        }
    }

    override fun onCartLockedDueToPreviousPaymentInWaitingStatus() {
        pauseScanner = true
        showError(getString(R.string.Scan_ErrorUnfinishedPayment)) {
            pauseScanner = false
        }
    }

    override fun onSyncSuccess() {
        closeFirstTimeScanBubble()
        adjustSwipeRefreshAvailabilityState()
        clickPaymentButtonIfWaitForSync(true)
    }

    /**
     * Acts only while a checkout click is waiting on a sync. With the success message, the
     * re-click waits until the user closes it; without, it happens at once. The re-click runs the
     * full totals click logic again, so it may sync or pay.
     */
    fun clickPaymentButtonIfWaitForSync(requireSuccessMessage: Boolean = false) {
        if (paymentWithNotSyncedItems) {
            if (requireSuccessMessage) {
                pauseScanner = true
                showSuccess(getString(R.string.Scan_StoreUpdated, AccountHolder.shoppingCart.storeName)) {
                    pauseScanner = false
                    binding.Totals.performCheckoutClick()
                }
            } else {
                binding.Totals.performCheckoutClick()
            }
        }
    }

    override fun onScanEmployeeNumber(barcode: String) {
        updateLastActivityTime()
        Vibe.vibe()
        SoundsEffects.beep()
        pauseScanner = true
        showSuccess(R.string.AddStaffDiscount_EmployeeNumberSaved) {
            pauseScanner = false
        }
        // Whitespace is trimmed before the employee number is saved.
        profilePresenter.updateEmployeeId(barcode.trim())
    }

    override fun terminalFound(info: BleInfo) {
        // Only the latest reading is kept; earlier readings are discarded.
        terminalLevel = info
    }

    /**
     * Refreshes the shop label after 500 ms. On identification, a cart flagged for sync is synced
     * and a waiting checkout closes its dialog and clicks checkout again. A missing store or
     * internal error falls back to the location lookup.
     */
    override fun stateChanged() {
        binding.shopNameLabel.postDelayed({ updateShopName() }, 500)
        when (CheckinReport.trackState()) {
            CheckinState.StoreIdentified -> {
                if (AccountHolder.shoppingCart.requiresSync) {
                    requestSync()
                }
                if (waitForCheckinComplete) {
                    closeNotCheckedInDialog()
                    binding.Totals.performCheckoutClick()
                }
            }

            CheckinState.StoreUnavailable -> checkLocationEnabled()
            CheckinState.InternalError -> checkLocationEnabled()
            else -> {}
        }
    }

    /**
     * Load errors are only reported while a checkout is waiting.
     */
    override fun onStoresLoadError() {
        if (waitForCheckinComplete) {
            showNotCheckedInDialog(getCheckinMessage(waitForCheckinComplete))
        }
    }

    /**
     * With one store it becomes the GEO fallback. With several, a store matching the current
     * fallback id is kept; without a match the picker opens, but only until the select-store
     * warning has been issued.
     */
    override fun onStoresReceive(stores: List<ApiStore>) {
        val noCheckinErrorMessage = getCheckinMessage(waitForCheckinComplete)
        if (waitForCheckinComplete) {
            showNotCheckedInDialog(noCheckinErrorMessage)
        }
        if (stores.isNotEmpty()) {
            if (stores.size == 1) {
                AccountHolder.updateShopInfo(stores.first().toShopInfoDto(), FallbackMode.GEO)
                updateShopName()
            } else {
                val fallbackVikingId = CheckinService.getCheckinInfo().fallbackShopInfo?.vikingId
                val manualStore = stores.firstOrNull { store: ApiStore ->
                    store.vikingStoreNumber == fallbackVikingId
                }
                if (manualStore == null) {
                    if (!Preferences.isGpsModeSelectStoreWarningIssued) {
                        showManualStoreDialog(stores)
                    }
                }
                // The matched store is applied only in manual fallback mode, which switches the
                // mode to GEO.
                if (manualStore != null && CheckinService.fallbackMode == FallbackMode.MANUAL) {
                    AccountHolder.updateShopInfo(manualStore.toShopInfoDto(), FallbackMode.GEO)
                    updateShopName()
                }
            }
        }
    }

    /**
     * Stores nearby but no check-in means check-in is unavailable; no store nearby means the
     * location is not supported.
     */
    override fun onStoresOnCheckinReceive(stores: List<ApiStore>) {
        if (stores.isNotEmpty()) {
            showNotCheckedInDialog(R.string.Scan_CheckinUnavailable)
        } else {
            showNotCheckedInDialog(R.string.Scan_StoreNotSupported)
        }
    }

    /**
     * One store: it becomes the GEO fallback and checkout resumes at once. Several without a
     * fallback match: the picker opens and checkout resumes after a selection. Several with a
     * match: nothing happens. None: the store is reported as not supported.
     */
    override fun onStoresOnCheckinRetryReceive(stores: List<ApiStore>) {
        if (stores.isNotEmpty()) {
            if (stores.size == 1) {
                AccountHolder.updateShopInfo(stores.first().toShopInfoDto(), FallbackMode.GEO)
                updateShopName()
                continueCheckout(requireActivity())
            } else {
                val fallbackVikingId = CheckinService.getCheckinInfo().fallbackShopInfo?.vikingId
                val manualStore = stores.firstOrNull { store: ApiStore ->
                    store.vikingStoreNumber == fallbackVikingId
                }
                if (manualStore == null) {
                    showManualStoreDialog(stores) {
                        continueCheckout(requireActivity())
                    }
                }
            }
        } else {
            showNotCheckedInDialog(R.string.Scan_StoreNotSupported)
        }
    }

    @ProvidePresenter
    fun createTracker(): CheckinPresener? {
        // Returns null before the fragment is attached to a context.
        val context = context ?: return null
        return CheckinPresener(context)
    }

    override fun onNewsItemAvailable(count: Long, firstUnreadNews: News?, firstFullscreenNews: News?) {
        updateNewsBadge(count)
        updateNewsBubble(firstUnreadNews)
        showFullscreenNews(firstFullscreenNews)
    }

    internal fun updateNewsBadge(unreadCount: Long) {
        if (unreadNewsBadge == null) {
            val context = context ?: return
            unreadNewsBadge = BadgeDrawable.create(context)
            // At most three characters, so the Material badge shows counts above 99 as "99+".
            unreadNewsBadge?.maxCharacterCount = 3

            val typedValue = TypedValue()
            ResourceProvider.theme?.resolveAttribute(R.attr.bgColor9, typedValue, true)
            unreadNewsBadge?.backgroundColor = ResourcesCompat.getColor(resources, typedValue.resourceId, ResourceProvider.theme)

            ResourceProvider.theme?.resolveAttribute(R.attr.textColor1, typedValue, true)
            unreadNewsBadge?.badgeTextColor = ResourcesCompat.getColor(resources, typedValue.resourceId, ResourceProvider.theme)
        }
    }

    /**
     * Hidden when there is no news or the layout has no bubble container. The corner radius is set
     * in post, after layout, because the height is zero before then: a 120 px container with a 20
     * px arrow gets a radius of 100.
     */
    internal fun updateNewsBubble(news: News?) {
        if (news == null || binding.bubbleLayout.bubbleContainer == null) {
            binding.bubbleLayout.root.visibility = View.GONE
        } else {
            binding.bubbleLayout.root.visibility = View.VISIBLE
            // Closing the bubble marks this news item as read.
            binding.bubbleLayout.closeBtn.onClick { updateNewsBubbleRead(news) }

            binding.bubbleLayout.newsBubbleMessage?.text = news.message
            binding.bubbleLayout.newsBubbleTitle?.text = news.title
            binding.bubbleLayout.bubbleContainer?.post {
                val container = binding.bubbleLayout.bubbleContainer
                if (container != null) {
                    container.setCornersRadius(
                        container.height.toFloat() -
                            resources.getDimensionPixelSize(R.dimen.arrow_height)
                    )
                    binding.bubbleLayout.root.invalidate()
                }
            }
            binding.bubbleLayout.root.onClick {
                val activity = activity ?: return@onClick
                // The bubble opens the item in normal mode; showFullscreenNews passes fullscreen
                // true instead.
                activity.startActivity<NewsActivity>(
                    "id" to news.pk,
                    "fullscreen" to false,
                )
            }
        }
    }

    private fun showFullscreenNews(news: News?) {
        if (news == null) return
        val activity = activity ?: return
        activity.startActivity<NewsActivity>(
            "id" to news.pk,
            "fullscreen" to true,
        )
    }

    /**
     * Used by the maintenance screen, so the caller of this activity sees a cancelled result.
     */
    private fun finishActivityWithCancelResult() {
        activity?.setResult(Activity.RESULT_CANCELED)
        activity?.finish()
    }

    /**
     * Null settings change nothing. A basket older than keepBasketPersistentForXDays is recreated,
     * with a notice only when recreation reports true. The dead switch shows the maintenance
     * screen; otherwise that screen is hidden and scanning is unpaused.
     */
    override fun onNativeSettingsAvailable(settings: ApiNativeSettings?) {
        settings?.let {
            val clearCartAfterNumberOfDays = it.global.keepBasketPersistentForXDays
            if (AccountHolder.shoppingCart.isExpired(clearCartAfterNumberOfDays)) {
                if (AccountHolder.recreateShoppingCart()) {
                    showNeutral(R.string.Scan_BasketExpired)
                }
            }
            if (it.android.isDeadSwitchOn) {
                showMaintenanceDeadswitchScreen()
            } else {
                binding.deadswitchRootInclude.deadSwitchRoot.isGone = true
                pauseScanner = false
            }
        }
    }

    override fun onNativeSettingsError() {
        // A failed settings fetch also shows the maintenance screen, so scanning stays blocked
        // until a later fetch succeeds.
        showMaintenanceDeadswitchScreen()
    }

    /**
     * Stops the camera preview as well as pausing scans, so the maintenance screen cannot be
     * bypassed by scanning.
     */
    private fun showMaintenanceDeadswitchScreen() {
        pauseScanner = true
        val maintenanceMessage = Preferences.globalSettings?.maintenanceMessage
            ?: getString(R.string.Feature_Maintenance_Message)
        binding.deadswitchRootInclude.message.text = maintenanceMessage
        binding.deadswitchRootInclude.deadSwitchRoot.isVisible = true
        binding.scannerView.stopPreview()
    }

    override fun onBasketAlreadyPaid() {
        // The server already has this basket as paid, so the payment is finalized locally and a
        // new cart is started.
        AccountHolder.finalizePayment(SgpPaymentStatus.PAID, isSync = true)
        AccountHolder.recreateShoppingCart()
    }

    override fun onBasketPendingState() {
        val activity = activity ?: return
        // A basket in a pending payment state reopens the payment screen under the same request
        // code as a normal checkout.
        activity.startActivityFromFragment(this, (activity as BaseActivity<*>).paymentIntent(), RequestCode.CUSTOMER_QUIT.ordinal)
    }

    fun removeCoverView() {
        val activity = activity ?: return
        if (coverView != null) {
            activity.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT).removeView(coverView)
            coverView = null
        }
    }

    /**
     * Store picker. A predefined list comes from GPS results, and a store chosen from it is
     * recorded as GEO fallback; with no list the choice is recorded as MANUAL. A second GPS-driven
     * picker is refused while one is open, whereas a manual call dismisses the open one and
     * replaces it.
     */
    fun showManualStoreDialog(
        predefinedStores: List<ApiStore> = emptyList(),
        callback: (() -> Unit) = { }
    ) {
        if (storesListBottomFragment != null && predefinedStores.isNotEmpty()) {
            AppLog.event(LogCategory.Scan, "error showing manual store")
            return
        }
        AppLog.event(LogCategory.Scan, "show manual store")
        try {
            storesListBottomFragment?.dismiss()
        } catch (_: Throwable) {}
        // Recording this warning stops onStoresReceive from reopening the picker and makes
        // continueCheckout report the store as not supported in manual mode.
        if (predefinedStores.isNotEmpty() && CheckinService.fallbackMode == FallbackMode.MANUAL) {
            Preferences.setGpsModeSelectStoreWarningIssued()
        }

        val activity = activity ?: return
        val fm = activity.supportFragmentManager
        val bottomFragment = StoresListBottomFragment().also { storesListBottomFragment = it }
        // The callback runs after the shop info and label are updated, so callers such as the
        // retry-checkout path see the new store.
        bottomFragment.onStoreSelected = {
            pauseScanner = false
            bottomFragment.dismiss()
            storesListBottomFragment = null
            AccountHolder.updateShopInfo(it.toShopInfoDto(), if (predefinedStores.isEmpty()) FallbackMode.MANUAL else FallbackMode.GEO)
            updateShopName()
            callback.invoke()
        }
        bottomFragment.onDismissed = {
            pauseScanner = false
            storesListBottomFragment = null
        }

        // Converts the API stores to the picker's model; scanAndGo is always set to true for these
        // stores.
        val stores = predefinedStores.map { apiStore ->
            Store().also { store ->
                store.id = apiStore.id
                store.name = apiStore.storeName
                store.address = Address().also { address ->
                    address.city = apiStore.storeInfo.city
                    address.country = apiStore.storeInfo.country
                    address.extra = apiStore.storeInfo.description
                    address.street = apiStore.storeInfo.address
                    address.zip = apiStore.storeInfo.zip
                }
                store.vikingStoreId = apiStore.vikingStoreNumber.toString()
                store.attributes = Attributes().also { attributes -> attributes.scanAndGo = true }
                store.settings = apiStore.settings.toFeatureToggles()
            }
        }
        bottomFragment.stores = stores

        // Scanning stays paused until a store is selected or the picker is dismissed;
        // showNewSheetAfterDelay shows the sheet from a main-thread coroutine.
        pauseScanner = true
        GlobalScope.launch(Dispatchers.Main) {
            showNewSheetAfterDelay(bottomFragment, fm)
        }
    }

    private fun closeFirstTimeScanBubble() {
        if (binding.firstTimeScanBubble.root.isVisible) {
            // Closing stores the seen flag, so the bubble is not shown on later views.
            binding.firstTimeScanBubble.root.isVisible = false
            Preferences.isFirstTimeBubbleShown = true
        }
    }

    private fun showFirstTimeScanBubbleIfNeeded() {
        if (!Preferences.isFirstTimeBubbleShown) {
            binding.firstTimeScanBubble.root.isVisible = true
        }
    }

    private fun openDevSupport() {
        if (!Preferences.isDevModeEnabled) {
            return
        }

        activity?.startActivity<DeveloperActivity>()
    }

    override fun onCardRemoved() {}

    private fun updateLastActivityTime() {
        binding.scannerView.updateLastActivityTime()
    }

    private fun requestSync() {
        scannerPresenter.requestSync()
    }

    private fun scan(barcode: String, manualEnter: Boolean = false): Boolean {
        return scannerPresenter.scan(barcode, manualEnter)
    }

    private fun adjust(barcode: String, qtyIncrement: Int) {
        // Like itemAdded, quantity changes first require a store when manual selection is pending.
        if (CheckinService.requiresManualDialog()) {
            showManualStoreDialog {
                scannerPresenter.adjust(barcode, qtyIncrement)
            }
        } else {
            scannerPresenter.adjust(barcode, qtyIncrement)
        }
    }

    private fun delete(productId: Long) {
        scannerPresenter.delete(productId)
    }

    internal fun clear() {
        scannerPresenter.clear()
    }

    /**
     * Only runs when store names are supported. The label is hidden first and shown again only
     * when a fallback mode exists. CHECKIN shows the Bluetooth icon only after identification (0
     * means no icon), GEO the GPS icon, other modes the person icon; only MANUAL makes the label
     * underlined and tappable to reopen the picker.
     */
    private fun updateShopName() {
        if (!ParametersProvider.instance.supportsStoreNameOnScanner) return
        val context = context ?: return
        // clean up
        binding.shopNameLabel.isVisible = false

        CheckinService.fallbackMode?.let {
            binding.shopNameLabel.text = CheckinService.getCheckinInfo().getShopInfo()?.name ?: ""
            val imageRes = when (it) {
                FallbackMode.CHECKIN -> {
                    if (CheckinReport.trackState() == CheckinState.StoreIdentified) {
                        R.drawable.ic_bluetooth_black
                    } else {
                        0
                    }
                }

                FallbackMode.GEO -> {
                    R.drawable.ic_gps_black
                }

                else -> {
                    R.drawable.ic_person_black
                }
            }
            val typedValue = TypedValue()
            if (it == FallbackMode.MANUAL) {
                ResourceProvider.theme?.resolveAttribute(R.attr.textColor8, typedValue, true)
                binding.shopNameLabel.underline()
                binding.shopNameLabel.onClick {
                    showManualStoreDialog()
                }
            } else {
                ResourceProvider.theme?.resolveAttribute(R.attr.textColor8, typedValue, true)
                binding.shopNameLabel.removeUnderline()
                binding.shopNameLabel.setOnClickListener(null)
            }
            // In donor customizing mode the host's own text color is kept.
            if (!ParametersProvider.instance.sdkDonorLayoutCustomizingMode) {
                binding.shopNameLabel.setTextColor(ContextCompat.getColor(context, typedValue.resourceId))
            }

            binding.shopNameLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageRes, 0)
            binding.shopNameLabel.isVisible = true
        }

        // Called even when no fallback mode exists, so the provider may restyle or show the label
        // itself.
        ParametersProvider.instance.uiExtrasProvider?.onUpdateCurrentStoreNavigationLabel(
            binding.shopNameLabel,
            CheckinService.getCheckinInfo()
        )
    }

    override fun onCadsLoaded(cards: PaymentMeans) {
        // Silently skipped when the fragment is no longer attached.
        continueCheckout(activity ?: return)
    }

    // --------------------------------------------------------------------------------------
    // Permissions
    // --------------------------------------------------------------------------------------
    private fun buildPermissionsList(): PermissionRequest {
        // From Android 12 (S), Bluetooth scanning and connecting are runtime permissions, so they
        // join location and camera in the request.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionsBuilder(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.CAMERA
            ).build()
        } else {
            permissionsBuilder(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA
            ).build()
        }
    }

    /**
     * Checks status without prompting; if all are granted the camera starts. Otherwise, when an
     * IDP tokens manager exists, an explanatory sheet comes first, and declining it quits through
     * the outer navigation manager or finishes the activity. Without one, the screen is covered
     * and the system prompt appears directly.
     */
    fun initPreview() {
        GlobalScope.launch(Dispatchers.Main) {
            val permissionRequest = try {
                buildPermissionsList()
            } catch (e: Throwable) {
                null
            } ?: return@launch

            val result = permissionRequest.checkStatus()
            if (result.allGranted()) {
                try {
                    onInitCameraAndAppAfterAllPermissionsGranted(result.allGranted())
                } catch (_: Throwable) {}
                return@launch
            }
            if (ParametersProvider.instance.idpTokensManager != null) {
                try {
                    val dialog = PermissionsBottomsheetDialog()
                    dialog.positiveButtonListener = {
                        GlobalScope.launch(Dispatchers.Main) {
                            initPreviewPermissions()
                        }
                    }
                    dialog.negativeButtonListener = {
                        ParametersProvider.instance.outerNavigationManager?.onQuitSag(true)
                            ?: dialog.requireActivity().finish()
                    }
                    dialog.show(requireActivity().supportFragmentManager, "preprm")
                } catch (_: Throwable) { }
            } else {
                try {
                    installCoverView()
                    showPermissionsStub(false)
                    proceedRequestPermissions()
                } catch (ex: Throwable) {}
            }
        }
    }

    private fun onInitCameraAndAppAfterAllPermissionsGranted(wasGrantedInitially: Boolean) {
        // Removing the cover and the stub first shows the content before the camera preview and
        // Bluetooth check begin.
        removeCoverView()
        showPermissionsStub(false)
        binding.scannerView.initPreview(this)
        checkBluetooth()
    }

    /**
     * With dryRun true it only reports whether Bluetooth is on; otherwise a disabled adapter
     * triggers the system enable request. A device with no adapter gets the error message and
     * false in both modes.
     */
    private fun checkBluetooth(dryRun: Boolean = false): Boolean {
        val manager = requireActivity().getSystemService(BluetoothManager::class.java)
        val adapter = manager.adapter
        if (adapter == null) {
            pauseScanner = true
            showNeutral(R.string.Ble_NotEnabledError) {
                pauseScanner = false
            }
            return false
        }
        if (!adapter.isEnabled) {
            if (!dryRun) {
                val enableBluetoothIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                try {
                    // Its result arrives under request code 233 in onActivityResult, which
                    // re-checks with a dry run.
                    startActivityForResult(enableBluetoothIntent, 233)
                } catch (e: Throwable) {
                    pauseScanner = true
                    showNeutral(R.string.Ble_NotEnabledError) {
                        pauseScanner = false
                    }
                }
            }
            return false
        }
        return true
    }

    /**
     * Sends the request and waits for the answers, then checks denials in order: location, then on
     * Android 12 and later connect and scan, then camera. Only the first denial is reported, and
     * closing its message opens the app's system settings and finishes the activity.
     * Initialization runs only when everything is granted.
     */
    internal suspend fun proceedRequestPermissions() {
        val permissionRequest = try {
            buildPermissionsList()
        } catch (e: Throwable) {
            null
        } ?: return
        val result = permissionRequest.checkStatus()

        val permissions = buildPermissionsList()
        val statuses = permissions.sendSuspend()

        var status = statuses.find { it.permission == android.Manifest.permission.ACCESS_FINE_LOCATION }
        if (status != null && !status.isGranted()) {
            showMessage(R.string.Common_LocationPermissionDenied) {
                openSystemPermissions()
                requireActivity().finish()
            }
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            status = statuses.find { it.permission == android.Manifest.permission.BLUETOOTH_CONNECT }
            if (status != null && !status.isGranted()) {
                showMessage(R.string.Common_NearbyDevicesPermissionDenied) {
                    openSystemPermissions()
                    requireActivity().finish()
                }
                return
            }
            status = statuses.find { it.permission == android.Manifest.permission.BLUETOOTH_SCAN }
            if (status != null && !status.isGranted()) {
                showMessage(R.string.Common_NearbyDevicesPermissionDenied) {
                    openSystemPermissions()
                    requireActivity().finish()
                }
                return
            }
        }

        status = statuses.find { it.permission == android.Manifest.permission.CAMERA }
        if (status != null && !status.isGranted()) {
            showMessage(R.string.Common_CameraPermissionDenied) {
                openSystemPermissions()
                requireActivity().finish()
            }
            return
        }

        if (statuses.allGranted()) {
            onInitCameraAndAppAfterAllPermissionsGranted(result.allGranted())
        }
    }

    fun installCoverView() {
        // Adds the cover once to the activity's content root, on top of existing views; later
        // calls do nothing until removeCoverView clears it.
        if (coverView == null) {
            val view = View(requireActivity())
            coverView = view
            view.backgroundColorResource = R.color.sag_dialog_open_bg
            requireActivity().findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT).addView(view)
        }
    }

    private fun openSystemPermissions() {
        // Started from the activity, so its result goes to the activity rather than to this
        // fragment's onActivityResult.
        requireActivity().startActivityForResult(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(
                    "package:" + requireActivity().packageName
                )
            ),
            RequestCode.MAIN_FLOW_PERMISSIONS.ordinal
        )
    }
    // --------------------------------------------------------------------------------------
    // <Permissions>
    // --------------------------------------------------------------------------------------
    override fun onUserProfileUpdateComplete() {}
    override fun onUserProfileUpdateError() {}
    override fun onProfileUpdated(profile: ClientProfile) {
        // A profile update triggers an employee card refresh through the update presenter.
        updateProfilePresenter.updateEmployeeCard()
    }

    fun onEnrollCompleted() {
        // After enrolment the permission and camera setup runs again.
        initPreview()
    }

    private fun refreshBasketList() {
        // Only valid cart items are shown, converted to the list's scan item model.
        val items = AccountHolder.shoppingCart.getValidItemsOnly().map { it.toScanItem() }
        binding.ScanProductList.refresh(items)
    }

    /**
     * In this class it always stops the spinner and leaves pull-to-refresh disabled, including
     * right after configure and after each sync outcome.
     */
    override fun adjustSwipeRefreshAvailabilityState() {
        binding.ScanProductListRefresher.setRefreshing(false)
        binding.ScanProductListRefresher.setEnabled(false)
    }
}
