// Stand-in for the unserved Reword library: only the members the project calls. RewordInterceptor
// sets the text of inflated TextViews again from their string resources, through the inflating
// context, so translated strings replace the packaged ones.
package dev.b3nedikt.reword.transformer

import android.view.View

interface ViewTransformer<V : View> {
    val viewType: Class<in V>
    val supportedAttributes: Set<String>
    fun V.transform(attrs: Map<String, Int>)
}
