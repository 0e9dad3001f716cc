package dk.sg.cp.components

import android.graphics.Paint

/**
 * Scales the line height of the lines it covers by the given factor (e.g. 0.85 packs a line
 * tighter), keeping the text on its baseline.
 */
class LineHeightSpan(private val factor: Float) : android.text.style.LineHeightSpan {
    override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanstartv: Int, lineHeight: Int, fm: Paint.FontMetricsInt) {
        val height = fm.descent - fm.ascent
        if (height <= 0) return
        val newHeight = Math.round(height * factor)
        fm.descent = Math.round(fm.descent * newHeight.toFloat() / height)
        fm.ascent = fm.descent - newHeight
    }
}
