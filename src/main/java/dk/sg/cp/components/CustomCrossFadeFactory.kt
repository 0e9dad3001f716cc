/*
 * Supplies Glide with a transition for each image load: loads served from the memory cache appear
 * without animation, and all other loads share one cross-fade transition. The factory can only be
 * made through the nested Builder's build(), because its constructor is private.
 */
package dk.sg.cp.components

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

class CustomCrossFadeFactory private constructor(
        private val duration: Int, private val isCrossFadeEnabled: Boolean) : TransitionFactory<Drawable> {
    private var resourceTransition: CustomCrossFadeTransition? = null
    /**
     * Creates the transition on first use and reuses it afterwards, so every non-cache load
     * through this factory gets the same transition object.
     */
    private fun getResourceTransition(): CustomCrossFadeTransition? {
        if (resourceTransition == null) {
            resourceTransition = CustomCrossFadeTransition(duration, isCrossFadeEnabled)
        }
        return resourceTransition
    }

    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable> {
        // Cached images skip the fade because they can be shown at once.
        return if (dataSource === DataSource.MEMORY_CACHE) NoTransition.get() else getResourceTransition()!!
    }

    /**
     * The duration defaults to 500 ms, and cross-fading stays off unless setCrossFadeEnabled(true)
     * is called before build().
     */
    class Builder @JvmOverloads constructor(private val durationMillis: Int = DEFAULT_DURATION_MS) {

        companion object {
            private const val DEFAULT_DURATION_MS = 500
        }
        private var isCrossFadeEnabled = false
        fun setCrossFadeEnabled(isCrossFadeEnabled: Boolean): Builder {
            this.isCrossFadeEnabled = isCrossFadeEnabled
            return this
        }

        fun build(): CustomCrossFadeFactory {
            return CustomCrossFadeFactory(durationMillis, isCrossFadeEnabled)
        }
    }

}
