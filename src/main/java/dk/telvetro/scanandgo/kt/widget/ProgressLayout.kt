/*
 * A centered horizontal row of step icons shows progress through a fixed number of steps. Setting
 * step rebuilds the row. Icons 1 through step use the theme's selected drawable, and the rest up
 * to totalSteps use the default one, each with padding on both sides.
 */
package dk.telvetro.scanandgo.kt.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.sdk.ResourceProvider

class ProgressLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private var totalSteps = 6
        set(value) {
            field = value
            update()
        }

    /**
     * Example: step 2 with 6 total gives two selected icons and then four default ones. Step 0
     * gives no selected icons and six default ones.
     */
    var step = 1
        set(value) {
            field = value
            update()
        }

    /**
     * No icons exist until step is first assigned, because property initializers bypass the
     * setters.
     */
    init {
        gravity = Gravity.CENTER
    }

    private fun update() {
        super.removeAllViews()
        val padding = resources.getDimension(R.dimen.progress_padding).toInt()
        val tDefault = TypedValue()
        val tSelected = TypedValue()
        ResourceProvider.theme.resolveAttribute(R.attr.toolbarStepDefault, tDefault, true)
        ResourceProvider.theme.resolveAttribute(R.attr.toolbarStepSelected, tSelected, true)

        for(i in 1..step) {
            val icon = AppCompatImageView(context)
            icon.setPadding(padding,0,padding,0)
            icon.setImageDrawable(resources.getDrawable(tSelected.resourceId, null))
            addView(icon)
        }

        for(i in step until totalSteps) {
            val icon = AppCompatImageView(context)
            icon.setPadding(padding,0,padding,0)
            icon.setImageDrawable(resources.getDrawable(tDefault.resourceId, null))
            addView(icon)
        }
        requestLayout()
    }
}
