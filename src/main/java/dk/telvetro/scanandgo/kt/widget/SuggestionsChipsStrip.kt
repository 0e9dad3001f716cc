package dk.telvetro.scanandgo.kt.widget

import android.content.Context
import android.util.AttributeSet
import dk.sg.cp.data.CPProductSuggestion
import dk.telvetro.scanandgo.kt.ProductSuggestion

/**
 * The scan-and-go shopping list's suggestion chips: the app's strip, fed with the SDK's
 * suggestions; typing narrows them to the names that hold a typed word.
 */
class SuggestionsChipsStrip
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : dk.sg.cp.features.shoppinglist.ui.SuggestionsChipsStrip(context, attrs, defStyleAttr) {

    private var suggestions: List<ProductSuggestion> = emptyList()

    @JvmName("setOnProductSuggestionChipTap")
    fun setOnSuggestionChipTap(listener: (ProductSuggestion) -> Unit) {
        onSuggestionChipTap = { listener(ProductSuggestion(it.id ?: "", it.name ?: "", it.frequency ?: 0)) }
    }

    fun addSuggestions(data: List<ProductSuggestion>) {
        suggestions = data
        filterSuggestions("")
    }

    /** Shows the suggestions whose name holds one of the words of [text]; all of them for blank text. */
    fun filterSuggestions(text: String) {
        val tokens = text.split(' ').filter { it.isNotBlank() }
        addSuggestions(suggestions.filter { tokens.isEmpty() || it.matchesAnyOf(tokens) }
            .map { CPProductSuggestion(it.id, it.name, frequency = it.frequency, matchingWords = tokens) })
    }
}
