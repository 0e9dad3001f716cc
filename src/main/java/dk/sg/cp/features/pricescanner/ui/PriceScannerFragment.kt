/*
 * Runs a camera price scanner whose scanned or typed barcodes are looked up through
 * PriceScannerPresenter and shown in bottom sheets. Camera codes pass through the camera library's
 * error-correction and duplicate filters into handleScannedBarcode. Typed codes reach the
 * presenter through the keyboard search action or a tap on the field's trailing icon. The
 * presenter answers through the PriceScannerView callbacks: toggleLoading locks the input, a found
 * product opens a details sheet and a failed lookup opens a not-found sheet. Each sheet is held in
 * a field while shown and cleared by its dismiss listener, so no second copy of either sheet opens
 * and camera scans are ignored while one is up. Camera permission is handled through
 * PermissionsDispatcher, whose generated helpers call the annotated methods.
 */
package dk.sg.cp.features.pricescanner.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import dk.telvetro.camscanner.BarcodeFormat
import dk.telvetro.camscanner.filterDuplicateCodesWithinWindow
import dk.telvetro.camscanner.withErrorCorrectionWindow
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.CPProductInfo
import dk.sg.cp.databinding.FragmentPriceScannerBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.dpToPx
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.pricescanner.PriceScannerPresenter
import dk.sg.cp.features.pricescanner.PriceScannerView
import dk.sg.cp.features.pricescanner.ui.bottomsheet.NoScannedItemBottomSheet
import dk.sg.cp.features.pricescanner.ui.bottomsheet.ScannedItemDetailsBottomSheet
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.helpers.BaseTextWatcher
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.NetworkState
import dk.sg.cp.helpers.vibratePhone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.jetbrains.anko.sdk27.coroutines.onClick
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates openCameraWithPermissionCheck, PERMISSION_OPENCAMERA and the
 * two-argument onRequestPermissionsResult used below from the annotated camera methods.
 */
@RuntimePermissions
class PriceScannerFragment : BaseFragment<FragmentPriceScannerBinding>(FragmentPriceScannerBinding::inflate), PriceScannerView, ShoppingListPresenterView {

