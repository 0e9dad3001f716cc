package dk.telvetro.scanandgo.kt.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import dk.telvetro.scanandgo.kt.ProductSuggestion
import dk.telvetro.scanandgo.lib.R

/**
 * Chips for the shopping list's product suggestions; typing narrows them to the names that match
 * a typed word, and a tapped chip is handed to the tap listener.
 */
class SuggestionsChipsStrip
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ChipGroup(context, attrs, defStyleAttr) {

    private var suggestions: List<ProductSuggestion> = emptyList()
    private var onSuggestionChipTap: (ProductSuggestion) -> Unit = {}

    fun setOnSuggestionChipTap(listener: (ProductSuggestion) -> Unit) {
        onSuggestionChipTap = listener
    }

    fun addSuggestions(data: List<ProductSuggestion>) {
        suggestions = data
        show(data)
    }

    /** Shows the suggestions whose name holds one of the words of [text]; all of them for blank text. */
    fun filterSuggestions(text: String) {
        val tokens = text.split(' ').filter { it.isNotBlank() }
        show(if (tokens.isEmpty()) suggestions else suggestions.filter { it.matchesAnyOf(tokens) })
    }

    private fun show(items: List<ProductSuggestion>) {
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        items.forEach { suggestion ->
            val chip = inflater.inflate(R.layout.view_chip, this, false) as Chip
            chip.text = suggestion.name
            chip.setOnClickListener { onSuggestionChipTap(suggestion) }
            addView(chip)
        }
    }
}
