/*
 * Wraps a Mapbox map view in a FrameLayout, but builds it in initMapView rather than in the
 * constructor. Setup adds a full-size map with the given camera, turns off the scale bar and
 * compass, and registers an observer. The observer passes start, low-memory, stop and destroy
 * events to the optional listener. On destroy the inner reference is dropped and isInitialized
 * cleared, so initMapView or resetMapView must run again before mapBoxMapView is read.
 */
package se.daltaria.lib_map.pub.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapboxLifecycleObserver
import com.mapbox.maps.plugin.compass.CompassUtils
import com.mapbox.maps.plugin.lifecycle.LifecycleUtils
import com.mapbox.maps.plugin.scalebar.ScaleBarUtils

import kotlin.UninitializedPropertyAccessException

class MapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var mMapBoxMapView: com.mapbox.maps.MapView? = null

    /**
     * Throws before initMapView has run or after dispose, rather than returning null.
     */
    internal val mapBoxMapView: com.mapbox.maps.MapView
        get() = mMapBoxMapView ?: throw UninitializedPropertyAccessException("Mapbox map view not initialized")

    var listener: Listener? = null
    var isInitialized = false
        private set

    private val observer: MapboxLifecycleObserver = object : MapboxLifecycleObserver {
        override fun onStart() {
            listener?.onMapLifecycleEvent(Listener.Event.ON_START)
        }
        override fun onLowMemory() {
            listener?.onMapLifecycleEvent(Listener.Event.ON_LOW_MEMORY)
        }
        override fun onStop() {
            listener?.onMapLifecycleEvent(Listener.Event.ON_STOP)
        }
        override fun onDestroy() {
            listener?.onMapLifecycleEvent(Listener.Event.ON_DESTROY)
            // Runs after the listener call, so the listener can still read mapBoxMapView during
            // ON_DESTROY.
            this@MapView.dispose()
        }
    }

    fun initMapView(initialCameraOptions: CameraOptions) {
        val mapView = createMapView(initialCameraOptions)

        addView(mapView)
        this.mMapBoxMapView = mapView
        this.mMapBoxMapView?.let {
            ScaleBarUtils.getScaleBar(it)
        }?.setEnabled(false)

        this.mMapBoxMapView?.let {
            CompassUtils.getCompass(it)
        }?.setEnabled(false)

        this.mMapBoxMapView?.let {
            // Bound to the new view's lifecycle, so each reset registers the observer on the fresh
            // view.
            LifecycleUtils.getLifecycle(it)
        }?.registerLifecycleObserver(mapView, observer)
        isInitialized = true
    }

    fun resetMapView(initialCameraOptions: CameraOptions) {
        // Detaches the old view first, so after a reset only the new map view is in this layout.
        mMapBoxMapView?.let { removeView(it) }
        mMapBoxMapView = null
        initMapView(initialCameraOptions)
    }

    private fun createMapView(initialCameraOptions: CameraOptions): com.mapbox.maps.MapView {
        val mapInitOptions = MapInitOptions(context, cameraOptions = initialCameraOptions)
        val mapView = com.mapbox.maps.MapView(context, mapInitOptions)
        mapView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        return mapView
    }

    /**
     * Clears the reference and the flag only; the view stays attached to this layout.
     */
    fun dispose() {
        mMapBoxMapView = null
        isInitialized = false
    }

    interface Listener {
        enum class Event {
            ON_START,
            ON_LOW_MEMORY,
            ON_STOP,
            ON_DESTROY
        }
        fun onMapLifecycleEvent(
            event: Event
        )
    }
}
