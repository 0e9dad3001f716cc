/*
 * Shows a store list with a text filter and an optional live-location mode whose coordinates drive
 * reloads of the stores feed through the presenter. onViewCreated runs configure, which loads the
 * feed with no coordinates, wires the search field, close button, GPS toggle and store selection,
 * and builds the location client, request and callback that later start, stop and permission
 * handlers rely on. The GPS toggle checks permission and location settings before starting or
 * stopping updates, and a permission request is finished in onRequestPermissionsResult. Feed
 * results replace the list and hide the spinner; errors only hide the spinner.
 */
package dk.sg.cp.features.stores.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import dk.sg.cp.BaseFragment
import dk.sg.cp.api.CPStore
import dk.sg.cp.databinding.FragmentNettoStoresListV2Binding
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.extensions.setSimpleTranslationHint
import dk.sg.cp.features.stores.StoresListPresenter
import dk.sg.cp.features.stores.StoresPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.PermissionUtils
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onFocusChange

class NettoStoresV2ListFragment : BaseFragment<FragmentNettoStoresListV2Binding>(FragmentNettoStoresListV2Binding::inflate), StoresPresenterView {

    /**
     * Assigned in configure; starting or stopping updates before configure has run would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Both this and locationCallback are built by getLocationUpdates, and onPause's stop call
     * relies on the callback already existing.
     */
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback

    companion object {
        /**
         * Matched in onRequestPermissionsResult to recognise the fine-location request issued by
         * the GPS toggle.
         */
        const val LOCATION_PERMISSION_REQUEST_CODE = 1
    }

    /**
     * Does nothing by default; configure forwards every store picked in the list to whatever
     * handler the owner sets here.
     */
    var onStoreSelected: (CPStore) -> Unit = {}
    @InjectPresenter
    lateinit var storesListPresenter: StoresListPresenter


    private fun configure() {
        useLightStatusBarText()
        // The empty map loads stores without coordinates; the spinner shown next is hidden by
        // onStoresFeedUpdate or onStoresFeedError.
        storesListPresenter.subscribeToStoresFeed(hashMapOf())
        binding.viewSearchInProgressSpinner.visibility = View.VISIBLE
        // The close button is visible only while the search field has focus.
        binding.searchField.onFocusChange { v, hasFocus ->
            if (hasFocus) {
                binding.closeSearch.visibility = View.VISIBLE

            } else {
                binding.closeSearch.visibility = View.GONE
            }

        }
        binding.searchField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty text restores the full list, and any other text refilters it after each
                // edit.
                if (s?.length == 0) {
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
        binding.closeSearch.onClick {
            // Hides the keyboard, then clears focus, which also hides closeSearch through the
            // focus listener above.
            val inputMethodManager = requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
            binding.searchField.clearFocus()
        }
        // allowed.checked is treated as GPS being on. If it is on, the feed first reloads without
        // coordinates. Example: toggle off, permission granted, location enabled → updates start
        // and the toggle is set true. If location is disabled, the toggle is forced false and the
        // settings dialog opens. Without permission, a request is sent and its answer arrives in
        // onRequestPermissionsResult.
        binding.storesList.onGPSAction = { allowed ->
            if (allowed.checked) {
                storesListPresenter.subscribeToStoresFeed(hashMapOf())
            }
            if (PermissionUtils.isAccessFineLocationGranted(requireActivity() as AppCompatActivity)) {
                if (PermissionUtils.isLocationEnabled(requireActivity() as AppCompatActivity)) {
                    if (!allowed.checked) {
                        startLocationUpdates()
                        binding.storesList.setGPSAction(true)
                    } else {
                        stopLocationUpdates()
                        binding.storesList.setGPSAction(false)
                    }
                } else {
                    binding.storesList.setGPSAction(false)
                    PermissionUtils.showGPSSettingsDialog(requireActivity() as AppCompatActivity)
                }
            } else {
                PermissionUtils.requestAccessFineLocationPermission(requireActivity() as AppCompatActivity, LOCATION_PERMISSION_REQUEST_CODE)
            }
        }
        binding.storesList.onStoreSelected = { store ->
            onStoreSelected.invoke(store)
        }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity() as AppCompatActivity)
        getLocationUpdates()
        if (BrandingUtil.isWeblateScreen) {
            binding.searchField.setSimpleTranslationHint("S62_BarcodeInputFieldHint")
            binding.closeSearch.setSimpleTranslation("S62_CloseKeyboard")
        }
    }

    private fun getLocationUpdates() {
        // Asks for high-accuracy fixes about every 2000 ms with a 0.1 m minimum move, so almost
        // every fix triggers a reload.
        locationRequest = LocationRequest()
        locationRequest.interval = 2000
        locationRequest.fastestInterval = 2000
        locationRequest.smallestDisplacement = 0.1F
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                if (locationResult.locations.isNotEmpty()) {
                    // reload the stores feed for every reported location
                    for (loc in locationResult.locations) {
                        loc?.let {
                            // Coordinates go as strings under "long" and "lat"; a batch of several
                            // locations issues one subscription per location, in order.
                            storesListPresenter.subscribeToStoresFeed(hashMapOf(
                                    "long" to it.longitude.toString(),
                                    "lat" to it.latitude.toString()
                            ))

                        }
                    }
                }
            }
        }
    }

    /**
     * Both callers check the location permission before this runs: the GPS toggle before calling
     * and the permission result on grant.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
    }

    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }


    override fun onPause() {
        super.onPause()
        // Updates stop on every pause, and this class does not restart them on resume. The toggle
        // state is left unchanged.
        stopLocationUpdates()
        closeKeyboard(view)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, updates start only if location services are on; otherwise the
                    // toggle is reset and the settings dialog shown.
                    if (PermissionUtils.isLocationEnabled(requireActivity() as AppCompatActivity)) {
                        startLocationUpdates()
                    } else {
                        binding.storesList.setGPSAction(false)
                        PermissionUtils.showGPSSettingsDialog(requireActivity() as AppCompatActivity)
                    }
                } else if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    binding.storesList.setGPSAction(false)
                }

            }
        }
    }

    override fun onStoresFeedUpdate(snapshotToStores: List<CPStore>, allStores: List<CPStore>, query: HashMap<String, String>) {
        // Each result replaces the whole list with snapshotToStores, whichever subscription
        // produced it.
        binding.storesList.setData(snapshotToStores)
        binding.viewSearchInProgressSpinner.visibility = View.GONE
    }

    override fun onStoresFeedError(err: Throwable) {
        // The error is not shown, and the list keeps its previous data.
        binding.viewSearchInProgressSpinner.visibility = View.GONE
    }
}
