package dk.sg.cp.features.nettoexplainer

import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.api.CPTranslation
import org.json.JSONObject

/**
 * Stores downloaded translations through the activity's repository; the update date is set
 * before the entries are written.
 */
suspend fun translationResponse(translations: CPTranslation, activity: BaseActivity<*>) {
    AppSettings.localTranslationUpdateDate = translations.translationsLatestUpdate
    for ((key, value) in translations.translations) {
        activity.translationRepository.saveToDataStore(key, JSONObject(value).toString())
    }
}
