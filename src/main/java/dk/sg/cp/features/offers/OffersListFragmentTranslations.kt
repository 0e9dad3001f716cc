/*
 * Persists a downloaded translation set. The update date goes into AppSettings first, then each
 * key's value, passed through JSONObject, is saved to the translation repository.
 */
package dk.sg.cp.features.offers

import dk.sg.cp.AppSettings
import dk.sg.cp.api.CPTranslation

import org.json.JSONObject

suspend fun OffersListFragment.saveTranslations(translation: CPTranslation) {
    AppSettings.localTranslationUpdateDate = translation.translationsLatestUpdate

    for ((key, value) in translation.translations) {
        translationRepository.saveToDataStore(
            key,
            JSONObject(value).toString()
        )
    }
}
