/*
 * Inflates a popup layout into a MapPopupHolder and hands it to onFinish, either at once or from
 * the callback given to the holder's image load when a TextImageMapPopup has an image URL.
 */
package se.daltaria.lib_map.internal.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes

import se.daltaria.lib_map.internal.model.MapPopup
import se.daltaria.lib_map.internal.model.TextImageMapPopup
import se.daltaria.lib_map.internal.view.MapPopupHolder

internal object MapPopupFactory {

    fun getPopupHolder(
        context: Context,
        popup: MapPopup,
        @LayoutRes layout: Int,
        root: ViewGroup,
        onFinish: (MapPopupHolder) -> Unit
    ) {
        // attachToRoot is false, so root only supplies layout params and the view is not added to
        // it here.
        val view = LayoutInflater.from(context).inflate(layout, root, false)

        val holder = MapPopupHolder(
            view,
            popup.id,
            popup.position
        )

        // Popups of other types, and text-image popups with a null URL, finish without loading an
        // image.
        if (popup is TextImageMapPopup && popup.imageURL != null) {
            holder.loadContentImage(popup.imageURL, context) {
                onFinish.invoke(holder)
            }
        } else {
            onFinish.invoke(holder)
        }
    }
}
