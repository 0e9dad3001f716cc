/*
 * Shows clearance offers for one chosen store and lets the user switch stores. In onCreate it
 * restores the store saved in AppSettings and asks LocalPriceReductionPresenter for that store's
 * feed; if no store is saved, it shows a call-to-action prompt instead. Tapping the store picker
 * opens the store list for a result, and onActivityResult saves the choice and reloads the feed.
 * The feed callbacks toggle the header, the store details and the empty-state text, and they fill
 * the grid. On screens where BrandingUtil.isWeblateScreen is set, a timestamp check runs first;
 * its callback stores the backend dates and then lets checkTranslationUpdate decide whether to
 * fetch translations, which are saved on the IO dispatcher.
 */
package dk.sg.cp.features.localpricereduction.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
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
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class CPLocalPriceReductionActivity : BaseActivity<FragmentNettoLocalPriceReductionBinding>({ FragmentNettoLocalPriceReductionBinding.inflate(it) }),
    TranslationPresenterView, TimeCheckPresenterView, LocalPriceReductionPresenterView {

    @InjectPresenter
    lateinit var localPriceReductionPresenter : LocalPriceReductionPresenter

    @InjectPresenter
    lateinit var timeCheckPresenter : TimeCheckPresenter

    @InjectPresenter
    lateinit var translationPresenter : TranslationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window flag and the status bar text choice are applied before super.onCreate, ahead
        // of the content setup.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        if(BrandingUtil.isNettoReceiptsExplainer) {
            useDarkStatusBarText()
        }
        // binding and the injected presenters are used only after this call.
        super.onCreate(savedInstanceState)

        if(BrandingUtil.isWeblateScreen) {
            configureTranslation()
        }

        if(BrandingUtil.isWeblateScreen) {
            // The result arrives in onCheckTimeStamps, which triggers the translation freshness
            // check.
            timeCheckPresenter.subscribeToCheckTimeStamps()
        }

        binding.btnBack.onClick {
            back()
        }

        binding.storePicker.onClick {
                val intent = Intent(baseContext, CPStoresListActivity::class.java)
                // The FROM_LPR extra marks the request as coming from this screen for
                // CPStoresListActivity.
                intent.putExtra("FROM_LPR", true)
                // Request code CP_REQ_CODE_LPR must match the branch in onActivityResult, or the
                // chosen store is ignored.
                startActivityForResult(intent, CPStoresListActivity.CP_REQ_CODE_LPR)
        }

        // A null or blank storeId, for example on first use, takes the else branch and shows only
        // the prompt.
        val defaultStoreID = AppSettings.defaultPrepickedStoreLPR.storeId
        if (!defaultStoreID.isNullOrBlank()) {
            localPriceReductionPresenter.localPriceReductionFeed(AppSettings.defaultPrepickedStoreLPR.storeId ?: "", true)
            // Only the name is shown here; the street and postcode are filled in later by
            // onLocalPriceReductionFeedUpdate.
            binding.txtCPLocalReductionText.text = AppSettings.defaultPrepickedStoreLPR.name
            binding.txtLocalReductionMessage.visibility = View.GONE
            binding.storesDetail.visibility = View.VISIBLE
            binding.header.visibility = View.VISIBLE
            binding.txtCPLocalReductionInfo.text = getTranslationValue("S43a_LprStoreSelectorTitle_StoreSelected")
        } else {
            binding.txtCPLocalReductionText.setSimpleTranslation("S43a_LprStoreSelectorCallToAction")
            binding.txtLocalReductionMessage.visibility = View.VISIBLE
            binding.storesDetail.visibility = View.GONE
            binding.header.visibility = View.GONE
        }

        // Each tapped offer opens the detail screen with the item under CP_LPR_DATA and logs a
        // click event.
        binding.priceReductionGrid.onOfferSelected = {
            startActivity<CPLocalPriceReductionDetail>("CP_LPR_DATA" to it)
            EventLogger.sendClickOrDetailEvent(it, "local_price_reduction_screen > offer > clearance_offers")
        }
    }



    // Only CP_REQ_CODE_LPR with RESULT_OK and a non-null STORE extra changes anything; a cancelled
    // pick keeps the previous store and feed.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CPStoresListActivity.CP_REQ_CODE_LPR -> {
                if (resultCode == Activity.RESULT_OK){
                    val store = data?.getSerializableExtra("STORE")
                    if (store != null) {
                        // Writing to AppSettings makes this store the one restored on the next
                        // onCreate.
                        AppSettings.defaultPrepickedStoreLPR = store as CPStorePickerStore
                        binding.txtCPLocalReductionText.text = AppSettings.defaultPrepickedStoreLPR.name
                        binding.storeStreet.text = AppSettings.defaultPrepickedStoreLPR.street
                        binding.postcodeAndCityTxt.text = AppSettings.defaultPrepickedStoreLPR.postcodeAndCityTxt()
                        binding.txtCPLocalReductionInfo.text = getTranslationValue("S43a_LprStoreSelectorTitle_StoreSelected")
                        localPriceReductionPresenter.localPriceReductionFeed(
                            AppSettings.defaultPrepickedStoreLPR.storeId ?: "", true
                        )
                    }
                }
            }
        }
        // super is called for every request code, including this one.
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Replaces the static texts with translated values for the no-store state and the empty-list
    // message.
    private fun configureTranslation() {
        if(BrandingUtil.isWeblateScreen) {
            binding.viewAppBarTitle.setSimpleTranslation("S43a_LprNoStorePickedTitle")
            binding.txtCPLocalReductionInfo.setSimpleTranslation("S43a_LprStoreSelectorTitle_StoreNotSelected")
            binding.txtLocalReductionMessage.setSimpleTranslation("S43a_LprStoreSelectorExplainer")
            binding.txtNoClearanceItems.setSimpleTranslation("S43d_LprStorePickedNoItems")
        }
    }

    // Fetches translations unless both stored dates exist, parse in the given pattern, and the
    // local date is not older than the backend one. If the local date is earlier, a fetch runs. If
    // the two dates are equal or the local one is later, nothing happens. If either date is blank
    // or unparsable, a fetch runs.
    private fun checkTranslationUpdate(){
        val translationDateLocal = AppSettings.localTranslationUpdateDate
        val translationDateBackEnd = AppSettings.backEndTranslationUpdateDate

        if (!translationDateLocal.isNullOrBlank() && !translationDateBackEnd.isNullOrBlank()) {
            val dateFromStringLocal = DateUtils.getDateFromString(translationDateLocal, "yyyy/MM/dd HH:mm:ss")
            val dateFromStringBackend = DateUtils.getDateFromString(translationDateBackEnd, "yyyy/MM/dd HH:mm:ss")
            if(dateFromStringLocal != null && dateFromStringBackend != null) {
                if(dateFromStringLocal.time < dateFromStringBackend.time) {
                    translationPresenter.subscribeToTranslation()
                }
            } else {
                translationPresenter.subscribeToTranslation()
            }
        } else {
            translationPresenter.subscribeToTranslation()
        }
    }

    /**
     *
     * Presenter callbacks
     *
     */

    override fun onTranslationResponse(translations: CPTranslation) {
        // The local update date is written before the entries are saved, inside the same
        // background coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            AppSettings.localTranslationUpdateDate = translations.translationsLatestUpdate
            for( (key, value) in translations.translations ) {
                translationRepository.saveToDataStore(key, JSONObject(value).toString())
            }
        }
    }

    override fun onTranslationError(err: Throwable) {
        EventLogger.logError(err)
    }

    override fun onCheckTimeStamps(timeStamps: CPTimeStamps) {
        // The newsfeed date is stored but not used on this screen.
        AppSettings.backEndNewsFeedUpdateDate = timeStamps.newsfeedLatestUpdate
        AppSettings.backEndTranslationUpdateDate = timeStamps.translationsLatestUpdate

        // Must follow the assignment above, since checkTranslationUpdate reads
        // backEndTranslationUpdateDate from AppSettings.
        checkTranslationUpdate()
    }

    override fun onCheckTimeStampsError(err: Throwable) {
        EventLogger.logError(err)
    }

    // Forces the store area into its store-selected state, because a feed can arrive while the
    // prompt is still showing.
    override fun onLocalPriceReductionFeedUpdate(lprItem: CPLPRItem) {
        if (binding.header.visibility == View.GONE) {
            binding.header.visibility = View.VISIBLE
        }
        if (binding.txtLocalReductionMessage.visibility == View.VISIBLE) {
            binding.txtLocalReductionMessage.visibility = View.GONE
        }
        if (binding.storesDetail.visibility == View.GONE) {
            binding.storesDetail.visibility = View.VISIBLE
        }
        binding.postcodeAndCityTxt.text = lprItem.postcodeAndCityTxt
        binding.storeStreet.text = lprItem.addressTxt
        // A non-empty list replaces the grid contents and scrolls back to the top; an empty list
        // clears the grid and shows the no-items text.
        if (lprItem.clearanceItems.size > 0){
            binding.txtNoClearanceItems.visibility = View.GONE
            binding.priceReductionGrid.setData(lprItem.clearanceItems)
            binding.priceReductionGrid.smoothScrollToPosition(0)
        } else {
            binding.txtNoClearanceItems.visibility = View.VISIBLE
            binding.priceReductionGrid.clearItems()
        }
    }

    // The header and empty-state text are hidden, but the grid keeps any items from an earlier
    // feed.
    override fun onLocalPriceReductionFeedError(err: Throwable) {
        binding.header.visibility = View.GONE
        binding.txtNoClearanceItems.visibility = View.GONE
        EventLogger.logError(err)
    }
}
