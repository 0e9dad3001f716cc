/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (camera animations plugin): nothing is drawn, so a
 * camera move is applied at once and an animator listener is told of its start and end.
 */
package com.mapbox.maps.plugin.animation

import android.animation.Animator
import android.animation.ValueAnimator
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap

class MapAnimationOptions private constructor(val duration: Long?) {
    class Builder {
        private var duration: Long? = null

        fun duration(duration: Long) = apply { this.duration = duration }
        fun build() = MapAnimationOptions(duration)
    }
}

class CameraAnimationsPlugin internal constructor(private val map: MapboxMap) {

    @JvmOverloads
    fun flyTo(
        cameraOptions: CameraOptions,
        animationOptions: MapAnimationOptions? = null,
        animatorListener: Animator.AnimatorListener? = null
    ): Cancelable = moveTo(cameraOptions, animatorListener)

    @JvmOverloads
    fun easeTo(
        cameraOptions: CameraOptions,
        animationOptions: MapAnimationOptions? = null,
        animatorListener: Animator.AnimatorListener? = null
    ): Cancelable = moveTo(cameraOptions, animatorListener)

    private fun moveTo(cameraOptions: CameraOptions, listener: Animator.AnimatorListener?): Cancelable {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        listener?.onAnimationStart(animator)
        map.setCamera(cameraOptions)
        listener?.onAnimationEnd(animator)
        return Cancelable { }
    }
}

val MapView.camera: CameraAnimationsPlugin
    get() = mapboxMap.cameraAnimations
