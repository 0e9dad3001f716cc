/*
 * Holds the context, map view, map and style used for a popup. It also keeps the popup width
 * derived from the context, a height field that starts at zero, and constants for popup and button
 * sizes and for the style image, source and layer IDs.
 */
package se.daltaria.lib_map.internal.controller

import android.content.Context
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import se.daltaria.lib_map.pub.view.MapView
import se.daltaria.tt2_domain.util.extensions.dpToSubpixels

class PopupController(
  private val context: Context,
  val mapView: MapView,
  val map: MapboxMap,
  private val style: Style
) {

  private var currentPopupHeight = 0F
  /**
   * Derived once at construction from the 175F POPUP_WIDTH constant through dpToSubpixels and the
   * context.
   */
  private val popupWidthPix = POPUP_WIDTH.dpToSubpixels(context)

  companion object {
    private const val TAG = "PopupController"

    private const val BUTTON_SIZE = 32F
    private const val POPUP_WIDTH = 175F
    private const val POPUP_HEIGHT = 96F
    // Evaluated at compile time: 96F / 6 = 16F.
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
