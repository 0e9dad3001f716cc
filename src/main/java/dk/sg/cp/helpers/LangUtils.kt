/*
 * Chooses the greeting text and reads string resources in a locale other than the current one,
 * without changing the app's own configuration.
 */
package dk.sg.cp.helpers

import android.content.Context
import android.content.res.Configuration
import dk.sg.cp.R
import java.util.Locale

object LangUtils {
    fun getProperName(ctx: Context) = if (BrandingUtil.isUsingDifferentS33bTitles) {
        // The fixed "Hi %s" format is used only when the branding flag is set and the device
        // language is English; every other case uses S40_Title.
        if (Locale.getDefault().language.equals("en", true)) {
            "Hi %s"
        } else {
            ctx.getString(R.string.S40_Title)
        }
    } else {
        ctx.getString(R.string.S40_Title)
    }

    fun Context.getLocaleStringResource(
        requestedLocale: Locale,
        resourceId: Int
    ): String {
        // Working on a copy leaves the receiver's configuration unchanged, and the text is read
        // through a separate context built for requestedLocale.
        val config = Configuration(resources.configuration)
        config.setLocale(requestedLocale)
        val localizedContext = createConfigurationContext(config)
        return localizedContext.getText(resourceId).toString()
    }
}
