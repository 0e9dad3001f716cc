package dk.sg.cp.features.punchcards.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The punch cards of the list screen: the carousel's cards, items and callbacks, laid out
 * vertically.
 */
class PunchCardsListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PunchCardsCarouselView(context, attrs, defStyleAttr) {
    override fun getLayoutOrientation() = RecyclerView.VERTICAL
}
