/*
 * Shows product suggestions as a group of tappable chips, with the matching words in each name set
 * in bold. addSuggestions rebuilds the group with one chip per suggestion. Tapping a chip calls
 * onSuggestionChipTap, which is read at tap time, so it can be set before or after the chips
 * exist.
 */
package dk.sg.cp.features.shoppinglist.ui

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import dk.sg.cp.R
import dk.sg.cp.data.CPProductSuggestion
import org.jetbrains.anko.dimen
import org.jetbrains.anko.sdk27.coroutines.onClick

open class SuggestionsChipsStrip
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ChipGroup(context, attrs, defStyleAttr) {
    init {
        this.chipSpacingHorizontal = context.dimen(R.dimen.itemsgap_horizontal)
        this.chipSpacingVertical = context.dimen(R.dimen.itemsgap_vertical)
    }

    var onSuggestionChipTap : (CPProductSuggestion) -> Unit = {}

    private fun addSuggestion(tag: CPProductSuggestion) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val chip = inflater.inflate(R.layout.view_chip, null) as Chip

        // A null name gives an empty label. capitalize changes only the first character's case, so
        // offsets found in tag.name still fit this text.
        val suggestionName = tag.name?.capitalize() ?: ""
        val spannable = SpannableString(suggestionName)
        tag.matchingWords.forEach {
            highlightSuggestion(tag, it, spannable)
        }

        chip.text = spannable

        chip.onClick {
            onSuggestionChipTap.invoke(tag)
        }
        addView(chip)
    }

    private fun highlightSuggestion(tag: CPProductSuggestion, suggestion: String, ss: SpannableString) {
        // The search ignores case and starts at the beginning, so only the first occurrence is
        // bolded: name "milk chocolate" with word "Choc" gives start 5 and bold from 5 up to 9.
        val start = (tag.name ?: "").indexOf(suggestion, 0, true)
        if (suggestion.isNotEmpty() && start >= 0) {
            val flags = Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            ss.setSpan(StyleSpan(Typeface.BOLD), start, start + suggestion.length, flags)
        }
    }

    fun addSuggestions(tags: Collection<CPProductSuggestion>) {
        this.removeAllViews()
        tags.forEach { addSuggestion(it) }
    }

    fun clearSuggestions() {
        this.removeAllViews()
    }
}
