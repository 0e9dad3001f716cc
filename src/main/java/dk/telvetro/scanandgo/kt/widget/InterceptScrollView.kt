package dk.telvetro.scanandgo.kt.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** ScrollView of the scanner layouts. */
class InterceptScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr)
