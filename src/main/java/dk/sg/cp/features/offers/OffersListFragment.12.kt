package dk.sg.cp.features.offers

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.emarsys.Emarsys
import com.emarsys.di.isEmarsysComponentSetup
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.api.CPRefundNotification
import dk.sg.cp.api.idp.UserData
import dk.sg.cp.databinding.FragmentOffersBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.features.banners.BannerPresenterView
import dk.sg.cp.features.catalogs.CatalogView
import dk.sg.cp.features.catalogs.LeafletsOrderPresenterView
import dk.sg.cp.features.clubs.ClubsPresenterView
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresenterView
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.coupons.CouponsPresenterView
import dk.sg.cp.features.gifts.GiftcardssPresenterView
import dk.sg.cp.features.goldstamps.GoldstampsPresenterView
import dk.sg.cp.features.marketingconsent.MarketingConsentDataClass
import dk.sg.cp.features.marketingconsent.ui.UpdateMarketingConsentBottomSheetFragment
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.notifications.ui.NotificationPermissionSheetFragment
import dk.sg.cp.features.punchcards.PunchCardsPresenterView
import dk.sg.cp.features.refund.RefundNotificationPresenterView
import dk.sg.cp.features.refund.ui.RefundApprovedBottomSheet
import dk.sg.cp.features.refund.ui.RefundRejectedBilkaToGoBottomSheet
import dk.sg.cp.features.refund.ui.RefundRejectedBottomSheet
import dk.sg.cp.features.shoppinglist.CategoriesPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.stores.ui.CPStoresListActivity
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.features.translation.TranslationPresenterView
import dk.sg.cp.helpers.DateUtils
import dk.sg.cp.helpers.EmarsysUtils
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.sdk.SAGSDKWrapper
import java.util.Date

