/*
 * Inflates an app bar card holding a back button, a help button and a title, and routes each tap
 * to a lambda that can be replaced. Construction inflates the layout, binds the three views, sets
 * the elevation and the help button's visibility, and only then applies XML attributes. The title
 * setter later overwrites whatever those attributes put in the title view. Both listeners are
 * looked up at tap time, so they can be reassigned after construction.
 */
package dk.sg.cp.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import dk.sg.cp.AppSettings
import dk.sg.cp.R
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * App Bar component
 * Back button
 * Title
 * Help button
 */
class BackView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    var backListener: () -> Unit = {}
    /**
     * The default help action only shows a toast, so callers assign their own lambda to give the
     * button a real action.
     */
    var helpListener: () -> Unit = { Toast.makeText(context, "Not implemented", Toast.LENGTH_LONG).show() }
    var btnBack: ImageView
    var btnHelp: ImageView
    var viewAppBarTitle: TextView


    /**
     * The setter writes straight into the title view. A title set through XML in applyAttrs does
     * not update this field, so it stays empty until assigned.
     */
    var title: String = ""
        set(value) {
            field = value
            viewAppBarTitle.text = value
        }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.back_component_header, this, true)
        btnBack = view.findViewById(R.id.btnBack)
        btnHelp = view.findViewById(R.id.btnHelp)
        viewAppBarTitle = view.findViewById(R.id.viewAppBarTitle)
        cardElevation = resources.getDimensionPixelSize(R.dimen.catalog_grid_space).toFloat()
        // The click calls backListener through a lambda instead of capturing its current value, so
        // reassigning the property later still takes effect.
        btnBack.onClick { backListener() }
        // INVISIBLE rather than GONE keeps the button's space, so the title does not shift when
        // help is hidden.
        btnHelp.visibility = if (AppSettings.cpSettings.showHelp()) View.VISIBLE else View.INVISIBLE
        btnHelp.onClick { helpListener() }
        // This must run after the views are found, because it writes to viewAppBarTitle.
        applyAttrs(attrs, defStyleAttr)
    }

    private fun applyAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        // Without XML attributes nothing is styled here, and the background and title colour keep
        // the layout's defaults.
        if (attrs != null) {
            // The TypedArray is recycled in finally, so it is released even if a lookup throws.
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.BackView, defStyleAttr, 0)

            try {
                this.setBackgroundColor(a.getColor(R.styleable.BackView_backViewBg, ContextCompat.getColor(context, R.color.bg_primary_inverse)))
                viewAppBarTitle.setTextColor(a.getColor(R.styleable.BackView_backViewTitleColor, ContextCompat.getColor(context, R.color.text_alternative)))
                val title: String? = a.getString(R.styleable.BackView_backViewTitleText)
                // A missing title attribute clears the text to empty.
                viewAppBarTitle.text = title ?: ""
            } finally {
                a.recycle()
            }
        }
    }
}
