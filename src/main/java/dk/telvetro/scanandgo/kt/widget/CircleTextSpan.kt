package dk.telvetro.scanandgo.kt.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Draws the spanned text (e.g. an unread count) in [textColor] centred in a filled circle of
 * [backgroundColor] whose radius is [padding] pixels larger than half the text width.
 */
class CircleTextSpan(
    private val backgroundColor: Int,
    private val textColor: Int,
    private val padding: Int
) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (2 * radius(paint, text, start, end)).toInt()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val radius = radius(paint, text, start, end)
        val cy = (top + bottom) / 2f
        val oldColor = paint.color
        paint.color = backgroundColor
        canvas.drawCircle(x + radius, cy, radius, paint)
        paint.color = textColor
        val textWidth = paint.measureText(text, start, end)
        canvas.drawText(text, start, end, x + radius - textWidth / 2, cy - (paint.descent() + paint.ascent()) / 2, paint)
        paint.color = oldColor
    }

    private fun radius(paint: Paint, text: CharSequence, start: Int, end: Int) =
        paint.measureText(text, start, end) / 2 + padding
}
