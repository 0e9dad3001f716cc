// Stand-in for the unserved Reword library: only the members the project calls. RewordInterceptor
// sets the text of inflated TextViews again from their string resources, through the inflating
// context, so translated strings replace the packaged ones.
package dev.b3nedikt.reword.util

import android.view.View

/** Hands the text of string resource [resId] (read through the view's context) to [setText]; 0 is skipped. */
fun View.updateTexts(resId: Int, setText: (CharSequence) -> Unit) {
    if (resId != 0) setText(context.resources.getText(resId))
}
