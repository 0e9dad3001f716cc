/*
 * Shows a searchable store picker that returns the chosen store to the screen that opened it.
 * onCreate builds a high-accuracy location request and callback before configure() runs, because
 * configure() may start location updates at once. configure() asks the presenter for a store feed
 * with no location, wires the search, close and back controls and the list callbacks, and applies
 * the saved GPS toggle through updateStores. Each location fix subscribes the presenter again with
 * "long"/"lat" values, and the presenter answers through onStoresFeedUpdate or onStoresFeedError.
 * The intent flags FROM_SH_LIST, FROM_NEWS_FEED and FROM_LPR pick the highlighted default store
 * and the logged source.
 */
package dk.sg.cp.features.stores.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.api.CPStore
import dk.sg.cp.data.CPStorePickerStore
import dk.sg.cp.databinding.FragmentNettoStoresListBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.pricescanner.ui.bottomsheet.NoNetworkBottomSheet
import dk.sg.cp.features.stores.StoresListPresenter
import dk.sg.cp.features.stores.StoresPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.NetworkState
import dk.sg.cp.helpers.PermissionUtils
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onFocusChange

class CPStoresListActivity : BaseActivity<FragmentNettoStoresListBinding>(FragmentNettoStoresListBinding::inflate),
    StoresPresenterView {

    /**
     * STORE is the result extra key read back by the caller, and LOCATION_PERMISSION_REQUEST_CODE
     * is the code matched in onRequestPermissionsResult.
     */
    companion object {
        const val STORE = "STORE"
        const val CP_REQ_CODE = 6
        const val CP_REQ_CODE_SH_LIST = 1008
        const val CP_REQ_CODE_NEWS_FEED = 2008
        const val CP_REQ_CODE_LPR = 3008
        const val CP_REQ_CODE_scanner = 7
        const val LOCATION_PERMISSION_REQUEST_CODE = 1
    }

    /**
     * Moxy assigns this through the presenter binder before configure() first uses it.
     */
    @InjectPresenter
    lateinit var storesListPresenter: StoresListPresenter

    /**
     * Non-null only while the no-network sheet is showing; its dismiss listener clears it, so a
     * later check can show a new sheet.
     */
    private var noNetworkDialog: NoNetworkBottomSheet? = null
    /**
     * The three lateinit fields are set in onCreate and getLocationUpdates, before any start or
     * stop call can reach them.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback
    override fun getDarkStatusBarBgColor(): Int {
        return if (BrandingUtil.isShowClubs) {

            ContextCompat.getColor(this, R.color.lprcolor)
        } else {

            ContextCompat.getColor(this, R.color.toolbarNewStoresColor)
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {


        // The theme and window flags are set before super.onCreate so they apply when the layout
        // is inflated; both branches set the same flags and differ only in status bar text colour.
        setTheme(R.style.AppTheme)
        if (BrandingUtil.isScannedItemTopStoreDividerVisible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            useLightStatusBarText()
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            useDarkStatusBarText()
        }
        super.onCreate(savedInstanceState)




        // The client, request and callback must exist before configure(), because updateStores can
        // call startLocationUpdates straight away.
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        getLocationUpdates()
        this.configure()
    }

    private fun getLocationUpdates() {
        locationRequest = LocationRequest()

        // Asks for a fix about every 2000 ms, and after any movement of 0.1 m or more.
        locationRequest.interval = 2000
        locationRequest.fastestInterval = 2000
        locationRequest.smallestDisplacement = 0.1f
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Each non-null location in a batch starts its own subscription, in list order,
                // each with that fix's longitude and latitude as strings.
                if (locationResult.locations.isNotEmpty()) {
                    for (location in locationResult.locations) {
                        location?.let {
                            storesListPresenter.subscribeToStoresFeed(
                                hashMapOf(
                                    "long" to location.longitude.toString(),
                                    "lat" to location.latitude.toString()
                                ), this@CPStoresListActivity.isFromShoppingList(),
                                this@CPStoresListActivity.isFromNewsFeed()
                            )

                        }
                    }
                }
            }
        }
    }

    /**
     * Cancelling dismisses the sheet, and dismissing clears noNetworkDialog so configure() does
     * not treat it as still shown.
     */
    private fun createNoNetworkDialog(): NoNetworkBottomSheet {
        return NoNetworkBottomSheet().also {
            it.onCancel = {
                it.dismiss()
            }
            it.onDismissListener = Runnable {
                noNetworkDialog = null
            }
        }
    }

    private fun startLocationUpdates() {
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
    }

    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    override fun onPause() {
        super.onPause()
        // Updates stop on pause, so fixes stop reaching the presenter while the screen is hidden.
        stopLocationUpdates()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // On the first grant, only the first-time flag is set and GPS stays off; on later
            // grants, updates start. If location services are off, the settings dialog is shown
            // instead. A denial turns the toggle off, and an empty result (a cancelled request)
            // matches neither branch, so nothing changes.
            LOCATION_PERMISSION_REQUEST_CODE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppSettings.gpsToggleOn = true
                if (PermissionUtils.isLocationEnabled(this)) {
                    if (!AppSettings.gpsPermissionGetFirstTime) {
                        AppSettings.gpsPermissionGetFirstTime = true
                        binding.storesList.setGPSAction(false)

                    } else {
                        startLocationUpdates()
                        binding.storesList.setGPSAction(true)
                    }
                } else {
                    binding.storesList.setGPSAction(false)

                    PermissionUtils.showGPSSettingsDialog(this)
                }


            } else if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AppSettings.gpsToggleOn = false
                if (!AppSettings.gpsPermissionGetFirstTime) {
                    AppSettings.gpsPermissionGetFirstTime = true
                }
                binding.storesList.setGPSAction(false)


            }
        }
    }

    private fun configure() {
        // This first subscription has an empty query, so the list fills before any location fix
        // arrives.
        storesListPresenter.subscribeToStoresFeed(
            hashMapOf(),
            this.isFromShoppingList(),
            this.isFromNewsFeed()
        )

        updateStores(AppSettings.gpsToggleOn)

        // The spinner stays visible until onStoresFeedUpdate or onStoresFeedError hides it.
        binding.viewSearchInProgressSpinner.visibility = View.VISIBLE

        if (BrandingUtil.isWeblateScreen) {
            binding.searchField.hint = getTranslationValue("S62_BarcodeInputFieldHint")
        } else {
            binding.searchField.hint = getString(R.string.S62_BarcodeInputFieldHint)
        }
        if (BrandingUtil.isWeblateScreen) {
            binding.viewAppBarTitle.text = getTranslationValue("S62_Title")
        } else {
            binding.viewAppBarTitle.text = getString(R.string.S62_Title)
        }

        binding.btnBack.onClick {
            finish()
        }

        binding.searchField.onFocusChange { _, hasFocus ->
            if (hasFocus) {
                binding.closeSearch.visibility = View.VISIBLE
            } else {
                binding.closeSearch.visibility = View.GONE
            }
        }

        binding.searchField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // Empty text clears the list filter; any other text is passed to the list as the
                // filter string.
                if (s != null && s.length == 0) {
                    binding.storesList.resetFilter()
                } else {
                    binding.storesList.doFilter(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        if (BrandingUtil.isWeblateScreen) {
            binding.closeSearch.setSimpleTranslation("S62_CloseKeyboard")
        }

        binding.closeSearch.onClick {
            val imm = this@CPStoresListActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val view = this@CPStoresListActivity.findViewById<View>(android.R.id.content)
            // The keyboard is hidden using the window token of the content view's first child.
            // Clearing focus then hides the close button through the focus listener.
            imm.hideSoftInputFromWindow((view as? ViewGroup)?.getChildAt(0)?.windowToken, 0)
            binding.searchField.clearFocus()


        }

        // Logs the selection, copies the store's fields into a CPStorePickerStore, returns it
        // under STORE with RESULT_OK and closes. The store must have a non-null id.
        binding.storesList.onStoreSelected = {
            EventLogger.logEmarsysEvent(
                "storefinderStoreSelected", mutableMapOf(
                    Pair("storeId", it.id!!),
                    Pair(
                        "source",
                        if (this.isFromShoppingList()) {
                            "shoppingList"
                        } else {
                            // The shopping list flag takes precedence over the news feed flag;
                            // every other launch, including one from LPR, is logged as "scanner".
                            if (this.isFromNewsFeed()) {
                                "newsfeed"
                            } else {
                                "scanner"
                            }
                        }
                    )
                )
            )
            val store = CPStorePickerStore(
                it.name, it.id, it.sapSiteId, it.vikingStoreId, it.address?.city,
                it.address?.country, it.address?.street, it.address?.zip, it.address?.fullAddress, it.mapLink
            )
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(STORE, store)
            })
            finish()
        }

        // Picking the default store closes the screen without setting a result.
        binding.storesList.onDefaultStoreSelected = {
            finish()
        }
        binding.storesList.onGPSAction = {
            updateStores(it.checked)
        }
        // The short GPS text shows only when the screen was opened from neither the shopping list
        // nor the news feed.
        binding.storesList.setShowGpsShortText(!this.isFromShoppingList() && !this.isFromNewsFeed())
        if (!NetworkState.isConnected() && noNetworkDialog == null) {
            noNetworkDialog = createNoNetworkDialog().apply {
                show(
                    supportFragmentManager,
                    NoNetworkBottomSheet::class.simpleName
                )
            }
        }
        EventLogger.logEmarsysEvent(
            "storefinderViewed", mutableMapOf(
                Pair(
                    "source",
                    if (this.isFromShoppingList()) {
                        "shoppingList"
                    } else {
                        if (this.isFromNewsFeed()) {
                            "newsfeed"
                        } else {
                            "scanner"
                        }
                    }
                )
            )
        )
    }

    /**
     * When GPS is off, the presenter is subscribed again with an empty query. With permission
     * granted and location services on, the toggle is saved and updates start or stop. With
     * services off, the toggle is not saved and the settings dialog opens. Without permission, a
     * request is made, and its answer arrives in onRequestPermissionsResult.
     */
    private fun updateStores(gpsOn: Boolean) {
        if (!gpsOn) {
            storesListPresenter.subscribeToStoresFeed(
                hashMapOf(),
                this.isFromShoppingList(),
                this.isFromNewsFeed()
            )
        }
        if (PermissionUtils.isAccessFineLocationGranted(this)) {
            if (PermissionUtils.isLocationEnabled(this)) {
                AppSettings.gpsToggleOn = gpsOn

                if (gpsOn) {
                    startLocationUpdates()
                    binding.storesList.setGPSAction(true)
                } else {
                    stopLocationUpdates()
                    binding.storesList.setGPSAction(false)
                }
            } else {
                binding.storesList.setGPSAction(false)

                PermissionUtils.showGPSSettingsDialog(this)
            }
        } else {
            PermissionUtils.requestAccessFineLocationPermission(this, LOCATION_PERMISSION_REQUEST_CODE)
        }
    }

    /**
     * A missing flag counts as false, as in the two helpers below.
     */
    private fun isFromShoppingList(): Boolean = intent.getBooleanExtra("FROM_SH_LIST", false)

    private fun isFromLPR(): Boolean = intent.getBooleanExtra("FROM_LPR", false)

    private fun isFromNewsFeed(): Boolean = intent.getBooleanExtra("FROM_NEWS_FEED", false)

    override fun onStoresFeedUpdate(
        snapshotToStores: List<CPStore>,
        allStores: List<CPStore>,
        query: HashMap<String, String>
    ) {

        // The default store comes from the shopping list, news feed, LPR or general prepicked
        // setting, in that order of precedence.
        val defaultStoreId =
            if (this.isFromShoppingList()) {
                AppSettings.defaultShoppingListStore.storeId
            } else {
                if (this.isFromNewsFeed()) {
                    AppSettings.defaultNewsFeedStore.storeId
                } else {
                    if (this.isFromLPR()) {
                        AppSettings.defaultPrepickedStoreLPR.storeId
                    } else {
                        AppSettings.defaultPrepickedStore.storeId
                    }
                }
            }

        // A non-empty query means the results were fetched with a location; a missing default
        // store id is passed as an empty string.
        binding.storesList.setData(
            snapshotToStores,
            allStores,
            query.isNotEmpty(),
            defaultStoreId ?: ""
        )
        binding.viewSearchInProgressSpinner.visibility = View.GONE
    }

    /**
     * On error the list keeps whatever data it last showed; only the spinner is hidden.
     */
    override fun onStoresFeedError(err: Throwable) {
        binding.viewSearchInProgressSpinner.visibility = View.GONE
    }
}
