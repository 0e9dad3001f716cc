/*
 * Visibility shorthands for views. Hiding always uses GONE, so hidden views take no layout space.
 */
package dk.telvetro.scanandgo.kt

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.visible() = show()

fun View.gone() {
    visibility = View.GONE
}

fun View.visibleIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}
