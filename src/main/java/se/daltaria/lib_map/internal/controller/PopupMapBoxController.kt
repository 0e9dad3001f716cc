/*
 * Takes the same four constructor parameters as PopupController and repeats its companion
 * constants, but has no instance state of its own and is visible only inside the module.
 */
package se.daltaria.lib_map.internal.controller

import android.content.Context
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import se.daltaria.lib_map.pub.view.MapView

internal class PopupMapBoxController(
  private val context: Context,
  val mapView: MapView,
  val map: MapboxMap,
  private val style: Style
) {

  companion object {
    /**
     * Holds the same "PopupController" string as the other class, so log lines from both classes
     * would share one tag.
     */
    private const val TAG = "PopupController"

    private const val BUTTON_SIZE = 32F
    private const val POPUP_WIDTH = 175F
    private const val POPUP_HEIGHT = 96F
    /**
     * Evaluated at compile time: 96F / 6 = 16F, the same value as in PopupController.
     */
    private const val POPUP_HEIGHT_OFFSET = POPUP_HEIGHT / 6

    private const val BUTTON_HITBOX_PADDING = 32F

    private const val PROPERTY_KEY_ID = "featureID"

    private const val POPUP_IMAGE_ID = "popupImage"
    private const val FIND_BUTTON_IMAGE_ID = "popupFindImageButton"
    private const val DELETE_BUTTON_IMAGE_ID = "popupDeleteImageButton"

    private const val SOURCE_ID = "popupSource"
    private const val POPUP_LAYER_ID = "popupLayer"
    private const val FIND_BUTTON_LAYER_ID = "popupFindButtonLayer"
    private const val DELETE_BUTTON_LAYER_ID = "popupDeleteButtonLayer"
  }

}
