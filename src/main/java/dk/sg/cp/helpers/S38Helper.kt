/*
 * Chooses the store-finder page URL from the branding flags and the stored app language.
 */
package dk.sg.cp.helpers

import dk.sg.cp.AppSettings
import dk.sg.cp.Lang

object S38Helper {
    fun getS38Url(): String {
        // The language-picker branch takes priority over the clubs flag. Within it, German and
        // Polish codes get their own pages and any other language gets the Danish page. Without
        // the picker, clubs branding selects the hypermarket page, and otherwise the supermarket
        // page is used.
        return if (BrandingUtil.isShowLangPicker && AppSettings.nettoAppLang != null) {
            when (AppSettings.nettoAppLang) {
                Lang.DE.code -> {
                    "https://stores-de.example/marktsuche-embedded/"
                }
                Lang.PL.code -> {
                    "https://stores-pl.example/wyszukiwarka-sklepow/"
                }
                else -> {
                    "https://stores-dk.example/find-butik-embedded/"
                }
            }

        } else if (BrandingUtil.isShowClubs) {
            "https://hypermarket.example/kundeservice/info/find-store/c/find-store/"
        } else {
            "https://supermarket.example/kundeservice/find-store/"
        }
    }
}
