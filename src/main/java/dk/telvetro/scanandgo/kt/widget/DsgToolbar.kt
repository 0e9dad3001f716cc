/*
 * Draws a toolbar from the common toolbar layout, with a title, a close button and an optional
 * step indicator. During construction, XML attributes are read through ResourceProvider's theme,
 * with colors falling back to theme attributes, and the close button is wired to closeListener,
 * which callers can replace at any time. The step indicator shows only when ParametersProvider
 * allows steps and the step is above zero.
 */
package dk.telvetro.scanandgo.kt.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.ViewCommonToolbarBinding
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider

class DsgToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout becomes a child of this FrameLayout.
     */
    val binding = ViewCommonToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    var closeListener: () -> Unit = {}

    init {
        applyAttrs(attrs, defStyleAttr)
        binding.dsgToolbarBtnClose.setOnClickListener {
            closeListener()
        }
    }

    private fun applyAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        // With no attributes, as when built in code, the layout's own defaults stay, and setStep
        // is not called.
        if (attrs == null) return
        val ta = ResourceProvider.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DsgToolbar,
            defStyleAttr,
            0
        )
        try {
            // The close button stays visible unless the attribute sets it false.
            binding.dsgToolbarBtnClose.visibility =
                if (ta.getBoolean(R.styleable.DsgToolbar_toolbar_closable, true)) View.VISIBLE else View.GONE

            // One TypedValue is reused: each resolveAttribute overwrites it, so its resource id
            // must be read right after that resolve.
            val typedValue = TypedValue()

            // The theme's toolbarTextColor is only the fallback, used when the XML gives no text
            // color.
            ResourceProvider.theme.resolveAttribute(R.attr.toolbarTextColor, typedValue, true)
            binding.dsgToolbarTextTitle.setTextColor(
                ta.getColor(
                    R.styleable.DsgToolbar_toolbar_text_color,
                    ContextCompat.getColor(context, typedValue.resourceId)
                )
            )
            ResourceProvider.theme.resolveAttribute(R.attr.bgColor4, typedValue, true)
            binding.dsgToolbarRoot.setBackgroundColor(
                ta.getColor(
                    R.styleable.DsgToolbar_toolbar_background_color,
                    ContextCompat.getColor(context, typedValue.resourceId)
                )
            )
            // The close icon is replaced only when the attribute supplies a drawable.
            ta.getDrawable(R.styleable.DsgToolbar_toolbar_close_icon)?.let { icon ->
                binding.dsgToolbarBtnClose.setImageDrawable(icon)
            }

            binding.dsgToolbarTextTitle.text = ta.getString(R.styleable.DsgToolbar_toolbar_title) ?: ""
            // A missing step attribute gives 0, which hides the step area.
            setStep(ta.getInteger(R.styleable.DsgToolbar_toolbar_step, 0))

        } finally {
            // The typed array must be recycled even when a lookup throws, hence the finally block.
            ta.recycle()
        }
    }

    fun setTitle(@StringRes res: Int) {
        binding.dsgToolbarTextTitle.setText(res)
    }

    fun setTitle(title: String) {
        binding.dsgToolbarTextTitle.text = title
    }

    fun setStep(step: Int) {
        // When steps aren't supported, the step area is hidden whatever step is passed, and the
        // step view keeps its old value.
        if (!ParametersProvider.instance.supportsStepOnToolbar) {
            binding.dsgToolbarExtraRoot.visibility = View.GONE
            return
        }
        binding.dsgToolbarStep.step = step
        binding.dsgToolbarExtraRoot.visibility = when {
            step > 0 -> View.VISIBLE
            else -> View.GONE
        }
    }
}
