// Stand-in for the unserved Reword library: only the members the project calls. RewordInterceptor
// sets the text of inflated TextViews again from their string resources, through the inflating
// context, so translated strings replace the packaged ones.
package dev.b3nedikt.reword

import android.widget.TextView
import dev.b3nedikt.reword.util.updateTexts
import dev.b3nedikt.viewpump.InflateResult
import dev.b3nedikt.viewpump.Interceptor

object RewordInterceptor : Interceptor {

    private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        val view = result.view
        val attrs = result.attrs
        if (view is TextView && attrs != null) {
            view.updateTexts(attrs.getAttributeResourceValue(ANDROID_NS, "text", 0)) { view.text = it }
            view.updateTexts(attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0)) { view.hint = it }
        }
        return result
    }
}
