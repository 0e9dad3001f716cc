/*
 * Resolves string resources by first asking LocalizedStringsProvider for a value keyed by the
 * resource entry name, then falling back to the wrapped Resources. getIdentifier hands out
 * synthetic ids for names that the provider knows but the app does not, and records them in
 * Restring.managedStrings. getStringFromRepository maps those ids back to names, so both depend on
 * that shared map. Quantity and array lookups go straight to the base.
 */
package dk.telvetro.scanandgo.kt.restring

import android.content.res.Resources

import dev.b3nedikt.restring.Restring

import dk.telvetro.scanandgo.sdk.LocalizedStringsProvider

import java.util.UUID

/**
 * Delegate for Resources, reads resource IDs and string data.
 *
 * If resource IDs are not found it will check if there are corresponding managed strings which are indexed
 * by random UUIDs.
 */
class ResourcesDelegate(private val baseResources: Resources) {

  private var res: Resources = baseResources

  /**
   * Mimic [Resources.getIdentifier] in
   * order to avoid a [Resources.NotFoundException].
   *
   *  * See [Restring.managedStrings].
   */
  fun getIdentifier(name: String, defType: String?, defPackage: String?): Int {
    val identifier = baseResources.getIdentifier(name, defType, defPackage)
    // Only missing string identifiers get a synthetic id. For example, a name "promo" that is
    // absent from the app but present in the provider gets a managed id, while a missing drawable
    // still returns 0.
    if (defType == "string" && identifier == 0) {
      if (LocalizedStringsProvider.instance?.getLocalizedString(name) != null) {
        val uuid = UUID.randomUUID()
        // Reuses the id already mapped to this name, so repeated lookups for one name return the
        // same id. Otherwise a new id taken from a random UUID's hash is stored.
        return Restring.managedStrings.toList()
          .firstOrNull { it.second == name }?.first
          ?: run {
            val managedId = uuid.hashCode()
            Restring.managedStrings[managedId] = name
            managedId
          }
      }
    }
    return identifier
  }

  fun getString(id: Int) =
    getStringFromRepository(id)?.toString() ?: res.getString(id)

  fun getString(id: Int, vararg formatArgs: Any): String {
    val localized = getStringFromRepository(id)
    return if (localized != null) {
      String.format(localized.toString(), *formatArgs)
    } else {
      res.getString(id, *formatArgs)
    }
  }

  fun getText(id: Int): CharSequence =
    getStringFromRepository(id) ?: res.getText(id)

  /**
   * runCatching absorbs the NotFoundException raised for an id that is neither an app resource nor
   * a managed id, so the base call can return def instead.
   */
  fun getText(id: Int, def: CharSequence): CharSequence =
    runCatching { getStringFromRepository(id) }.getOrNull() ?: res.getText(id, def)

  fun getQuantityText(id: Int, quantity: Int): CharSequence = res.getQuantityText(id, quantity)

  fun getQuantityString(id: Int, quantity: Int): String = res.getQuantityString(id, quantity)

  fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any): String =
    res.getQuantityString(id, quantity, *formatArgs)

  fun getStringArray(id: Int): Array<String> = res.getStringArray(id)

  fun getTextArray(id: Int): Array<CharSequence> = res.getTextArray(id)

  private fun getStringFromRepository(id: Int): CharSequence? {
    return try {
      val resourceName = baseResources.getResourceEntryName(id)
      LocalizedStringsProvider.instance?.getLocalizedString(resourceName)
    } catch (e1: Resources.NotFoundException) {
      // Check for managed string
      val key = Restring.managedStrings[id] ?: throw e1
      LocalizedStringsProvider.instance?.getLocalizedString(key)
    }
  }
}
