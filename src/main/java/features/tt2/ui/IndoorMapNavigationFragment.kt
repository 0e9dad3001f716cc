/*
 * Shows an indoor map that guides the shopper to the shelf position of one product. onViewCreated
 * builds a BaseMapController with this fragment as its listener and registers it with TT2. Map
 * callbacks then place a mark and a pathfinding goal for the product. Map state changes choose
 * between the initialization panel and the product panel. Way-finding tracking starts only once
 * the location is known and a QR scan has synced the position. A full-screen dialog scans that QR
 * code, and syncPosition sends it through TT2Service.
 */
package features.tt2.ui

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.github.ybq.android.spinkit.SpinKitView

import dk.telvetro.camscanner.BarcodeFormat
import dk.telvetro.scanandgo.scanner.widget.ScannerView
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.databinding.IndoorMapNavigationFragmentBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.PriceFormatter
import dk.sg.cp.helpers.tt2.TT2DataClass

import features.tt2.SyncPositionResult
import features.tt2.TT2Service

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.sdk27.coroutines.onClick

import se.daltaria.lib_map.pub.controller.BaseMapController
import se.daltaria.lib_map.pub.model.mapmarks.BaseMapMark
import se.daltaria.lib_map.pub.model.pathfinding.BasePathfindingGoal
import se.daltaria.lib_map.pub.state.MapStateMachine
import se.daltaria.lib_map.pub.state.StateOptions
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2_domain.MapOptions
import se.daltaria.tt2_domain.map.MapController
import se.daltaria.tt2_domain.map.MapListener
import se.daltaria.tt2_domain.map.MarkerController
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition

class IndoorMapNavigationFragment : BaseFragment<IndoorMapNavigationFragmentBinding>(IndoorMapNavigationFragmentBinding::inflate), BaseMapController.Listener, MapListener, MarkerController.Listener {

    /**
     * Created in onViewCreated. Every use goes through a safe call, so lifecycle callbacks that
     * arrive while it is null do nothing.
     */
    private var mapController: MapController? = null

    /**
     * Becomes true only in the LOCATION_KNOWN branch after a successful scan. It gates both start
     * and stop of tracking, so a stop is never sent unless a start was.
     */
    private var isNavigationActive = false
    /**
     * Read by the scanner callback so that codes delivered after the dialog closes are ignored.
     * Each new dialog resets it to false.
     */
    private var dialogDismissed = false

    var onQuitNavigation: () -> Unit = {}
    var onCallQRCodeFragment : () -> Unit = {}

    /**
     * Holds the last code sent for syncing, which lets repeated scans of the same code be skipped.
     * It is cleared on a sync error so the same code can be retried.
     */
    var lastScannedBarcode: String = ""

    private lateinit var productInfo: ProductInfo
    /**
     * Must be assigned by the host before addMarker or the tracking calls run. Otherwise Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var itemPosition : IItemPosition

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isNavigationActive = false
        // Runs before the map controller exists, so productInfo is already set when a map callback
        // reaches addMarker.
        configure()

        mapController = BaseMapController(
            mapView = binding.mapView,
            options = MapOptions(),
            stateOptions = StateOptions(
                uiPresets = StateOptions.UIPreset.SINGLE_ITEM_WAY_FINDING
            ),
            listener = this
        ).also {
            it.mapListener = this
        }.also {
            // Registers the controller globally; onDestroyView clears this registration again.
            TT2.setMapController(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the status bar while the fragment is resumed; onPause keeps only the stable layout
        // flag.
        requireActivity().window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }

    override fun onPause() {
        super.onPause()
        requireActivity().window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }
    /**
     * Turns on start locations, zones and every pathfinding part, and fits the whole map in 2D.
     * addMarker then switches the camera to follow the user in 3D, so the follow mode is the one
     * that stays. The TT2 lease is also extended.
     */
    override fun onMapLoaded() {

        mapController?.let {
            it.marker?.setStartLocationsVisibility(true)
            it.zones?.showAll()
            it.pathfinding?.showPathfinding()
            it.pathfinding?.showHead()
            it.pathfinding?.showBody()
            it.pathfinding?.showTail()
            it.camera?.updateCameraMode(mapController!!.camera.modes.containMap2D())
        }
        addMarker()
        TT2Service.createOrExtendLease()
    }

