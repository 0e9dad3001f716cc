/*
 * Bottom sheet that lets the user pick a store from a StoresList and reports the choice through
 * onStoreSelected. If stores was filled before the view exists, that list is shown in the given
 * order. Otherwise a progress view is shown while the presenter loads stores and the device
 * location is requested in parallel. Both onLoaded and the location assignment resort the list, so
 * it ends up ordered by distance whichever finishes last. Dismissing the sheet calls onDismissed.
 */
package dk.telvetro.scanandgo.kt.screen.store

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import dk.telvetro.scanandgo.api.salinggroup.Store
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.BaseBottomSheetDialogFragment
import dk.telvetro.scanandgo.kt.util.LocationUtils
import dk.telvetro.scanandgo.kt.util.PermissionsUtil
import dk.telvetro.scanandgo.kt.util.RequestCode
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.DialogStoresListBinding
import dk.telvetro.scanandgo.sdk.ParametersProvider
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick

open class StoresListBottomFragment : BaseBottomSheetDialogFragment<DialogStoresListBinding>(DialogStoresListBinding::inflate), StoresListPresenterView {

    @InjectPresenter
    lateinit var storesPresenter: StoresListPresenter
    /**
     * A list set here before the view is created is shown as given, and no loading or location
     * lookup happens.
     */
    var stores: List<Store> = emptyList()
    var onStoreSelected: ((Store) -> Unit) = {}
    var onDismissed: (() -> Unit) = {}
    private var progressView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed.invoke()
    }

    private fun configure() {
        // Inflated without a parent and attached to the root view only while the presenter loads;
        // removeProgress detaches it.
        progressView = layoutInflater.inflate(R.layout.view_progress, null)

        // Lets an optional provider adjust the list and the three buttons before the click
        // listeners are attached.
        ParametersProvider.instance.uiExtrasProvider?.onStoresScreenRendered(binding.listStores, binding.btnSeeMore, binding.btnCancel, binding.btnConfirm)

        // Falls back from the user's selection to the first passed-in store, then to the first
        // store in the list. With no stores at all, nothing is reported.
        binding.btnConfirm.onClick {
            val selectedStore = binding.listStores.userSelectedStore
            if (selectedStore != null) {
                onStoreSelected(selectedStore)
            } else if (stores.isNotEmpty()) {
                onStoreSelected(stores.first())
            } else if (binding.listStores.stores.isNotEmpty()) {
                onStoreSelected(binding.listStores.stores.first())
            }
        }
        binding.btnCancel.onClick {
            dismiss()
        }
        binding.btnSeeMore.onClick {
            binding.btnSeeMore.visibility = View.INVISIBLE
            // Resorts only when the data came from the presenter, so a caller-supplied order is
            // kept.
            binding.listStores.showAllStores(stores.isEmpty())
        }
        binding.listStores.clickListener = {
            binding.listStores.setSelectedStore(it)
        }
        if (stores.isNotEmpty()) {
            binding.listStores.setData(stores, false)
        } else {
            (view as ViewGroup).addView(progressView)
            storesPresenter.load()
            requestLocation()
        }
    }

    fun requestLocation() {
        activity?.let { activity ->
            if (PermissionsUtil.hasLocationPermissions(activity)) {
                val settingsClient = LocationServices.getSettingsClient(activity)
                // The check also asks for BLE. Only a success listener is registered, so if the
                // check fails the list keeps its name order.
                val task = settingsClient.checkLocationSettings(LocationSettingsRequest.Builder()
                        .setNeedBle(true)
                        .addLocationRequest(LocationRequest.create())
                        .build())
                task.addOnSuccessListener { response ->
                    if (response.locationSettingsStates?.isLocationPresent == true || response.locationSettingsStates?.isNetworkLocationPresent == true) {
                        LocationUtils.requestLastKnownLocation(activity) { location ->
                            // A fake location from the preferences takes precedence over the device's one
                            Preferences.fakeLocation?.let {
                                binding.listStores?.location = it
                            } ?: let {
                                location.result?.let {
                                    binding.listStores?.location = it
                                }
                            }
                        }
                    }
                }
            } else {
                requestPermissions()
            }
        }
    }

    override fun onLoaded(stores: List<Store>) {
        removeProgress()
        // true sorts by name and then by distance from any location already set.
        binding.listStores.setData(stores, true)
    }

    override fun onLoadingError(e: Throwable?) {
        removeProgress()
        showNeutral(R.string.SupportedStoresDetails_TimeOut)
    }

    /**
     * Clearing the reference makes a second call do nothing.
     */
    private fun removeProgress() {
        progressView?.let {
            (view as ViewGroup).removeView(it)
            progressView = null
        }
    }

    private fun requestPermissions() {
        activity?.let {
            // The request goes through the activity, so the activity's permission callback
            // receives the result under the ordinal of RequestCode.LOCATION_PERMISSION.
            ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), RequestCode.LOCATION_PERMISSION.ordinal)
        }
    }
}
