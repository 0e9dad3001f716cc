/*
 * Adds view helpers that toggle underline and strike-through by setting or clearing one paint flag
 * bit, leaving the other flags as they are, and that show or hide views.
 */
package dk.telvetro.scanandgo.kt.util

import android.graphics.Paint
import android.view.View
import android.widget.TextView

fun TextView.underline(){
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

fun TextView.removeUnderline(){
    paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
}

fun TextView.crossOut() {
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

fun TextView.removeCrossOut() {
    paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}

/**
 * Hiding uses GONE, so the view also gives up its layout space.
 */
fun View.setVisible(visible: Boolean) {
    this.visibility = if(visible) View.VISIBLE else View.GONE
}

/**
 * Hiding uses INVISIBLE, so the view keeps its layout space.
 */
fun View.setVisibleOrInvisible(visible: Boolean) {
    this.visibility = if(visible) View.VISIBLE else View.INVISIBLE
}
