/*
 * Shows a horizontal row of product suggestion chips, one per CPProductSuggestion, and reports
 * taps through onSuggestionChipTap. addSuggestions copies the collection, clears the existing
 * chips and inflates a chip for each entry in iteration order. Each label is the capitalized
 * suggestion name. highlightSuggestion sets the matched words in normal weight and the text around
 * them in bold.
 */
package dk.sg.cp.features.search.ui.widgets

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import dk.sg.cp.R
import dk.sg.cp.data.CPProductSuggestion
import dk.sg.cp.ext.setVisible
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * A class to hold the suggestions chips UI
 */
class SearchSuggestionChips @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    var onSuggestionChipTap: (CPProductSuggestion) -> Unit = { }
    /**
     * Its size decides which chip shows the trailing margin, so it is replaced before any chip is
     * added.
     */
    private var items: List<CPProductSuggestion> = emptyList()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun addSuggestion(tag: CPProductSuggestion, position: Int) {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.view_search_chip_suggestions, null)

        val tvSuggestions: TextView = layout.findViewById(R.id.tvSuggestions)
        val vMargin: View = layout.findViewById(R.id.viewLastMargin)

        // A null name gives an empty label with no highlighting.
        val suggestionValue = tag.name?.capitalize().orEmpty()
        val spannable = SpannableString(suggestionValue)
        // Each matching word scans the whole name separately, so spans from different words
        // accumulate on the same SpannableString.
        for (matchingWord: String in tag.matchingWords) {
            highlightSuggestion(tag, matchingWord, spannable);
        }
        tvSuggestions.text = spannable
        vMargin.setVisible(position == items.size - 1)

        layout.onClick {
            // notify the tap listener
            onSuggestionChipTap.invoke(tag)
        }

        addView(layout)
    }

    private fun highlightSuggestion(
        tag: CPProductSuggestion,
        suggestion: String,
        ss: SpannableString
    ) {
        // Searches the name before capitalization; ignoreCase keeps the capitalized first letter
        // from affecting matches.
        val name = tag.name ?: ""
        var start = 0
        // Each match gets a normal span, and any gap before it gets a bold span. For "red apple"
        // with "apple", the match is at 4, so 4..9 is normal, 0..4 is bold, and start becomes 9.
        while (start < name.length) {
            val spanStart = name.indexOf(suggestion, start, ignoreCase = true)
            if (spanStart >= 0) {
                val spanEnd = spanStart + suggestion.length
                ss.setSpan(
                    StyleSpan(Typeface.NORMAL),
                    spanStart,
                    spanEnd,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                if (spanStart > start) {
                    ss.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        spanStart,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                start = spanEnd
            } else {
                // With no further match, the scan stops and the remaining tail is bolded below.
                break
            }
        }
        // Bolds any text after the last match. For "apple pie" with "apple", start is 5 after the
        // match, so 5..9 becomes bold.
        if (start < name.length) {
            ss.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                name.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun hasBoldStyle(ss: SpannableString, spanStart: Int, spanEnd: Int): Boolean {
        ss.getSpans(spanStart, spanEnd, StyleSpan::class.java).forEach { span ->
            if (span.style == Typeface.BOLD)
                return true
        }
        return false
    }

    fun addSuggestions(tags: Collection<CPProductSuggestion>) {
        // Copies the collection so the size used for margin placement stays fixed while the chips
        // are built.
        items = tags.toMutableList()
        removeAllViews()
        items.forEachIndexed { i, v ->
            addSuggestion(v, i)
        }
    }

    fun clearSuggestions() {
        removeAllViews()
    }
}