class OffersListFragment : BaseFragment<FragmentOffersBinding>(), OffersPresenterView, CouponsPresenterView, ShoppingListPresenterView,
    UserProfilePresenterView, GiftcardssPresenterView, PunchCardsPresenterView, GoldstampsPresenterView, BannerPresenterView,
    ClubsPresenterView, TimeCheckPresenterView, NewsFeedPresenterView, TranslationPresenterView, MembershipBarcodePresenterView,
    ComebackVauchersListPresenterView, CatalogView, SuggestionPresenterView, CategoriesPresenterView
    ,LeafletsOrderPresenterView, RefundNotificationPresenterView {

    private var isStoreChanges: Boolean = false
    private var isOpenConsentBanner: Boolean = false
    private var isRefundNotificationStatusAPICalled: Boolean = false

    private fun startCPStoresActivity() {
        EventLogger.logEmarsysEvent("newsStoreLocatorOpened")
        val intent = Intent(context, CPStoresListActivity::class.java)
        intent.putExtra("FROM_NEWS_FEED", true)
        // Request code 2008 identifies the result of the store picker. FROM_NEWS_FEED tells the
        // list it was opened from here.
        startActivityForResult(intent, 2008)
    }
    private fun checkNewsFeedUpdate() {
        // A store change or a language change always forces a fresh news feed. Missing, blank or
        // unparseable stamps are treated as stale as well, so every doubtful case reloads.
        if (!isStoreChanges) {
            if (AppSettings.nettoLanguageChange) {
                AppSettings.nettoLanguageChange = false
                newsFeedPresenter.subscribeToNewsFeed(true)
            } else {
                val localNewsFeedUpdateDate = AppSettings.localNewsFeedUpdateDate
                val backEndNewsFeedUpdateDate = AppSettings.backEndNewsFeedUpdateDate
                if (localNewsFeedUpdateDate.isNullOrBlank() || backEndNewsFeedUpdateDate.isNullOrBlank()) {
                    newsFeedPresenter.subscribeToNewsFeed(true)
                } else {
                    val localDate = DateUtils.getDateFromString(
                        localNewsFeedUpdateDate,
                        "yyyy/MM/dd HH:mm:ss"
                    )
                    val backEndDate=DateUtils.getDateFromString(
                        backEndNewsFeedUpdateDate,
                        "yyyy/MM/dd HH:mm:ss"
                    )
                    if (localDate != null && backEndDate != null) {
                        // Fetch fresh only when the local stamp is strictly older than the backend
                        // stamp. Equal stamps use the default call, which by its name and argument
                        // is the non-forced path. Example: local 2024/01/01 10:00:00 against
                        // backend 2024/01/01 10:00:01 forces a reload.
                        if (localDate.time < backEndDate.time) {
                            newsFeedPresenter.subscribeToNewsFeed(true)
                        } else {
                            newsFeedPresenter.subscribeToNewsFeed()
                        }
                    } else {
                        newsFeedPresenter.subscribeToNewsFeed(true)
                    }
                }
            }
        } else {
            // The store-change flag is consumed here, so only the first check after a store change
            // forces the reload.
            isStoreChanges = false
            newsFeedPresenter.subscribeToNewsFeed(true)
        }
    }

    private fun checkTranslationUpdate() {
        val localTranslationUpdateDate = AppSettings.localTranslationUpdateDate
        val backEndTranslationUpdateDate = AppSettings.backEndTranslationUpdateDate
        if (localTranslationUpdateDate.isNullOrBlank() || backEndTranslationUpdateDate.isNullOrBlank()) {
            translationPresenter.subscribeToTranslation()
        } else {
            val localDate = DateUtils.getDateFromString(
                localTranslationUpdateDate,
                "yyyy/MM/dd HH:mm:ss"
            )
            val backEndDate=DateUtils.getDateFromString(
                backEndTranslationUpdateDate,
                "yyyy/MM/dd HH:mm:ss"
            )
            // Unlike the news feed, translations are not requested at all when the local stamp is
            // equal or newer. Unparseable stamps still trigger a request.
            if (localDate != null && backEndDate != null) {
                if (localDate.time < backEndDate.time) {
                    translationPresenter.subscribeToTranslation()
                }
            } else {
                translationPresenter.subscribeToTranslation()
            }
        }
    }

    private fun checkCatalogsOrderData() {
        val localLeafletsOrderLatestUpdate = AppSettings.localLeafletsOrderLatestUpdate
        val backendLeafletsOrderLatestUpdate = AppSettings.backendLeafletsOrderLatestUpdate
        if (localLeafletsOrderLatestUpdate.isNullOrBlank() || backendLeafletsOrderLatestUpdate.isNullOrBlank()) {
            leafletsOrderPresenter.loadLeafletsOrder(true)
        } else {
            val localLatestDate = DateUtils.getDateFromString(
                localLeafletsOrderLatestUpdate,
                "yyyy/MM/dd HH:mm:ss"
            )
            val backendLatestDate = DateUtils.getDateFromString(
                backendLeafletsOrderLatestUpdate,
                "yyyy/MM/dd HH:mm:ss"
            )

            // Date.before is strict, so equal stamps load without forcing.
            if (localLatestDate != null && backendLatestDate != null) {
                if (localLatestDate.before(backendLatestDate)) {
                    leafletsOrderPresenter.loadLeafletsOrder(true)
                } else {
                    leafletsOrderPresenter.loadLeafletsOrder(false)
                }
            } else {
                leafletsOrderPresenter.loadLeafletsOrder(true)
            }
        }
    }

    private fun checkRefundNotification() {
        val localUpdate = AppSettings.localRefundsLatestUpdate
        val backendUpdate = AppSettings.backendRefundsLatestUpdate
        if (localUpdate.isNullOrBlank() || backendUpdate.isNullOrBlank()) {
            // This flag gates onRefundNotificationUpdate. Updates that arrive without a request
            // from this fragment are ignored.
            isRefundNotificationStatusAPICalled = true
            refundNotificationPresenter.subscribeToRefundNotification()
        } else {
            val latestLocalUpdate = DateUtils.getDateFromString(
                localUpdate, "yyyy/MM/dd HH:mm:ss"
            )
            val latestBackendUpdate = DateUtils.getDateFromString(
                backendUpdate, "yyyy/MM/dd HH:mm:ss"
            )

            // Unparseable stamps skip the request entirely here, unlike the other checks, which
            // reload in that case. The flag is set only when a request is actually made.
            if (latestLocalUpdate != null && latestBackendUpdate != null) {
                if (latestLocalUpdate.before(latestBackendUpdate)) {
                    isRefundNotificationStatusAPICalled = true
                    refundNotificationPresenter.subscribeToRefundNotification()
                }
            }
        }
    }

    override fun onRefundNotificationUpdate(data: CPRefundNotification) {
        // The flag is cleared before the popup shows, and the backend stamp is copied locally. A
        // repeated or late callback therefore shows at most one sheet per request.
        if (!isRefundNotificationStatusAPICalled) {
            return
        }
        isRefundNotificationStatusAPICalled = false
        AppSettings.localRefundsLatestUpdate = AppSettings.backendRefundsLatestUpdate
        // Any popup type other than the two named ones updates the stamp but shows nothing.
        data.popupType.let {
            if (it == "refundApproved") {
                showRefundApproved()
            } else if (it == "refundRejected") {
                // Rejections for the store type in BILKA_TO_GO_STORE_TYPE get their own sheet,
                // which also handles cancel.
                if (data.storeType == BILKA_TO_GO_STORE_TYPE) {
                    showRefundRejectedBilkaTogo()
                } else {
                    showRefundRejected()
                }
            }
        }
    }

    override fun onRefundNotificationError(err: Throwable) {
        showError(err)
    }

    private fun showRefundApproved() {
        this.activity?.supportFragmentManager?.let {
            val sheet = RefundApprovedBottomSheet()
            sheet.setOnOkay {
                scrollToTop()
                sheet.dismiss()
            }
            sheet.show(it, null)
        }
    }

    private fun showRefundRejected() {
        this.activity?.supportFragmentManager?.let {
            val sheet = RefundRejectedBottomSheet()
            sheet.setOnOkay {
                scrollToTop()
                sheet.dismiss()
            }
            sheet.show(it, null)
        }
    }

    private fun showRefundRejectedBilkaTogo() {
        val sheet = RefundRejectedBilkaToGoBottomSheet()
        sheet.setOnOkay {
            scrollToTop()
            sheet.dismiss()
        }
        sheet.setOnCancel {
            scrollToTop()
            sheet.dismiss()
        }
        this.activity?.supportFragmentManager?.let {
            // showNow adds the sheet synchronously, while the other sheets use the asynchronous
            // show. If there is no activity, the sheet is built but never shown.
            sheet.showNow(it, null)
        }
    }

    private fun showNotificationPermissionDialog() {
        // The permission sheet is offered only on API 33 (TIRAMISU) and up. It is posted with a
        // 1000 ms delay on the main looper, and activity is read again when the delay fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Handler(Looper.getMainLooper()).postDelayed({
                val fragment = NotificationPermissionSheetFragment()
                fragment.setOnConfirm {
                    fragment.dismiss()
                    activity?.let { act ->
                        if (act is MainActivity) {
                            act.callNotificationPermission()
                        }
                    }
                }

                fragment.setOnCancel {
                    fragment.dismiss()
                    // Cancelling stores status 3 in pushEnabledStatus, as the value for a declined
                    // prompt.
                    AppSettings.pushEnabledStatus = 3
                }

                activity?.supportFragmentManager?.apply {
                    fragment.show(this, "npsf")
                }
            }, 1000)
        }
    }

    private fun setEmarsysContactDetail() {
        if (isConnected()) {
            // Firebase is initialised and a token is requested only when online and when Play
            // Services report SUCCESS.
            if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS) {
                FirebaseApp.initializeApp(requireContext())
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { task1 ->
                        task1.addOnCompleteListener {
                            // The token goes to Emarsys only when the task succeeds and the
                            // Emarsys component is set up. The contact is set only after
                            // setPushToken completes without an error, and only for a logged-in
                            // user whose Gigya ID is not blank.
                            if (it.isSuccessful) {
                                if (isEmarsysComponentSetup()) {
                                    Emarsys.push.setPushToken(it.result!!) {
                                        if (it == null) { // null if success
                                            if (AppSettings.isLoggedIn) {
                                                val gigId = AppSettings.userGigyaID ?: ""
                                                if (gigId.isNotBlank()) {
                                                    Emarsys.setContact(
                                                        EmarsysUtils.emarsysContactFieldID,
                                                        gigId
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        task1.addOnFailureListener { exception ->
                            exception.printStackTrace()
                        }
                    }
            }
        }
    }

    private fun checkSAGEnrolledAccessToken() {
        // A logged-in user with no access token on a device still registered with the SDK is sent
        // to the logout dialog. The activity must be a MainActivity.
        if (AppSettings.isLoggedIn && AppSettings.accessToken.isNullOrBlank() && SAGSDKWrapper.isDeviceRegistered()) {
            activity.let {
                if (it is MainActivity) {
                    it.displayLogoutDialogForSag()
                }
            }
        }
    }

    private fun configureMarketingConsent(consentVersion: String?) {
        // The app-wide check flag is cleared first, so this runs once until a failed update sets
        // it again.
        App.shouldCheckForMarketingConsent = false
        if (AppSettings.marketingConsentError) {
            // The error log is sent once, gated by sendMarketingConsentErrorLog. The update is
            // then retried on every call while marketingConsentError stays set.
            if (AppSettings.sendMarketingConsentErrorLog) {
                AppSettings.sendMarketingConsentErrorLog = false
                EventLogger.logError(
                    Throwable("error in updating marketing consent version"),
                    "MarketingConsentVersionUpdateError"
                )
            }
            updateMarketingConsentMethod()
        } else {
            // The stored version is overwritten only if this session has not already updated it.
            if (!App.isMarketingConsentVersionUpdated)
                AppSettings.marketingConsentVersion = consentVersion
            if (shouldCheckMarketingConsent())
                getUserProfileMarketingConsent()
            if (App.shouldShowMarketingConsent) {
                // The show flag is consumed before showing, so the sheet appears once per flag
                // set.
                App.shouldShowMarketingConsent = false
                showMarketingConsentBottomSheetDialog()
            }
        }
    }

    private fun getUserProfileMarketingConsent() {
        marketingConsentRepository.getUserProfile(
            success = {
                AppSettings.marketingConsentSyncDate = shortDateFormat.format(Date())
                if (MarketingConsentDataClass.getIsConsentGranted(it)) {
                    MarketingConsentDataClass.getDocVersion(it).let { docVersion ->
                        if (!docVersion.isNullOrBlank()) {
                            // A granted consent whose document version differs from the stored one
                            // prompts for re-consent. Otherwise a pending banner link opens
                            // instead.
                            if (docVersion != AppSettings.marketingConsentVersion) {
                                showMarketingConsentBottomSheetDialog()
                            } else if (isOpenConsentBanner) {
                                openMarketingConsentBannerLink()
                            }
                        } else {
                            // A missing docVersion is logged, but the banner flow goes on as if
                            // the versions matched.
                            EventLogger.logError(
                                Throwable("docVersion is not provided"),
                                "MarketingConsentVersion"
                            )
                            if (isOpenConsentBanner) {
                                openMarketingConsentBannerLink()
                            }
                        }
                    }

                } else {
                    if (isOpenConsentBanner) {
                        openMarketingConsentBannerLink()
                    }
                }
            },
            error = {
                EventLogger.logError(it)
            }
        )
    }

    private fun showMarketingConsentBottomSheetDialog() {
        val fragment = UpdateMarketingConsentBottomSheetFragment()
        fragment.setOnConfirm {
            fragment.dismiss()
            updateMarketingConsentMethod()
        }
        fragment.setOnCancel {
            fragment.dismiss()
        }
        fragment.setOnOpenConsentUrl {
            fragment.dismiss()
            (activity as MainActivity).showWeb(
                "https://idp.example/clients/customer-program/consent/tenant/store/brand-partner-list.html",
                "", false, true
            )
        }
        activity?.supportFragmentManager.let { it?.run {} }
    }

    private fun updateMarketingConsentMethod() {
        // The spinner is shown and hidden only when no earlier error is pending, so a background
        // retry does not block the UI. After an error, the spinner is not hidden on the failure
        // paths.
        if (!AppSettings.marketingConsentError) {
            (this.activity as? MainActivity)?.binding?.viewProgressSpinner?.setVisible(true)
        }
        // The profile is written twice: first with updateAndSaveConsentInfo(false), then, only on
        // success, with updateAndSaveConsentInfo(true). A failure at either step marks the consent
        // as errored and clears the sync date. It also re-arms shouldCheckForMarketingConsent, so
        // configureMarketingConsent retries later.
        MarketingConsentDataClass.updateAndSaveConsentInfo(false).userData.let { userData ->
            marketingConsentRepository.updateUserProfile(
                userData ?: UserData(),
                success = {
                    MarketingConsentDataClass.updateAndSaveConsentInfo(true).userData.let { userData ->
                        marketingConsentRepository.updateUserProfile(
                            userData ?: UserData(),
                            success = {
                                if (!AppSettings.marketingConsentError) {
                                    (this.activity as? MainActivity)?.binding?.viewProgressSpinner?.setVisible(false)
                                }
                                AppSettings.marketingConsentSyncDate =
                                    shortDateFormat.format(Date())
                                AppSettings.marketingConsentError = false
                                userProfilePresenter.loadProfile()

                                if (isOpenConsentBanner) {
                                    openMarketingConsentBannerLink()
                                }
                            },
                            error = {
                                EventLogger.logError(
                                    it,
                                    "MarketingConsentVersionUpdateError"
                                )
                                AppSettings.marketingConsentSyncDate = ""
                                AppSettings.marketingConsentError = true
                                App.shouldCheckForMarketingConsent = true
                            }
                        )
                    }

                },
                error = {
                    EventLogger.logError(it, "MarketingConsentVersionUpdateError")
                    AppSettings.marketingConsentSyncDate = ""
                    AppSettings.marketingConsentError = true
                    App.shouldCheckForMarketingConsent = true
                }
            )
        }
    }

    companion object {
        /**
         * This is compared against CPRefundNotification.storeType to pick the rejection sheet.
         */
        const val BILKA_TO_GO_STORE_TYPE = "bilkaToGo"
    }
}
