/*
 * Turns the current display rotation into a DeviceOrientation. On Android R and newer it reads the
 * context's display; before that it uses the window manager's default display.
 */
package se.daltaria.lib_map.internal.util

import android.content.Context
import android.os.Build
import android.view.WindowManager

import se.daltaria.lib_map.internal.model.DeviceOrientation

internal val Context.deviceOrientation: DeviceOrientation
    get() {
        val rotation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display.rotation
        } else {
            @Suppress("DEPRECATION")
            (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        }

        TT2Log.d("getDeviceOrientation rotation $rotation")
        // 1 and 3 are Surface.ROTATION_90 and ROTATION_270; 0, 2 and any other value give
        // PORTRAIT.
        return if (rotation == 1) {
            DeviceOrientation.LANDSCAPE_RIGHT
        } else if (rotation == 3) {
            DeviceOrientation.LANDSCAPE_LEFT
        } else {
            DeviceOrientation.PORTRAIT
        }
    }