    private fun configure() {
        productInfo = TT2DataClass.currentProductInfo
        fillInitializationLayout()
        fillProductInfo()
    }

    /**
     * Opens a full-screen dialog with a QR-only scanner. It returns at once when the fragment has
     * no context.
     */
    fun showQrCodeScreen() {
        val dialog = Dialog(
            context ?: return,
            R.style.fullScreenDialogStyle
        ).apply {
            setContentView(R.layout.indoor_map_qr_code_fragment)
            window?.apply {
                setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
                addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

                decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_FULLSCREEN)
            }
        }
        // Reset before showing so a previous dialog's dismissal does not block this one.
        dialogDismissed = false
        // Stops the camera preview however the dialog is closed, whether by the cancel text, by
        // handleScan or by the system.
        dialog.setOnDismissListener {
            dialogDismissed = true
            dialog.findViewById<ScannerView>(R.id.scannerView)?.apply {
                stopPreview()
            }
        }
        dialog.show()

        val viewLoadingSpinner = dialog.findViewById<SpinKitView>(R.id.viewLoadingSpinner)
        val tvS44QrClose = dialog.findViewById<TextView>(R.id.tvS44QrClose)
        val tvS44QrTitle = dialog.findViewById<TextView>(R.id.tvS44QrTitle)
        val tvS44QrMessage = dialog.findViewById<TextView>(R.id.tvS44QrMessage)
        val scannerView = dialog.findViewById<ScannerView>(R.id.scannerView)

        tvS44QrClose.setSimpleTranslation("S44_storeInitQR_Cancel")
        tvS44QrTitle.setSimpleTranslation("S44_storeInitQR_Title")
        tvS44QrMessage.setSimpleTranslation("S44_storeInitQR_Message")

        tvS44QrClose.setOnClickListener {
            scannerView.stopPreview()
            dialog.dismiss()
        }
        scannerView.binding.scanManual.visibility = View.GONE

