/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (lifecycle plugin): once the map view is attached,
 * the lifecycle of its view tree's owner (activity or fragment) is passed on to the registered
 * observers (start, stop, destroy; the system's low-memory call too), and the map is destroyed
 * with its owner.
 */
package com.mapbox.maps.plugin.lifecycle

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLifecycleObserver

class MapboxLifecyclePlugin internal constructor() {

    fun registerLifecycleObserver(mapView: MapView, observer: MapboxLifecycleObserver) {
        mapView.lifecycleObservers.add(observer)
        if (mapView.isAttachedToWindow) {
            bind(mapView)
        } else {
            mapView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    mapView.removeOnAttachStateChangeListener(this)
                    bind(mapView)
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    private var bound = false

    private fun bind(mapView: MapView) {
        if (bound) return
        val owner = mapView.findViewTreeLifecycleOwner() ?: return
        bound = true
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> mapView.onStart()
                Lifecycle.Event.ON_STOP -> mapView.onStop()
                Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
                else -> Unit
            }
        })
        mapView.context.registerComponentCallbacks(object : ComponentCallbacks2 {
            override fun onTrimMemory(level: Int) {}
            override fun onConfigurationChanged(newConfig: Configuration) {}
            @Deprecated("Deprecated in Java")
            override fun onLowMemory() = mapView.onLowMemory()
        })
    }
}

object LifecycleUtils {
    @JvmStatic
    fun getLifecycle(mapView: MapView): MapboxLifecyclePlugin? = mapView.lifecyclePlugin
}
