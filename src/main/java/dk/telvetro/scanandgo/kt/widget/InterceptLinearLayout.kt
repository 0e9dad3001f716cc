package dk.telvetro.scanandgo.kt.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** LinearLayout of the scanner layouts. */
class InterceptLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
