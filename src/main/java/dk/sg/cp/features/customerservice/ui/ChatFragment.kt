/*
 * Drives the customer-service chat screen's header and keeps the stored translations current. On
 * view creation it wires the back arrow and sets the title either from a translation key or from a
 * string resource, depending on BrandingUtil.isWeblateScreen. Only when that flag holds does it
 * ask TimeCheckPresenter for the back end's timestamps. onCheckTimeStamps saves them to
 * AppSettings and then runs checkTranslationUpdate, which may ask TranslationPresenter for fresh
 * translations. onTranslationResponse stores the new date and every entry, and errors from either
 * presenter are only logged.
 */
package dk.sg.cp.features.customerservice.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.CPTimeStamps
import dk.sg.cp.api.CPTranslation
import dk.sg.cp.databinding.FragmentChatBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.timestamp.TimeCheckPresenter
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.features.translation.TranslationPresenter
import dk.sg.cp.features.translation.TranslationPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.DateUtils
import dk.sg.cp.helpers.EventLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import org.json.JSONObject

class ChatFragment : BaseFragment<FragmentChatBinding>(FragmentChatBinding::inflate),
    TranslationPresenterView, TimeCheckPresenterView {

    @InjectPresenter
    lateinit var timeCheckPresenter: TimeCheckPresenter

    @InjectPresenter
    lateinit var translationPresenter: TranslationPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        useDarkStatusBarText()
        // The back arrow defers to the activity's back handling, and does nothing while the
        // fragment has no activity.
        binding.backView.backListener = { activity?.onBackPressed() }
        configureTranslation()
        // Without this call, onCheckTimeStamps never fires, so translations are never refreshed
        // from this screen.
        if (BrandingUtil.isWeblateScreen) {
            timeCheckPresenter.subscribeToCheckTimeStamps()
        }
    }

    private fun configureTranslation() {
        if (BrandingUtil.isWeblateScreen) {
            binding.backView.title = getTranslationValue("S111_Title")
        } else {
            binding.backView.title = requireContext().resources.getString(R.string.S111_Title)
        }
    }

    // Reloads translations when the local copy is missing, unparsable or older than the back end's.
    private fun checkTranslationUpdate() {
        val localTranslationUpdateDate = AppSettings.localTranslationUpdateDate
        val backEndTranslationUpdateDate = AppSettings.backEndTranslationUpdateDate
        // A missing date on either side forces a reload, and the return skips parsing.
        if (localTranslationUpdateDate.isNullOrBlank() || backEndTranslationUpdateDate.isNullOrBlank()) {
            translationPresenter.subscribeToTranslation()
            return
        }

        val localUpdateDate =
            DateUtils.getDateFromString(localTranslationUpdateDate, "yyyy/MM/dd HH:mm:ss")
        val backEndUpdateDate =
            DateUtils.getDateFromString(backEndTranslationUpdateDate, "yyyy/MM/dd HH:mm:ss")
        // A null from either parse is treated like a missing date and also forces a reload.
        if (localUpdateDate == null || backEndUpdateDate == null) {
            translationPresenter.subscribeToTranslation()
        } else {
            // The check compares epoch milliseconds, so a local 1000 against a back end 2000
            // reloads, while equal values do not.
            if (localUpdateDate.time < backEndUpdateDate.time) {
                translationPresenter.subscribeToTranslation()
            }
        }
    }

    override fun onTranslationResponse(translations: CPTranslation) {
        // A fresh scope on the IO dispatcher keeps the saving loop off the main thread.
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch {
            // The local date is written before the entries, inside the same coroutine.
            AppSettings.localTranslationUpdateDate = translations.translationsLatestUpdate
            // Each value is cast to a Map and stored under its key as JSON text, and the cast
            // throws if a value is not a Map.
            translations.translations.forEach { transaction ->
                translationRepository.saveToDataStore(
                    key = transaction.key,
                    value = JSONObject(transaction.value as Map<*, *>).toString()
                )
            }
        }
    }

    override fun onTranslationError(err: Throwable) {
        EventLogger.logError(err)
    }

    override fun onCheckTimeStamps(timeStamps: CPTimeStamps) {
        // The news-feed date is only stored here, while the translation date is read by the check
        // that follows.
        AppSettings.backEndNewsFeedUpdateDate = timeStamps.newsfeedLatestUpdate
        AppSettings.backEndTranslationUpdateDate = timeStamps.translationsLatestUpdate
        // This must come after the two assignments so that the check reads the dates just
        // received.
        checkTranslationUpdate()
    }

    override fun onCheckTimeStampsError(err: Throwable) {
        // Failures are logged only, and the screen keeps its current title.
        EventLogger.logError(err)
    }
}
