package dk.telvetro.scanandgo.scanner.util

import android.text.Editable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView

/**
 * Shrinks a TextView's text size, down to a minimum, until its text fits the view's width within
 * its maximum line count; the size set on the view is the largest one used.
 */
class AutofitHelper private constructor(private val textView: TextView) {

    interface OnTextSizeChangeListener {
        fun onTextSizeChange(textSize: Float, oldTextSize: Float)
    }

    private val paint = TextPaint()
    private var maxTextSize = textView.textSize
    private var minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, textView.resources.displayMetrics)
    private var maxLines = textView.maxLines.takeIf { it > 0 } ?: 1
    private val listeners = mutableListOf<OnTextSizeChangeListener>()
    private var fitting = false

    init {
        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = autofit()
        })
        textView.addOnLayoutChangeListener { _: View, l, _, r, _, ol, _, or, _ -> if (r - l != or - ol) autofit() }
    }

    fun addOnTextSizeChangeListener(listener: OnTextSizeChangeListener): AutofitHelper {
        listeners.add(listener)
        return this
    }

    fun setTextSize(unit: Int, size: Float) {
        if (fitting) return
        maxTextSize = TypedValue.applyDimension(unit, size, textView.resources.displayMetrics)
        autofit()
    }

    fun setMaxLines(lines: Int) {
        maxLines = lines
        autofit()
    }

    private fun autofit() {
        val width = textView.width - textView.paddingLeft - textView.paddingRight
        if (width <= 0 || fitting) return
        val text = textView.text ?: return
        var size = maxTextSize
        paint.set(textView.paint)
        while (size > minTextSize && !fits(text, size, width)) size -= 1f
        size = size.coerceAtLeast(minTextSize)
        val old = textView.textSize
        if (size != old) {
            fitting = true
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            fitting = false
            listeners.forEach { it.onTextSizeChange(size, old) }
        }
    }

    private fun fits(text: CharSequence, size: Float, width: Int): Boolean {
        paint.textSize = size
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL).build()
        return layout.lineCount <= maxLines && (0 until layout.lineCount).all { layout.getLineWidth(it) <= width }
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun create(view: TextView, attrs: AttributeSet?, defStyle: Int): AutofitHelper = AutofitHelper(view)
    }
}
