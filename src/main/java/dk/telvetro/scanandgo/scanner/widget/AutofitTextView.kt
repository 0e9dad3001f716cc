/*
 * Wraps an AppCompatTextView so that text size and line-limit changes are also handed to an
 * AutofitHelper built from the same attributes and style. The view registers itself as the
 * helper's size-change listener but ignores those callbacks.
 */
package dk.telvetro.scanandgo.scanner.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import dk.telvetro.scanandgo.scanner.util.AutofitHelper

/**
 * A [android.widget.TextView] that can be auto sized
 */
class AutofitTextView : AppCompatTextView, AutofitHelper.OnTextSizeChangeListener {
    /**
     * Stays null until init runs, so the overrides below skip the helper if the superclass
     * constructor calls them before init.
     */
    private var autofitHelper: AutofitHelper? = null

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        autofitHelper =
            AutofitHelper.create(this, attrs, defStyle).addOnTextSizeChangeListener(this)
    }

    override fun onTextSizeChange(textSize: Float, oldTextSize: Float) {}
    /**
     * The size is applied to the view first, then passed to the helper with the same unit.
     */
    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        if (autofitHelper != null) autofitHelper!!.setTextSize(unit, size)
    }

    override fun setLines(lines: Int) {
        super.setLines(lines)
        if (autofitHelper != null) autofitHelper!!.setMaxLines(lines)
    }

    override fun setMaxLines(maxLines: Int) {
        super.setMaxLines(maxLines)
        if (autofitHelper != null) autofitHelper!!.setMaxLines(maxLines)
    }
}
