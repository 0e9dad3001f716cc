/*
 * Guides the user from a product to its place inside the current store. Based on location
 * permission and the first-navigation flag, it shows either a guide fragment or a loading spinner.
 * It then resolves the store: it reads the device location and asks StoreHelper for stores once a
 * two-minute cooldown has passed; otherwise it reuses the state cached in StoreManager. A
 * supported store's id goes to TT2Service for store initialization and then a barcode lookup of
 * the current product. A found item opens the navigation fragment; any failure ends in a
 * bottom-sheet dialog that closes the activity.
 */
package features.tt2.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.databinding.ActivityIndoorMapBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.PermissionUtils
import dk.sg.cp.helpers.tt2.StoreHelper
import dk.sg.cp.helpers.tt2.StoreManager
import dk.sg.cp.helpers.tt2.StoreState
import dk.sg.cp.helpers.tt2.TT2DataClass
import features.tt2.BarcodeResult
import features.tt2.StoreInitializationResult
import features.tt2.TT2Service
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition

class IndoorMapActivity : BaseActivity<ActivityIndoorMapBinding>(
    bindingInflater = ActivityIndoorMapBinding::inflate,
) {
    // region Companion Objects
    companion object {
        /**
         * Matched in onRequestPermissionsResult to tell the location prompt from the camera
         * prompt.
         */
        const val LOCATION_PERMISSION_REQUEST_CODE = 1001
        const val CAMERA_PERMISSION_REQUEST_CODE = 1002

        /**
         * Stack name passed to addFragment when the QR scanner is placed over the navigation
         * fragment.
         */
        const val STACK_INDOOR_MAP = "stack_indoor_map"
    }
    // endregion

    // region Private Properties
    private lateinit var storeHelper: StoreHelper
    // endregion

    // region Public Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent flag is cleared and system bar backgrounds are enabled so that the
        // statusBarColor set in useDarkStatusBarText is actually drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        useDarkStatusBarText()
        // Must be assigned before configure, because configure can reach getStores through
        // getCurrentLocation.
        storeHelper = StoreHelper()
        configure()
    }

    override fun useDarkStatusBarText() {
        // The light-status-bar flag gives dark icons so they stay readable on the bg_indoor_map
        // colour set on the next line.
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window?.statusBarColor = ContextCompat.getColor(this, R.color.bg_indoor_map)
    }

    // endregion

    // region Private Methods

    // region Configuration Private Methods

    private fun configure() {
        // Handle permission check
        if (!PermissionUtils.isLocationPermissionGranted(this) || !AppSettings.isFirstNavigationCompleted) {
            // The guide is shown if either check fails; its accept button continues the flow
            // through getCurrentLocation or a permission request.
            showIndoorMapGuideFragment()
        } else {
            showLoading()
            if (shouldCallStoresApi()) {
                getCurrentLocation()
            } else {
                // Within the cooldown, the last stored result decides the path. A supported store
                // goes straight to initialization without reading the location, and a cached
                // denial reads the location again.
                when (StoreManager.currentState) {
                    is StoreState.LocationPermissionAllowedStoreSupported -> {
                        initializeStoreAndUser((StoreManager.currentState as StoreState.LocationPermissionAllowedStoreSupported).store.vikingStoreId)
                    }

                    is StoreState.LocationPermissionAllowedStoreNotSupported -> {
                        showStoreNavigationNotFound()
                    }

                    is StoreState.LocationPermissionDenied -> {
                        getCurrentLocation()
                    }
                }
            }
        }
    }

    /**
     * Returns true when the stores API should be called again. Example: a last confirmed call at
     * time T and now T+90 s gives 90000 < 120000, so it returns false and the cached state is
     * used; at T+150 s it returns true. A stored 0 means no call has been confirmed yet.
     */
    private fun shouldCallStoresApi(): Boolean {
        val lastSuccessfulCall = AppSettings.inStoreNavigationLastConfirmedInStore
        if (lastSuccessfulCall == 0L) {
            return true // First time calling
        }

        val currentTime = System.currentTimeMillis()
        val cooldown = 2 * 60 * 1000L // 2 minutes
        return (currentTime - lastSuccessfulCall) >= cooldown
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val currentFragment = getFragment(R.id.viewContent)
        // Back from the guide or navigation screen closes the activity. Leaving navigation also
        // extends the TT2 lease and stops way-finding. Any other top fragment, such as the QR
        // scanner, gets the default back handling.
        if (currentFragment is IndoorMapGuideFragment || currentFragment is IndoorMapNavigationFragment) {
            finishCurrentActivity()
            if (currentFragment is IndoorMapNavigationFragment) {
                TT2Service.createOrExtendLease()
                currentFragment.stopTrackingWayFinding()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                // The grant counts as accepted if either of the first two requested location
                // permissions was granted.
                if (grantResults.isNotEmpty() &&
                    (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)
                ) {
                    getCurrentLocation()
                } else {
                    // The denial is recorded in AppSettings and the activity closes without any
                    // further prompt.
                    AppSettings.isLocationPermissionDenied = true
                    // Permission denied
                    finishCurrentActivity()
                }
            }

            CAMERA_PERMISSION_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showIndoorMapQRScannerFragment()
                } else {
                    // On a camera denial only a toast appears, and the navigation fragment stays
                    // on screen.
                    Toast.makeText(this, "Camera permission is required to scan QR Code", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun finishCurrentActivity() {
        finish()
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0)
    }

    // endregion

    // region Indoor Map Guide Methods
    private fun showIndoorMapGuideFragment() {
        val indoorMapGuideFragment = getIndoorMapGuideFragment()

        setFragment(
            slot = R.id.viewContent,
            fragment = indoorMapGuideFragment,
        )
    }

    private fun getIndoorMapGuideFragment(): IndoorMapGuideFragment {
        val indoorMapGuideFragment = IndoorMapGuideFragment()
        indoorMapGuideFragment.onQuit =
            {
                finishCurrentActivity()
            }

        // If location is already granted, the store lookup starts at once. Otherwise the request's
        // outcome comes back through onRequestPermissionsResult with
        // LOCATION_PERMISSION_REQUEST_CODE.
        indoorMapGuideFragment.btnS44PopupAcceptClick =
            {
                if (PermissionUtils.isLocationPermissionGranted(this@IndoorMapActivity)) {
                    getCurrentLocation()
                } else {
                    PermissionUtils.requestLocationPermissions(
                        activity = this@IndoorMapActivity,
                        requestCode = LOCATION_PERMISSION_REQUEST_CODE,
                    )
                }
            }
        return indoorMapGuideFragment
    }
    // endregion

    // region Indoor Map Navigation Methods
    private fun showIndoorMapNavigationFragment(itemPosition: IItemPosition) {
        // The spinner is hidden before the navigation fragment replaces the content slot.
        hideLoading()
        val indoorMapNavigationFragment = getIndoorMapNavigationFragment(itemPosition)

        setFragment(
            slot = R.id.viewContent,
            fragment = indoorMapNavigationFragment,
        )
    }

    private fun getIndoorMapNavigationFragment(itemPosition: IItemPosition): IndoorMapNavigationFragment {
        val indoorMapNavigationFragment = IndoorMapNavigationFragment()
        // The item position is set before the fragment is attached, so it is in place when the
        // fragment starts.
        indoorMapNavigationFragment.itemPosition = itemPosition

        // Quitting navigation does not close the activity directly; the feedback dialog's buttons
        // do that.
        indoorMapNavigationFragment.onQuitNavigation =
            {
                showFeedbackDialog() // Show feedback dialog for user to provide feedback
            }

        indoorMapNavigationFragment.onCallQRCodeFragment =
            {
                if (PermissionUtils.isCameraPermissionGranted(this@IndoorMapActivity)) {
                    showIndoorMapQRScannerFragment()
                } else {
                    // Request camera permission
                    PermissionUtils.requestCameraPermission(this@IndoorMapActivity, CAMERA_PERMISSION_REQUEST_CODE)
                }
            }
        return indoorMapNavigationFragment
    }

    private fun showIndoorMapQRScannerFragment() {
        val indoorMapQRCodeFragment = getIndoorMapQRCodeFragment()
        // The scanner is added over the content slot instead of replacing it, so a back press can
        // return to the navigation fragment. The lease is extended each time the scanner opens.
        addFragment(indoorMapQRCodeFragment, R.id.viewContent, STACK_INDOOR_MAP, false)
        TT2Service.createOrExtendLease()
    }

    private fun getIndoorMapQRCodeFragment(): IndoorMapQRCodeFragment {
        val indoorMapQRCodeFragment = IndoorMapQRCodeFragment()
        indoorMapQRCodeFragment.onQuit =
            {
                onBackPressed()
            }

        indoorMapQRCodeFragment.onItemScanned =
            {
                onBackPressed()
                val currentFragment = getTop()
                if (currentFragment is IndoorMapNavigationFragment) {
                    currentFragment.handleQRCodeScan(it)
                }
            }

        return indoorMapQRCodeFragment
    }

    // endregion

    // region Get Fragment Methods
    private fun getTop(): Fragment? {
        // Reads whichever fragment currently occupies the content slot.
        return supportFragmentManager.findFragmentById(R.id.viewContent)
    }
    // endregion

    // region Show Dialog Methods
    internal fun showStoreNavigationNotFound() {
        hideLoading()
        val dialog = StoreNotFoundSheetDialog()
        // Cancelling extends the lease, dismisses the dialog even after state has been saved, and
        // closes the activity.
        dialog.onCancel =
            {
                TT2Service.createOrExtendLease()
                dialog.dismissAllowingStateLoss()
                finishCurrentActivity()
            }
        dialog.show(supportFragmentManager, "StoreNotFoundSheetDialog")
    }

    private fun showProductItemNotFound() {
        hideLoading()
        val dialog = ItemNotFoundSheetDialog()
        dialog.onCancel =
            {
                TT2Service.createOrExtendLease()
                dialog.dismissAllowingStateLoss()
                finishCurrentActivity()
            }
        dialog.show(supportFragmentManager, "ItemNotFoundSheetDialog")
    }

    private fun showFeedbackDialog() {
        val dialog = IndoorFeedbackSheetDialog()
        // Accepting only sets the shouldOpenFeedbackUrl flag in AppSettings before closing; this
        // activity does not open anything itself.
        dialog.onOk =
            {
                AppSettings.shouldOpenFeedbackUrl = true
                dialog.dismissAllowingStateLoss()
                finishCurrentActivity()
            }

        dialog.onCancel =
            {
                dialog.dismissAllowingStateLoss()
                finishCurrentActivity()
            }

        dialog.show(supportFragmentManager, "IndoorFeedbackSheetDialog")
    }

    // endregion

    // region Store Initialization Methods

    private fun getStores(
        longitude: String,
        latitude: String,
    ) {
        // Every successful result is stored in StoreManager.currentState, which configure reuses
        // during the cooldown, and TT2DataClass is flagged to reload its list.
        storeHelper.getStores(
            longitude,
            latitude,
            onSuccess = { result ->
                StoreManager.currentState = result
                TT2DataClass.shouldReloadList = true
                when (result) {
                    is StoreState.LocationPermissionAllowedStoreSupported -> {
                        println("Store supported: ${result.store.vikingStoreId}")

                        // Save timestamp of successful call
                        AppSettings.inStoreNavigationLastConfirmedInStore = System.currentTimeMillis()

                        initializeStoreAndUser(result.store.vikingStoreId)
                    }

                    StoreState.LocationPermissionAllowedStoreNotSupported -> {
                        // The dialog is posted to the UI thread, so it works whichever thread
                        // delivers the callback.
                        runOnUiThread(Runnable {
                            showStoreNavigationNotFound()
                        })
                    }

                    StoreState.LocationPermissionDenied -> {
                        println("Permission denied")
                    }
                }
            },
            onError = {
                EventLogger.logError(it)
                runOnUiThread(Runnable {
                    showStoreNavigationNotFound()
                })
            },
        )
    }

    private fun initializeStoreAndUser(storeId: String?) {
        // A null store id returns without starting initialization.
        storeId ?: return
        lifecycleScope.launch {
            // The store id is converted with toInt, so it must be a decimal integer string;
            // anything else makes toInt throw a NumberFormatException.
            TT2Service.onInitializeStore(storeId.toInt()) { result ->
                // Handle result on main thread
                runOnUiThread(Runnable {
                    when (result) {
                        is StoreInitializationResult.Success -> {
                            // After the store initializes, the product lookup starts. Visit
                            // statistics are then started or stopped depending on
                            // shouldSendStatisticalEvents.
                            onGetByBarcode()
                            if (AppSettings.shouldSendStatisticalEvents) {
                                TT2Service.onStartVisit()
                            } else {
                                TT2Service.checkToStopVisit()
                            }
                        }

                        is StoreInitializationResult.Error -> {
                            hideLoading()
                            showStoreNavigationNotFound()
                        }
                    }
                })
            }
        }
    }

    internal fun onGetByBarcode() {
        lifecycleScope.launch {
            // The GTIN comes from the shared TT2DataClass.currentProductInfo, which this activity
            // reads but never sets.
            val gtin = TT2DataClass.currentProductInfo.gtin
            TT2Service.onGetByBarcode(gtin) { result ->
                // Handle result on main thread
                runOnUiThread(Runnable {
                    when (result) {
                        is BarcodeResult.Success -> {
                            // A found item replaces the content slot with the navigation fragment;
                            // an error shows the item-not-found dialog, which closes the activity.
                            showIndoorMapNavigationFragment(result.itemPosition)
                        }

                        is BarcodeResult.Error -> {
                            showProductItemNotFound()
                        }
                    }
                })
            }
        }
    }

    // endregion

    // region Location Initialization Methods

    private fun getCurrentLocation() {
        showLoading()
        lifecycleScope.launch {
            // The pair's second value is passed as longitude and its first as latitude. Example: a
            // pair (55.6, 12.5) becomes getStores("12.5", "55.6").
            val location = TT2Service.getCurrentLocation()
            location?.let {
                getStores(it.second.toString(), it.first.toString())
            } ?: withContext(Dispatchers.Main) {
                Toast.makeText(this@IndoorMapActivity, "Unable to get location", Toast.LENGTH_LONG).show()
            }
        }
    }

    // endregion

    fun showLoading() {
        // The spinner is shown by configure and getCurrentLocation. It is hidden when the
        // navigation fragment or a not-found dialog appears.
        binding.viewLoadingSpinner.setVisible(true)
    }

    fun hideLoading() {
        binding.viewLoadingSpinner.setVisible(false)
    }

    // endregion
}
