package dk.telvetro.scanandgo.kt.util

import android.content.Context
import android.text.Html
import android.text.Spanned
import java.util.Locale

/** Wrappers over framework calls whose signatures changed between API levels. */
object CompatDeprected {

    fun fromHtml(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

    fun getSystemLocale(context: Context): Locale = context.resources.configuration.locales.get(0)
}
