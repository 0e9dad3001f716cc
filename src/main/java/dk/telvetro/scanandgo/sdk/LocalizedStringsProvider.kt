/*
 * Looks up localized text by key through a settable shared instance, which stays null until it is
 * assigned.
 */
package dk.telvetro.scanandgo.sdk

interface LocalizedStringsProvider {

    fun hasStrings(): Boolean

    fun getLocalizedString(key: String): String

    companion object {
        var instance: LocalizedStringsProvider? = null
    }
}