    companion object {
        /**
         * Request code that onActivityResult uses to recognise the return from the system
         * app-settings screen.
         */
        const val REQUEST_APP_SETTINGS: Int = 100
        /**
         * Width in dp, converted to pixels with dpToPx, of the strip at the field's right edge
         * that counts as the search icon.
         */
        const val SEARCH_ICON_ACTION_WIDTH = 56

        /**
         * Keeps the keyboard hidden until asked for and resizes the window when it opens;
         * onViewCreated writes this mode only when the window's current mode differs.
         */
        const val SOFT_INPUT_DEFAULT = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    @InjectPresenter
    lateinit var priceScannerPresenter: PriceScannerPresenter

    var onCancelled: (() -> Unit) = {}
    /**
     * Hooks set by the host, no-ops by default: the not-found sheet fires onChangeStore, the
     * details sheet fires onStorePick, and the scan-and-go row fires onSAGPick.
     */
    var onChangeStore: (() -> Unit) = {}
    var onStorePick: (() -> Unit) = {}
    var onSAGPick: (() -> Unit) = {}

    private var cameraHandler = Handler(Looper.getMainLooper())

    /**
     * Non-null from the moment a sheet is shown until its dismiss listener runs; the success and
     * error callbacks check these fields so only one sheet of each kind exists.
     */
    private var scannedItemDetailsDialog: ScannedItemDetailsBottomSheet? = null
    private var noScannedItemDialog: NoScannedItemBottomSheet? = null

    /**
     * Built lazily once so that onProductLoadingSuccess removes and re-adds the same instance;
     * removeTextChangedListener would not match a fresh watcher.
     */
    private val isTypingInProgressTextWatcher by lazy {
        createTypingInProgressTextWatcher()
    }

    private fun createTypingInProgressTextWatcher(): TextWatcher {
        return object : BaseTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                priceScannerPresenter.onAfterTextChanged(editable)
            }
        }
    }

    /**
     * isAdded stays true while a sheet is attached to childFragmentManager, so camera scans are
     * dropped for as long as either sheet is on screen.
     */
    private fun isAnyDialogShown(): Boolean = listOfNotNull(noScannedItemDialog, scannedItemDetailsDialog).any { it.isAdded }

    private fun createNoScannedItemDialog(): NoScannedItemBottomSheet {
        return NoScannedItemBottomSheet().apply {
            // Dismissing is enough here, because the dismiss listener clears the field and lets
            // the next scan open a sheet again.
            onScanAgain = {
                this.dismiss()
            }
            onChangeStore = {
                this.dismiss()
                this@PriceScannerFragment.onChangeStore()
            }
            onCancel = {
                this.dismiss()
            }
            // Runs on every way the sheet closes, including swipe-away, so the guard field never
            // stays set after the sheet is gone.
            onDismissListener = Runnable { noScannedItemDialog = null }
        }
    }

    private fun createScannedItemDetailsDialog(): ScannedItemDetailsBottomSheet {
        return ScannedItemDetailsBottomSheet().apply {
            onAddToShoppingList = {
                this.dismiss()
                priceScannerPresenter.addToShoppingList(it, getShoppingListItemsCount())
                EventLogger.sendAddEvent(it, "price_ccanner > scan_results > scanned_item")
            }
            // Unlike the other actions, this one leaves the sheet open while the host handles the
            // store pick.
            onChangeStore = {
                this@PriceScannerFragment.onStorePick()
            }
            onCancel = {
                this.dismiss()
            }
            onDismissListener = Runnable { scannedItemDetailsDialog = null }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (activity?.window?.attributes?.softInputMode != SOFT_INPUT_DEFAULT) {
            activity?.window?.setSoftInputMode(SOFT_INPUT_DEFAULT)
        }

        useLightStatusBarText()

        registerKeyboardListener()

        // The camera, input field, flash button and scan-and-go row are wired up only when the
        // network is connected; offline, testNet is the only step that runs.
        if (NetworkState.isConnected()) {
            // Generated helper that opens the camera when the permission is already granted and
            // otherwise requests it, routing the outcome to the annotated handlers.
            openCameraWithPermissionCheck()
            // The no-permission stub retries the same check when tapped.
            binding.viewNoCameraPermissionsStub.setOnClickListener { openCameraWithPermissionCheck() }
            configureCamera()
            configureBarcodeField()
            configureDevButtons()
            setSagInfo()
            sendEvents()
        } else {
            testNet()
        }

        // On translated-screen branding, texts and the hint are replaced with values looked up by
        // key.
        if (BrandingUtil.isWeblateScreen) {
            binding.viewAppBarTitle.setSimpleTranslation("S60_Title")
            binding.viewBarCodeScannerText.setSimpleTranslation("S60_ShadowFrameTitle")
            binding.viewBarcodeField.hint = getTranslationValue("S60_BarcodeInputFieldHint")
        }
    }

    private fun configureCamera() {
        binding.cameraView.setBarcodeFormats(
            listOf(
                BarcodeFormat.EAN_8,
                BarcodeFormat.EAN_13,
                BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E,
                BarcodeFormat.UPC_E,
                BarcodeFormat.ITF,
                BarcodeFormat.CODE_128
            )
        )

        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding.cameraView.barcodesStream
                .withErrorCorrectionWindow(600, 6)
                .filterDuplicateCodesWithinWindow(3000)
                .collectLatest { barcode -> handleScannedBarcode(barcode) }
        }

        binding.viewBtnFlash.onClick {
            // The flash is set to the opposite of the camera's current flashlight state, and
            // toggleFlash updates the icon to match.
            toggleFlash(isEnabled = !binding.cameraView.isFlashlightActive())
        }

    }

    private fun registerKeyboardListener() {
        val activity = requireActivity()
        // The callback gets true when the keyboard opens and false when it closes.
        KeyboardVisibilityEvent.setEventListener(activity, viewLifecycleOwner) {
            // Same conditions as setSagInfo, so the scan-and-go row hides under an open keyboard
            // and comes back afterwards only where setSagInfo showed it.
            if (AppSettings.isLoggedIn &&
                AppSettings.isScanAndGoFeatureAvailable &&
                AppSettings.isShowScannerScreenCTA
                && BrandingUtil.isShowSagInfoPicker
            ) {
                if (it) {
                    binding.tvSagSuggestion.setVisible(false)
                    binding.layoutGoToScanAndGoHolder.setVisible(false)
                } else {
                    binding.tvSagSuggestion.setVisible(true)
                    binding.layoutGoToScanAndGoHolder.setVisible(true)
                }
            }
            (this@PriceScannerFragment.activity as? MainActivity)?.changeNavbarVisibility(!it, true)
        }
    }

    private fun configureBarcodeField() {
        // The keyboard search action looks up the typed text and consumes the event; any other
        // action returns false so default handling continues.
        binding.viewBarcodeField.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                priceScannerPresenter.loadProductInfo(v.text.toString())
                true
            } else false
        }
        binding.viewBarcodeField.addTextChangedListener(isTypingInProgressTextWatcher)
        binding.viewBarcodeField.setOnTouchListener(this::checkForRightIconAction)
    }

    private fun configureDevButtons() {
    }

    private fun setSagInfo() {
        if (AppSettings.isLoggedIn &&
            AppSettings.isScanAndGoFeatureAvailable &&
            AppSettings.isShowScannerScreenCTA
            && BrandingUtil.isShowSagInfoPicker
        ) {
            binding.layoutGoToScanAndGoHolder.setVisible(true)
            binding.tvSagSuggestion.setVisible(true)

            // The forward arrow appears only when club display is off.
            if (BrandingUtil.isShowClubs) {
                binding.ivForwardArrow.setVisible(false)
            } else {
                binding.ivForwardArrow.setVisible(true)
            }
            binding.tvSagSuggestion.setSimpleTranslation("S60_SagSuggestion")
            binding.tvGoToScanAndGo.setSimpleTranslation("S60_SagButton")
            binding.layoutGoToScanAndGoHolder.onClick {
                onSAGPick()
            }
        }
    }

    private fun sendEvents() {
        // These analytics events are sent each time the view is created while online.
        val firebaseParams = mutableMapOf("ContentID" to "Check_price")
        EventLogger.logFBEvent("fb_mobile_content_view", firebaseParams)
        EventLogger.logStellarEvent("PriceChecked", null, true)
        val emarsysEventParams = mutableMapOf<String, String>()
        emarsysEventParams["isScannerDefault"] = false.toString()
        EventLogger.logEmarsysEvent("priceScannerViewed", emarsysEventParams)
    }

    // A tap released over the trailing search icon of the barcode field starts the search
    private fun checkForRightIconAction(v: View, event: MotionEvent?): Boolean {
        // Example: a field 1080 px wide at density 3 gives 56 dp = 168 px, so a touch released at
        // x >= 912 runs the search. With no context the offset is 0 and only x >= width matches.
        // Any other touch, or an empty field, returns false, so the field handles it normally.
        if (v == binding.viewBarcodeField) {
            if (binding.viewBarcodeField.text.isNotEmpty()) {
                if (event?.action == MotionEvent.ACTION_UP) {
                    val isFocused = if (event.x >= binding.viewBarcodeField.width - (context?.dpToPx(SEARCH_ICON_ACTION_WIDTH) ?: 0)) {
                        closeKeyboard(v)
                        priceScannerPresenter.loadProductInfo(binding.viewBarcodeField.text.toString())
                        true
                    } else false
                    return isFocused
                }
            }
        }

        return false
    }

    override fun toggleLoading(isVisible: Boolean) {
        // While loading, the spinner replaces the flash button, the search icon is removed and the
        // field is disabled, so no second lookup can start.
        binding.viewSearchInProgressSpinner.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.viewBtnFlash.visibility = if (!isVisible) View.VISIBLE else View.GONE
        binding.viewBarcodeField.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (isVisible) 0 else R.drawable.ic_scanner_search, 0)
        binding.viewBarcodeField.isEnabled = !isVisible
    }

    override fun toggleFlash(isEnabled: Boolean) {
        binding.cameraView.enableFlashlight(isEnabled)
        binding.viewBtnFlash.setImageResource(if (isEnabled) R.drawable.ic_flash_on_24dp else R.drawable.ic_flash_off_24dp)
    }

    override fun onProductLoadingSuccess(product: CPProductInfo) {
        // A result that arrives while the details sheet is already open is dropped without
        // logging.
        if (scannedItemDetailsDialog == null) {
            sendLogScannedEvent(product)
            with(binding.viewBarcodeField) {
                // The watcher is detached while clearing, so the presenter does not see the
                // emptied field as typing.
                removeTextChangedListener(isTypingInProgressTextWatcher)
                setText("")
                addTextChangedListener(isTypingInProgressTextWatcher)
            }

            val visibleDialog = createScannedItemDetailsDialog()
            // bundleOf accepts only types a Bundle can hold and throws otherwise.
            visibleDialog.arguments = bundleOf("PRODUCT_KEY" to product)

            visibleDialog.show(childFragmentManager, ScannedItemDetailsBottomSheet::class.simpleName)
            // Stored after show; the dismiss listener sets the field back to null.
            scannedItemDetailsDialog = visibleDialog
        }
    }

    private fun sendLogScannedEvent(product: CPProductInfo) {
        val params = mutableMapOf<String, Any?>()
        params["item_list_name"] = "product_list"
        params["currency"] = BrandingUtil.getCurrency()
        params["index"] = 1
        params["price"] = product.price
        params["quantity"] = 1
        params["promotion_name"] = "plus"
        params["offer_type"] = ""
        // Without an internal article id the id falls back to the EAN, for example ean 5701234
        // gives "ean-5701234".
        val itemId = product.internalArticleId ?: "ean-${product.ean}"
        params["item_id"] = itemId
        EventLogger.logFirebaseAnalyticsEventMap("scan_item", params)
    }

    override fun onProductLoadingError() {
        // While the not-found sheet is open, further errors open nothing new.
        if (noScannedItemDialog == null) {
            val createNoScannedItemDialog = createNoScannedItemDialog()
            createNoScannedItemDialog.show(childFragmentManager, NoScannedItemBottomSheet::class.simpleName)
            noScannedItemDialog = createNoScannedItemDialog
        }
    }

    override fun onAddToShoppingListSuccess(name: String, unitsOfMeasure: String) {
        // For example, "Milk" with unit "L" shows "Added 1 L Milk", and with an empty unit "Added
        // 1 Milk".
        if (unitsOfMeasure.isEmpty()) {
            App.toast("Added 1 $name")
        } else {
            App.toast("Added 1 $unitsOfMeasure $name")
        }
    }

    override fun onAddToShoppingListFailed() {
        App.toast("Failed to add product to shopping list")
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    fun openCamera() {
        binding.cameraView.startCamera(this)
    }

    fun handleScannedBarcode(barcode: String) {
        // Scans are ignored while any sheet is attached or the presenter reports scanning as
        // locked.
        if (!isAnyDialogShown() && !priceScannerPresenter.isScanningLocked()) {
            vibratePhone()
            // Leading zeros are stripped only from camera scans, so "0057012345" is looked up as
            // "57012345"; typed codes are sent unchanged.
            priceScannerPresenter.loadProductInfo(barcode.trimStart('0'))
            val emarsysEventParams = mutableMapOf<String, String>()
            emarsysEventParams["source"] = "regularScanner"
            emarsysEventParams["isDefault"] = false.toString()
            EventLogger.logEmarsysEvent("priceScannerItemScanned", emarsysEventParams)
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    fun onCameraShowRationale() {
        // Instead of explaining the rationale, this stops the camera, records this screen in
        // lastFragment and opens the app's system settings page so the permission can be granted
        // there.
        binding.cameraView.stopCamera(this)
        AppSettings.lastFragment = PriceScannerFragment::class.java.name
        val intent = Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", App.self.packageName, null)
        startActivityForResult(intent, REQUEST_APP_SETTINGS)
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraNeverAskAgain() {
        // The stub stays visible until it is tapped, which runs the permission check again.
        binding.viewNoCameraPermissionsStub.visibility = View.VISIBLE
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onCameraPermissionDenied() {
        binding.viewNoCameraPermissionsStub.visibility = View.VISIBLE
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the generated dispatcher, which calls openCamera or the denied or
        // never-ask handler.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returning from settings clears the recorded screen and opens the camera if it was
        // granted there; otherwise the no-camera note shows, whose tap asks again.
        if (requestCode == REQUEST_APP_SETTINGS) {
            AppSettings.lastFragment = ""
            if (PermissionUtils.hasSelfPermissions(requireContext(), *PERMISSION_OPENCAMERA)) openCamera() else onCameraPermissionDenied()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the keyboard whenever the fragment pauses, so it does not stay open over the next
        // screen.
        closeKeyboard(view)
    }
}
