/*
 * Sets the underline paint flag on a TextView and keeps its other flags.
 */
package dk.telvetro.scanandgo.scanner.util

import android.graphics.Paint
import android.widget.TextView

fun TextView.underline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
