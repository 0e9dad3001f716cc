/*
 * Inflates a transparent header with a back button and a title, wires the button to a lambda that
 * can be replaced, and styles the header from the same BackView attributes. By default the
 * background is transparent. The title colour falls back to the theme's headerTextColor attribute
 * instead of a fixed colour. Screens that need no back action call hideBackBtn.
 */
package dk.sg.cp.components

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import dk.sg.cp.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class BackViewTransparent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var backListener: () -> Unit = {}
    var btnBack: ImageView
    var viewAppBarTitle: TextView

    /**
     * The setter writes through to the title view. It is not updated by a title given in XML.
     */
    var title: String = ""
        set(value) {
            field = value
            viewAppBarTitle.text = value
        }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.back_component_header_transparent, this, true)
        btnBack = view.findViewById(R.id.btnBack)
        viewAppBarTitle = view.findViewById(R.id.viewAppBarTitle)
        // The lambda reads backListener at click time, so assigning a new listener after
        // construction works.
        btnBack.onClick { backListener() }
        applyAttrs(attrs, defStyleAttr)
    }

    private fun applyAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.BackView, defStyleAttr, 0)

            try {
                this.setBackgroundColor(a.getColor(R.styleable.BackView_backViewBg, ContextCompat.getColor(context, android.R.color.transparent)))
                val typedValue = TypedValue()
                // The resolved resourceId supplies the fallback title colour when the XML gives no
                // backViewTitleColor.
                context.theme?.resolveAttribute(R.attr.headerTextColor, typedValue, true)
                viewAppBarTitle.setTextColor(a.getColor(R.styleable.BackView_backViewTitleColor, ContextCompat.getColor(context, typedValue.resourceId)))
                val title: String? = a.getString(R.styleable.BackView_backViewTitleText)
                viewAppBarTitle.text = title ?: ""
            } finally {
                a.recycle()
            }
        }
    }

    /**
     * Hides the button and replaces its action with an empty one, so even programmatic clicks do
     * nothing.
     */
    fun hideBackBtn() {
        btnBack.visibility = View.GONE
        btnBack.onClick { }// replaces the click listener with a no-op
    }
}
