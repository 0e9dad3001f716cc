/*
 * Superscript span that shrinks text and lifts it further: ascent() is negative, so the default 4
 * raises it another quarter ascent before the size is divided by 1.5; drawing reuses the
 * measuring.
 */
package dk.sg.cp.components

import android.text.TextPaint
import android.text.style.SuperscriptSpan

class UpperTextSpan(val value: String, val baseLineShift: Float = 4f, val textSizeDivider: Float = 1.5f) : SuperscriptSpan() {

    override fun updateMeasureState(textPaint: TextPaint) {
        super.updateMeasureState(textPaint)
        textPaint.baselineShift -= (textPaint.ascent() / baseLineShift).toInt()
        textPaint.textSize = textPaint.textSize / textSizeDivider
    }

    override fun updateDrawState(textPaint: TextPaint) {
        updateMeasureState(textPaint)
    }

}
