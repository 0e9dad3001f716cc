package dk.sg.cp.extensions

import android.content.Context
import android.content.res.Configuration
import dk.sg.cp.ext.dpToPx
import java.util.Locale

fun Context.dpToPx(dp: Int): Int = dp.dpToPx(this)

/**
 * A context whose resources use the given language code (e.g. "de").
 */
fun Context.setApplicationLanguage(language: String): Context {
    val locale = Locale(language)
    Locale.setDefault(locale)
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    return createConfigurationContext(configuration)
}
