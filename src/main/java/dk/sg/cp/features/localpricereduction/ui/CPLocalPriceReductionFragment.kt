/*
 * Shows the local clearance price reductions for the store the user picked. configure runs from
 * onViewCreated: if AppSettings already holds a picked store it asks LocalPriceReductionPresenter
 * for that store's feed, otherwise it shows a call to action. The store picker returns through
 * onActivityResult, which saves the new store to AppSettings and requests the feed again. The feed
 * arrives in onLocalPriceReductionFeedUpdate, which fills the grid and sets panel visibility. On
 * branded screens a timestamp check leads to checkTranslationUpdate, which may fetch translations
 * that onTranslationResponse writes to storage on an IO coroutine.
 */
package dk.sg.cp.features.localpricereduction.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.CPTimeStamps
import dk.sg.cp.api.CPTranslation
import dk.sg.cp.data.CPStorePickerStore
import dk.sg.cp.databinding.FragmentNettoLocalPriceReductionBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.localpricereduction.LocalPriceReductionPresenter
import dk.sg.cp.features.localpricereduction.LocalPriceReductionPresenterView
import dk.sg.cp.features.localpricereduction.model.CPLPRItem
import dk.sg.cp.features.stores.ui.CPStoresListActivity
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

import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class CPLocalPriceReductionFragment : BaseFragment<FragmentNettoLocalPriceReductionBinding>(FragmentNettoLocalPriceReductionBinding::inflate), TranslationPresenterView,
    TimeCheckPresenterView, LocalPriceReductionPresenterView {

    @InjectPresenter
    lateinit var localPriceReductionPresenter: LocalPriceReductionPresenter

    @InjectPresenter
    lateinit var timeCheckPresenter: TimeCheckPresenter

    @InjectPresenter
    lateinit var translationPresenter: TranslationPresenter

    /**
     * Called when the back button is tapped; it is a no-op until the host assigns it.
     */
    var onQuitOffersDetailsFragment: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    /**
     * The branded colour is used only when BrandingUtil.isShowClubs is true; otherwise the base
     * fragment's colour applies.
     */
    override fun getDarkStatusBarBgColor(ctx: Context): Int {
        return if (BrandingUtil.isShowClubs) {
            ContextCompat.getColor(ctx, R.color.lprcolor)
        } else {
            super.getDarkStatusBarBgColor(ctx)
        }
    }

    private fun configure() {
        if (BrandingUtil.isAnimationSupported) {
            useDarkStatusBarText()
        }

        if (BrandingUtil.isWeblateScreen) {
            configureTranslation()
        }

        // The timestamp subscription answers in onCheckTimeStamps, which can start a translation
        // refresh, so translations are only checked on these screens.
        if (BrandingUtil.isWeblateScreen) {
            timeCheckPresenter.subscribeToCheckTimeStamps()
        }

        // AppSettings.defaultPrepickedStoreLPR persists the picked store, so a store chosen
        // earlier loads its feed straight away. Because storeId is non-blank here, the "" fallback
        // on the next line is never used.
        val storeId = AppSettings.defaultPrepickedStoreLPR.storeId
        if (!storeId.isNullOrBlank()) {
            localPriceReductionPresenter.localPriceReductionFeed(AppSettings.defaultPrepickedStoreLPR.storeId ?: "", true)
            binding.txtCPLocalReductionText.text = AppSettings.defaultPrepickedStoreLPR.name
            // Street and postcode are not set in this branch; they are filled when the feed
            // reaches onLocalPriceReductionFeedUpdate.
            binding.txtLocalReductionMessage.visibility =(View.GONE)
            binding.storesDetail.visibility=(View.VISIBLE)
            binding.header.visibility=(View.VISIBLE)
            binding.txtCPLocalReductionInfo.text = getTranslationValue("S43a_LprStoreSelectorTitle_StoreSelected")

        } else {
            binding.txtCPLocalReductionText.setSimpleTranslation("S43a_LprStoreSelectorCallToAction")
            binding.txtLocalReductionMessage.visibility=(View.VISIBLE)
            binding.storesDetail.visibility=(View.GONE)
            binding.header.visibility=(View.GONE)
        }

        // The tapped offer goes to CPLocalPriceReductionDetail under the extra key "CP_LPR_DATA",
        // and the click is then logged with the screen path.
        binding.priceReductionGrid.onOfferSelected = {
            AnkoInternals.internalStartActivity(requireActivity(), CPLocalPriceReductionDetail::class.java, arrayOf("CP_LPR_DATA" to it))
            EventLogger.sendClickOrDetailEvent(it, "local_price_reduction_screen > offer > clearance_offers")
        }

        binding.btnBack.onClick {
            onQuitOffersDetailsFragment()
        }

        binding.storePicker.onClick {

            val intent = Intent(context, CPStoresListActivity::class.java)
            // "FROM_LPR" tells CPStoresListActivity it was opened from this screen; the result
            // comes back in onActivityResult under request code CP_REQ_CODE_LPR.
            intent.putExtra("FROM_LPR", true)
            startActivityForResult(intent, CPStoresListActivity.CP_REQ_CODE_LPR)
        }

        binding.priceReductionGrid.sendLogEventTemp()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // CP_REQ_CODE_LPR is the request code used when the store picker is started in configure.
        // Cancelled results, and results with no "STORE" extra, leave the current store unchanged.
        if(requestCode == CPStoresListActivity.CP_REQ_CODE_LPR && resultCode == Activity.RESULT_OK){
            val intentData = data?.getSerializableExtra("STORE")
            intentData?.let {
                // The extra is cast to CPStorePickerStore and saved in AppSettings, so the next
                // configure call reloads this store.
                AppSettings.defaultPrepickedStoreLPR = it as CPStorePickerStore
                // Name, street and postcode come from the picker store right away, before the feed
                // returns. onLocalPriceReductionFeedUpdate later replaces street and postcode with
                // the feed's values.
                binding.txtCPLocalReductionText.text = AppSettings.defaultPrepickedStoreLPR.name
                binding.storeStreet.text = AppSettings.defaultPrepickedStoreLPR.street
                binding.postcodeAndCityTxt.text = AppSettings.defaultPrepickedStoreLPR.postcodeAndCityTxt()
                binding.txtCPLocalReductionInfo.text = getTranslationValue("S43a_LprStoreSelectorTitle_StoreSelected")

                localPriceReductionPresenter.localPriceReductionFeed(AppSettings.defaultPrepickedStoreLPR.storeId?: "",true)

            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only the texts with fixed keys are set here. txtCPLocalReductionInfo is set again in
     * configure and onActivityResult once a store is chosen.
     */
    private fun configureTranslation() {
        if (BrandingUtil.isWeblateScreen) {
            binding.viewAppBarTitle.setSimpleTranslation("S43a_LprNoStorePickedTitle")
            binding.txtCPLocalReductionInfo.setSimpleTranslation("S43a_LprStoreSelectorTitle_StoreNotSelected")
            binding.txtLocalReductionMessage.setSimpleTranslation("S43a_LprStoreSelectorExplainer")
            binding.txtNoClearanceItems.setSimpleTranslation("S43d_LprStorePickedNoItems")
        }
    }

    /**
     * Translations are fetched when either stored date is blank, when either date fails to parse
     * to a non-null value, or when the local date is strictly earlier. For example, local 1000 ms
     * and backend 2000 ms fetch. Equal times, or a later local time, skip the fetch.
     */
    private fun checkTranslationUpdate() {

        val localUpdateDate = AppSettings.localTranslationUpdateDate
        val beUpdateDate = AppSettings.backEndTranslationUpdateDate

        if (localUpdateDate.isNullOrBlank() || beUpdateDate.isNullOrBlank()) {
            translationPresenter.subscribeToTranslation()
        } else {
            val localUpdate = DateUtils.getDateFromString(localUpdateDate, "yyyy/MM/dd HH:mm:ss")
            val backEndUpdate = DateUtils.getDateFromString(beUpdateDate, "yyyy/MM/dd HH:mm:ss")

            if (localUpdate != null && backEndUpdate != null) {
                if (localUpdate.time < backEndUpdate.time) {
                    // Backend has newer translations
                    translationPresenter.subscribeToTranslation()
                }
            } else {
                translationPresenter.subscribeToTranslation()
            }

        }
    }

    /**
     * The coroutine runs in its own CoroutineScope that is not tied to the fragment's lifecycle.
     * The local update date is written first, so checkTranslationUpdate's later comparisons use
     * the date of this response.
     */
    override fun onTranslationResponse(translations: CPTranslation) {

        CoroutineScope(Dispatchers.IO).launch {
            AppSettings.localTranslationUpdateDate = translations.translationsLatestUpdate

            // Each value is parsed with JSONObject and serialized again before saving; a value
            // that is not JSON object text throws JSONException inside the coroutine.
            translations.translations.forEach { localTranslation ->
                translationRepository.saveToDataStore(localTranslation.key, JSONObject(localTranslation.value).toString())
            }

        }
    }

    override fun onTranslationError(err: Throwable) {
        EventLogger.logError(err)
    }

    /**
     * The newsfeed date is stored too, though only the translation dates are compared in
     * checkTranslationUpdate.
     */
    override fun onCheckTimeStamps(timeStamps: CPTimeStamps) {
        // Update properties
        AppSettings.backEndNewsFeedUpdateDate = timeStamps.newsfeedLatestUpdate
        AppSettings.backEndTranslationUpdateDate = timeStamps.translationsLatestUpdate

        checkTranslationUpdate()
    }

    override fun onCheckTimeStampsError(err: Throwable) {
        EventLogger.logError(err)
    }

    /**
     * The panels are shown again because the no-store branch of configure or an earlier feed error
     * may have hidden them.
     */
    override fun onLocalPriceReductionFeedUpdate(lprItem: CPLPRItem) {
       if(binding.header.visibility==(View.GONE)){binding.header.visibility=(View.VISIBLE)}
        if(binding.txtLocalReductionMessage.visibility==(View.VISIBLE)){binding.txtLocalReductionMessage.visibility=(View.GONE)}
        if(binding.storesDetail.visibility==(View.GONE)){binding.storesDetail.visibility=(View.VISIBLE)}

        binding.postcodeAndCityTxt.text = lprItem.postcodeAndCityTxt
        binding.storeStreet.text = lprItem.addressTxt

        // A non-empty list replaces the grid data and scrolls to position 0. An empty list clears
        // the grid and shows the no-items text.
        if(lprItem.clearanceItems.size>0){
            binding.txtNoClearanceItems.visibility=(View.GONE)
            binding.priceReductionGrid.setData(lprItem.clearanceItems)
            binding.priceReductionGrid.smoothScrollToPosition(0)
        }else{
            binding.txtNoClearanceItems.visibility=(View.VISIBLE)
            binding.priceReductionGrid.clearItems()
        }
    }

    /**
     * Only the header and the no-items text are hidden; storesDetail and any grid items already
     * loaded stay as they are.
     */
    override fun onLocalPriceReductionFeedError(err: Throwable) {
        binding.header.visibility=(View.GONE)
        binding.txtNoClearanceItems.visibility=(View.GONE)
        EventLogger.logError(err)
    }
}
