/*
 * Resolves display text for a key from server translations stored through TranslationManager, with
 * Android string resources as the fallback. Each stored value is read back as a JSON map from
 * language code to text and parsed with Gson. The entry is picked for the app language, which
 * defaults to "da", or for a language the caller gives. When nothing is stored, or the chosen
 * entry is empty, the local getters look up a string resource with the same name in that locale.
 */
package dk.sg.cp.features.translation

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dk.sg.cp.AppSettings
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPTranslation
import dk.sg.cp.extensions.awaitWithParsedError
import dk.sg.cp.helpers.LangUtils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject

class TranslationRepository : KoinComponent {
    val backendApi: CBPackendApi by inject()

    private val translationManager: TranslationManager by inject()
    private val context: Context by inject()

    /**
     * Runs the backend request on the IO dispatcher, so callers can suspend from the main thread.
     */
    suspend fun getTranslation() = withContext(Dispatchers.IO) {
        backendApi.service().getTranslation().awaitWithParsedError()
    }

    suspend fun saveToDataStore(key: String, value: String) {
        translationManager.saveToDataStore(key, value)
    }

    // Blocks the calling thread until the first stored value is read
    private fun getFromDataStore(key: String): String? = runBlocking {
        translationManager.getFromDataStore(key).first()
    }

    /**
     * Returns null when nothing is stored for the key or the stored map is empty, and never falls
     * back to resources.
     */
    fun getServerTranslation(key: String): String? {
        var translation: String? = null
        getLanguageTranslation(key)?.takeIf { it.isNotEmpty() }?.let {
            translation = it[getApplicationLanguage()].toString()
        }
        return translation
    }

    fun getLocalTranslation(key: String): String {
        var translation: String? = null
        val currentLanguage = getApplicationLanguage()
        getLanguageTranslation(key)
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                // A language missing from the map becomes the text "null" through toString(),
                // which is not empty, so only an explicitly empty entry reaches the resource
                // fallback.
                translation =
                    if (it[currentLanguage].toString().isNotEmpty())
                        it[currentLanguage].toString()
                    else
                        getStringResourceByName(key)
            } ?: run {
            translation = getStringResourceByName(key)
        }
        return translation.orEmpty()
    }

    fun getLocalTranslationByLang(key: String, lang: String): String {

        var translation: String? = null

        getLanguageTranslation(key)
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                translation =
                    if (it[lang].toString().isNotEmpty())
                        it[lang].toString()
                    else
                        getStringResourceByName(key)
            } ?: run {
            translation = getStringResourceByName(key)
        }
        return translation.orEmpty()
    }

    /**
     * Gives "" when nothing is stored, with no resource fallback.
     */
    fun getLocalTranslationWithoutLocal(key: String): String =
        (getLanguageTranslation(key)?.let { it[getApplicationLanguage()].toString() }
            .orEmpty().let { translation -> translation.ifEmpty { "" } })

    /**
     * A null or blank setting, such as "", falls back to "da".
     */
    private fun getApplicationLanguage(): String =
        AppSettings.nettoAppLang.takeIf { it.isNullOrBlank().not() } ?: "da"

    private fun getLanguageTranslation(key: String): Map<String, String>? =
        getFromDataStore(key)?.let {
            Gson().fromJson<HashMap<String, String>>(
                it,
                object : TypeToken<HashMap<String, String>>() {}.type
            )
        }

    private fun getStringResourceByName(key: String): String? {
        var string: String?
        try {
            val packageName: String = context.packageName
            // getIdentifier returns 0 when no string resource has this name; any exception in the
            // lookup yields "".
            val resId: Int = context.resources.getIdentifier(key, "string", packageName)

            val locale = Locale(getApplicationLanguage())

            string = with(LangUtils) { context.getLocaleStringResource(locale, resId) }
        } catch (e: Exception) {
            string = ""
        }

        return string
    }
}