        // Deferred to after layout. If the scanner is not yet attached, a one-shot attach listener
        // initializes the preview instead and then removes itself, so initialization happens once.
        scannerView.post {
            if (dialog.isShowing && scannerView.isAttachedToWindow) {
                scannerView.initPreview(this)
                scannerView.binding.cameraView.setBarcodeFormats(listOf(BarcodeFormat.QR_CODE))
            } else {
                scannerView.addOnAttachStateChangeListener(object :
                    View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        scannerView.initPreview(this@IndoorMapNavigationFragment)
                        scannerView.binding.cameraView.setBarcodeFormats(listOf(BarcodeFormat.QR_CODE))
                        scannerView.removeOnAttachStateChangeListener(this)
                    }
                    override fun onViewDetachedFromWindow(v: View) {}
                })
            }
        }
        // Ignores codes that arrive after dismissal or that repeat the last synced code.
        // handleQRCodeScan checks the repeat again, because it can be called directly.
        scannerView.onItemAdded = { qrCode ->
            if (!dialogDismissed) {
                if (qrCode != lastScannedBarcode) {
                    handleScan(this, qrCode, scannerView, viewLoadingSpinner, dialog)
                }
            }
        }
        TT2Service.createOrExtendLease()
    }

    /**
     * Starts the sync and stops the preview right away. It shows the spinner for 1000 ms, then
     * dismisses the dialog if it is still open.
     */
    private fun handleScan(
        fragment: IndoorMapNavigationFragment,
        qrCode: String,
        scannerView: ScannerView,
        spinner: SpinKitView,
        dialog: Dialog
    ) {
        fragment.handleQRCodeScan(qrCode)
        scannerView.stopPreview()
        spinner.setVisible(true)
        Handler(Looper.getMainLooper()).postDelayed({
            if (dialog.isShowing)
                dialog.dismiss()
            spinner.setVisible(false)
        }, 1000)
    }

    fun handleQRCodeScan(barcode: String) {
        // Prevent duplicate scans
        if (barcode != lastScannedBarcode) {
            lastScannedBarcode = barcode
            syncPosition()
        }
    }

    /**
     * With a blank code it only shows the initialization panel. Otherwise it shows loading and
     * waits 1000 ms before calling TT2Service. The result is handled on the UI thread. If the
     * activity is gone nothing happens, and if the view is destroyed only the loading is hidden,
     * because binding cannot be used.
     */
    private fun syncPosition() {
        if (lastScannedBarcode.isNotBlank()) {
            (activity as IndoorMapActivity).showLoading()
            lifecycleScope.launch {
                delay(1000L)
                TT2Service.onSyncPosition(lastScannedBarcode) { response ->
                    val act = activity ?: return@onSyncPosition
                    act.runOnUiThread {
                        if (view == null) {
                            (act as IndoorMapActivity).hideLoading()
                            return@runOnUiThread
                        }
                        when (response) {
                            is SyncPositionResult.Success -> {
                                // Records the scan so a later LOCATION_KNOWN state starts
                                // way-finding.
                                TT2DataClass.isQRScanned = true
                                AppSettings.isFirstNavigationCompleted = true
                                binding.layoutProductInfo.setVisible(true)
                                binding.layoutInitializationInfo.setVisible(false)
                                addMarker()
                            }

                            is SyncPositionResult.Error -> {
                                // Clearing the code lets the same QR code be scanned and synced
                                // again.
                                lastScannedBarcode = ""
                            }
                        }
                        (act as IndoorMapActivity).hideLoading()
                    }
                }
            }
        } else {
            binding.layoutInitializationInfo.setVisible(true)
            binding.layoutProductInfo.setVisible(false)
        }
    }

    /**
     * Puts the product on the map and switches the camera to a 3D mode that follows the user. It
     * reads itemPosition, so that must already be set.
     */
    fun addMarker() {
        setMarkOnMap(productInfo,itemPosition)
        mapController?.let {
            it.camera?.updateCameraMode(mapController!!.camera.modes.followUser3D(7.5, 45.0))
        }
    }

    /**
     * Passes a one-element list to the marker controller and to the pathfinding controller. Both
     * entries use the product id, the point and the floor level. Either step is skipped when its
     * controller is null.
     */
    private fun setMarkOnMap(
        item: ProductInfo,
        coordinate: IItemPosition
    ) {
        mapController?.marker?.let { markerController ->
            markerController.setMarks(
                listOf(
                    BaseMapMark(
                        id = item.id,
                        position = coordinate.point,
                        floorLevelId = coordinate.floorLevelId,
                        data = item
                    )
                )
            )
        }

        mapController?.pathfinding?.let { pathfindingController ->
            pathfindingController.setGoals(
                listOf(
                    BasePathfindingGoal(
                        id = item.id,
                        position = coordinate.point,
                        data = item,
                        floorLevelId = coordinate.floorLevelId
                    )
                )
            )
        }
    }

    /**
     * Map states drive the panels. PENDING only places the marker. LOCATION_UNKNOWN asks for
     * initialization. LOCATION_KNOWN starts navigation only when a QR scan has already succeeded.
     */
    override fun onMapStateChange(state: MapStateMachine.State) {
        when (state) {
            MapStateMachine.State.PENDING -> {
                addMarker()
            }

            MapStateMachine.State.LOCATION_UNKNOWN -> {
                binding.layoutInitializationInfo.setVisible(true)
                binding.layoutProductInfo.setVisible(false)
            }

            MapStateMachine.State.LOCATION_KNOWN -> {

                // A known location alone is not enough; the position must also have been synced
                // through a QR scan.
                if (TT2DataClass.isQRScanned) {
                    binding.layoutProductInfo.setVisible(true)
                    binding.layoutInitializationInfo.setVisible(false)
                    addMarker()
                    isNavigationActive = true
                    startTrackingWayFinding()
                } else {
                    binding.layoutInitializationInfo.setVisible(true)
                    binding.layoutProductInfo.setVisible(false)
                }
            }
        }
        println("TT2Map state is {${state}}")
    }

    override fun onStart() {
        // The map controller is informed before the fragment's own onStart; onStop follows the
        // same order.
        mapController?.onStart()
        println("TT2SDK Map Started")
        super.onStart()
    }

    override fun onStop() {
        mapController?.onStop()
        println("TT2SDK Map Stopped")
        super.onStop()
    }

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {
        println("TT2SDK Map Low Memory")
        mapController?.onLowMemory()
        super.onLowMemory()
    }

    override fun onDestroyView() {
        println("TT2SDK Map Destroyed")
        // Releases the map and removes the global registration while the view still exists.
        mapController?.onDestroy()
        TT2.setMapController(null)
        super.onDestroyView()
    }

    /**
     * Fills the product panel and wires the exit button. The image is loaded only when imageUrl is
     * not null, with a 300 ms cross-fade.
     */
    private fun fillProductInfo() {
        productInfo.imageUrl?.also {
            GlideApp.with(binding.ivProductImage)
                .load(it)
                .placeholder(R.drawable.ic_suggestion_placeholder)
                .transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : ImageViewTarget<Drawable>(binding.ivProductImage) {
                    // The custom target puts the loaded drawable straight onto the image view.
                    override fun setResource(resource: Drawable?) {
                        view.setImageDrawable(resource)
                    }
                })
        }

        binding.tvProductTitle.text = productInfo.name

        binding.tvBrand.text = formatOfferDescription(productInfo.manufacturer,productInfo.units,productInfo.unitsOfMeasure,productInfo.unitsOfMeasurePrice,productInfo.unitsOfMeasurePriceUnit)
        binding.tvOfferPrice.text = PriceFormatter().formatPrice(productInfo)
        binding.btnExitNavigation.setSimpleTranslation("S44_navigation_popup_Exit_Button")

        // A blank offer description hides the label completely rather than leaving it empty.
        if (productInfo.offerDescription.isNotBlank()) {
            binding.tvProductLabel.text = productInfo.offerDescription
            binding.tvProductLabel.setVisibility(View.VISIBLE)
        } else {
            binding.tvProductLabel.setVisibility(View.GONE)
        }

        // Extends the lease and stops tracking if it was active. It hides the panel and hands
        // control to the host.
        binding.btnExitNavigation.onClick {
            TT2Service.createOrExtendLease()
            stopTrackingWayFinding()
            binding.layoutProductInfo.setVisible(false)
            onQuitNavigation()
        }
    }

    private fun fillInitializationLayout() {
        binding.tvInitializationMessage.setSimpleTranslation("S44initiatlization_popup_Message")
        binding.btnStartScan.setSimpleTranslation("S44initialization_popup_Accept_Button")
        binding.btnCancelScan.setSimpleTranslation("S44initialization_popup_Cancel_Button")
        // Lets the host open the QR screen and hides the panel; the cancel button leaves
        // navigation.
        binding.btnStartScan.onClick {
            onCallQRCodeFragment()
            binding.layoutInitializationInfo.setVisible(false)
        }
        binding.btnCancelScan.onClick {
            onQuitNavigation()
        }
    }

    /**
     * Joins the parts that are present with " | " and renders them as HTML. For example,
     * manufacturer "Acme", units 1.5 with "kg", and price "2995" per "kg" give bold Acme | 1.5 kg
     * | 29.95/kg, with the last part shaped by NUMBER_FORMAT.
     */
    private fun formatOfferDescription(
        manufacturer: String,
        units: Float,
        unitsOfMeasure: String,
        unitsOfMeasurePrice: String,
        unitsOfMeasurePriceUnit: String
    ): CharSequence {
        val list: MutableList<String> = mutableListOf()
        if (manufacturer.isNotBlank()) {
            list.add("<b>$manufacturer</b>")
        }

        // Skipped when units is zero or negative, or when no unit is given.
        if (units > 0 && unitsOfMeasure.isNotEmpty()) {
            list.add("$units ${unitsOfMeasure}".trim())
        }

        if (unitsOfMeasurePrice.isNotEmpty() && unitsOfMeasurePriceUnit.isNotEmpty()) {
            val price = (unitsOfMeasurePrice.toDouble() / 100)
            list.add("${ProductInfo.NUMBER_FORMAT.format(price)}/${unitsOfMeasurePriceUnit}".trim())
        }

        // Returns an empty text when no part applies, so the brand line shows nothing.
        return if (list.isNotEmpty()) {
            Html.fromHtml(list.joinToString(" | "), Html.FROM_HTML_MODE_LEGACY)
        } else {
            ""
        }
    }

    /**
     * Does nothing unless LOCATION_KNOWN has set isNavigationActive after a successful scan.
     */
    private fun startTrackingWayFinding() {
        if(isNavigationActive) {
            TT2Service.startTrackingWayFinding(itemPosition)
        }
    }

    /**
     * Public, so the host can stop tracking too. It is ignored when tracking was never started.
     */
    fun stopTrackingWayFinding() {
        if (isNavigationActive) {
            TT2Service.stopTrackingWayFinding(itemPosition)
        }
    }
}
