package dk.telvetro.scanandgo.scanner.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** FrameLayout of the scanner layouts. */
class InterceptFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
