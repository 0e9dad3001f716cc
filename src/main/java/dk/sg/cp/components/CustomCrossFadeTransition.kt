/*
 * Fades a newly loaded drawable in over whatever the target view showed before, using a two-layer
 * TransitionDrawable that the view adapter installs.
 */
package dk.sg.cp.components

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import com.bumptech.glide.request.transition.Transition

@SuppressWarnings("deprecation")
class CustomCrossFadeTransition(private val duration: Int, private val isCrossFadeEnabled: Boolean) : Transition<Drawable> {
    override fun transition(current: Drawable, adapter: Transition.ViewAdapter): Boolean {

        // When nothing is shown yet, a transparent first layer lets the fade start from empty.
        val previous = adapter.currentDrawable ?: ColorDrawable(Color.TRANSPARENT)
        val transitionDrawable = TransitionDrawable(arrayOf(previous, current))
        transitionDrawable.isCrossFadeEnabled = isCrossFadeEnabled

        adapter.setDrawable(transitionDrawable)

        val view = adapter.view
        if (view is ImageView) {
            // Forces FIT_CENTER on image views, which overrides any scale type set in their
            // layout.
            view.scaleType = ImageView.ScaleType.FIT_CENTER
        }

        transitionDrawable.startTransition(duration)
        // Returning true tells Glide the drawable has already been set, so Glide does not set it
        // again.
        return true
    }

}
