/*
 * Bridges the host app to the scan-and-go library. initSdk configures the library's shared
 * ParametersProvider, translations and theme, and the other methods forward app events, user data
 * and offers into the library. Most methods are gated by the private initialized flag, and only
 * updateInitializedState sets it, so that method must run with the scanAndGo toggle on before
 * gated calls have any effect. initSdk, onAppLanguageChanged, executeSilentLoginHintMode,
 * employeeCardFragment, logToKibana and updateIdPidHeaderValue run regardless of the flag. Offer
 * methods read OffersProvider.instance.offers, build a new collection from mapped coupons, punch
 * cards, gift cards or membership offers, and pass it to applyOffers, while card methods wrap
 * CardsProvider callbacks in suspendCoroutine so callers can await them.
 */
package dk.sg.cp.sdk

import android.app.Activity
import android.graphics.Color
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.screen.user.EmployeeCardFragment
import dk.telvetro.scanandgo.kt.screen.user.ProfilePresenter
import dk.telvetro.scanandgo.kt.screen.user.UpdateProfilePresenter
import dk.telvetro.scanandgo.scanner.ScannerLibrary
import dk.telvetro.scanandgo.scanner.api.dto.ProductOfferDto
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.sdk.CardsProvider
import dk.telvetro.scanandgo.sdk.LocalizedStringsProvider
import dk.telvetro.scanandgo.sdk.OffersProvider
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider
import dk.telvetro.scanandgo.sdk.SAGMockBleData
import dk.telvetro.scanandgo.sdk.SAGMockGpsData
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.api.CPEnrollResult
import dk.sg.cp.api.CPMenuItem
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.api.CPUserCardResult
import dk.sg.cp.api.CardSource
import dk.sg.cp.api.sag.OfferType
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.extensions.getServerTranslationValue
import dk.sg.cp.features.common.ui.ScannerActivity
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.gifts.model.Giftcard
import dk.sg.cp.helpers.JwtUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.jetbrains.anko.internals.AnkoInternals
import sdk.CPSAGDialogsProvider
import sdk.CPSAGUIExtrasProvider
import sdk.IDPSAGEventConsumer
import sdk.IDPSAGOuterNavigationManager
import sdk.IDPSAGTokensManager

object SAGSDKWrapper {

    /**
     * Computed getter that returns the same constant on every read; initSdk hands it to
     * customMobilePayRedirectUrl.
     */
    private val mobilePayRedirectUrl: String
        get() = "sag://mobilepay.example"

    /**
     * Gate for most public methods; it stays false until updateInitializedState copies the
     * scanAndGo toggle, and until then gated methods return early with false, an empty list or no
     * effect.
     */
    private var initialized = false

    /**
     * Provides the library's texts from the server translations, looked up with the "sag_" prefix.
     */
    class ServerTranslations : LocalizedStringsProvider {

        /**
         * Prefixes the library's key before the server lookup, so a key "close" is looked up as
         * "sag_close".
         */
        override fun getLocalizedString(key: String): String {
            return getServerTranslationValue("sag_$key")
        }

        /**
         * Returns true unconditionally, whatever the server translations currently contain.
         */
        override fun hasStrings(): Boolean {
            return true
        }
    }


    fun initSdk() {
        // Installs the translation provider first, before any other library setting is touched.
        LocalizedStringsProvider.instance = ServerTranslations()

        ScannerLibrary.underlineEmptyBasketLink = false

        ParametersProvider.instance.isCloseReceiptAllowed = true

        ParametersProvider.instance.loggerVersionString = "5.10.2.873"


        ParametersProvider.instance.also {
            // Falls back to "da" when the app language is null; onAppLanguageChanged applies the
            // same fallback.
            it.parentAppLocaleName = AppSettings.nettoAppLang ?: "da"
        }

        ParametersProvider.instance.customMobilePayRedirectUrl = mobilePayRedirectUrl

        ParametersProvider.instance.idpTokensManager = IDPSAGTokensManager

        ParametersProvider.instance.outerNavigationManager = IDPSAGOuterNavigationManager

        //dark theme section
        ParametersProvider.instance.idpLoginAndroidUISystemBarBackgroundColor = Color.parseColor("#242424")
        ParametersProvider.instance.idpLoginAndroidUISystemBarBackgroundIsDark = true

        // The eight-digit form is #AARRGGBB, so this colour carries an alpha byte, unlike the
        // six-digit login bar colour above.
        ParametersProvider.instance.scannerAndroidUISystemBarBackgroundColor = Color.parseColor("#E6121212")
        ParametersProvider.instance.scannerAndroidUISystemBarBackgroundIsDark = true

        ParametersProvider.instance.sagEventsConsumer = IDPSAGEventConsumer

        ParametersProvider.instance.sdkDonorLayoutCustomizingMode = true

        ParametersProvider.instance.underlineTopRightCornerCloseButtons = false

        //disable underline for [cancel] button at bottom of permissions BottomSheets.
        ParametersProvider.instance.underlinePermissionsBottomSheetCancelButton = false

        //always underline the [Cancel] button in the ShoppingCart when removing items
        ParametersProvider.instance.underlineCancelButtonInRemoveBasket = true

        ParametersProvider.instance.uiExtrasProvider = CPSAGUIExtrasProvider

        ParametersProvider.instance.sagExternalDialogProvider = CPSAGDialogsProvider

        ParametersProvider.instance.inStoreWifiSSID = "Example Wifi"

        ParametersProvider.instance.underlineWifiBottomSheetCancelButton = true

        //mock datasets - start
        ParametersProvider.instance.mockBleDataset = SAGMockBleData("A48YQCHHK50O8OR5vH9srOZeOZo7LPg", "Example Store")
        ParametersProvider.instance.mockGpsDataset =
            SAGMockGpsData(56.18241f, 10.104849f, "Example Store")
        ParametersProvider.instance.mockMultipleProductsScan = listOf("5710405153083","6413200034036","5760466824644","8000160602993","5712870145426","5741000129159","2550400012342","2549900012341","2000270054343")
        //mock datasets - end

        ParametersProvider.instance.setup(App.self)

        // Runs after setup(App.self). Theme.setTo copies the attributes of a theme built from
        // R.style.sag into the library's shared theme.
        ResourceProvider.theme.setTo(ContextThemeWrapper(App.self, R.style.sag).theme)

        // Seeds the id header with the JWT subject, which may be null; updateIdPidHeaderValue can
        // replace it later.
        updateIdPidHeaderValue(JwtUtil.getSub())

    }

    //arms the login hint mode
    fun armLoginHintMode() {
        // Without initialization the flag is left unarmed, and no error is raised.
        if (!initialized) return
        ParametersProvider.instance.idpLoginHintOnlyModeArmed = true
    }

    fun armFirstCpLaunchMode() {
        if (!initialized) return
        ParametersProvider.instance.cpFirstTimeLaunchModeArmed = true
    }

    //performs silent device registration off the main thread and reports the result on the main thread
    fun executeSilentLoginHintMode(onCompleted: (success: Boolean) -> Unit = {}) {

        // Not gated by initialized. Registration runs on the IO dispatcher, and the callback is
        // always switched to the Main dispatcher.
        GlobalScope.launch(Dispatchers.IO) {
            var success = false
            try {
                ParametersProvider.instance.registerDeviceHeadless()
                success = true
            } catch (ex: Throwable){
                success = false
            }
            withContext(Dispatchers.Main){
                onCompleted(success)
            }
        }
    }

    fun onAppLanguageChanged() {
        // Updates both the parameters object and ScannerLibrary, so the locale reaches the library
        // through both paths.
        ParametersProvider.instance.parentAppLocaleName = AppSettings.nettoAppLang ?: "da"
        ScannerLibrary.setParentAppLocaleName(AppSettings.nettoAppLang ?: "da")
    }

    fun updateInitializedState() {
        // The only writer of initialized. Re-run it whenever the feature toggles change, or gated
        // methods keep the old state.
        initialized = AppSettings.cpSettings.featureToggles.scanAndGo
    }

    fun openScannerScreen(ac: Activity, requestCode: Int) {
        if (!initialized) return
        // Launches ScannerActivity for a result with no extras; the result comes back to ac under
        // requestCode.
        AnkoInternals.internalStartActivityForResult(ac, ScannerActivity::class.java, requestCode, emptyArray())
    }

    fun logout() {
        if (!initialized) return
        ParametersProvider.instance.logout()
    }

    fun setUserEmail(email: String?) {
        if (!initialized) return
        // A null email is stored as an empty string.
        Preferences.lastUsedEmail = email ?: ""
    }

    fun updateMemberId(memberId: Long?) {
        if (!initialized) return
        // A null memberId leaves the stored value untouched. An Exception from the preference
        // setter is printed and swallowed.
        memberId?.let {
            try {
                Preferences.memberId = it
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Not gated by initialized. It wires the fragment's listeners to the caller's callbacks.
     */
    fun employeeCardFragment(
        onBackPressed: () -> Unit = {},
        onValueUpdated: (value: String) -> Unit = {}
    ): Fragment {
        val employeeCardFragment = EmployeeCardFragment()

        employeeCardFragment.employeeCardScreenRejectListener = {
            onBackPressed.invoke()
        }

        // On accept the value is delivered before onBackPressed, so the caller can store it before
        // navigating back.
        employeeCardFragment.employeeCardScreenAcceptListener = { value ->
            onValueUpdated.invoke(value)

            onBackPressed.invoke()
        }

        return employeeCardFragment
    }

    fun updateEmployeeCard(value: String) {
        if (!initialized) return
        // Fresh presenter instances are created on each call; the employee id is updated before
        // updateEmployeeCard is called.
        ProfilePresenter().updateEmployeeId(value)

        UpdateProfilePresenter().updateEmployeeCard()
    }

    fun getSAGSDKVersion() : String {
        return "1.8.26"
    }

    fun isGoogleAnalyticsEnabled(): Boolean {
        if (!initialized) return false
        // The result is true only when the nested setting is present and true; a null at any level
        // gives false.
        return Preferences.nativeSettings?.android?.enableGoogleAnalytics == true
    }

    fun logToKibana(message: String) {
        AppLog.event(LogCategory.Global, message)
    }

    fun hasPin(): Boolean {
        if (!initialized) return false
        // Checks the scanAndGo toggle again, because it may have changed since
        // updateInitializedState last copied it into initialized.
        return AppSettings.cpSettings.featureToggles.scanAndGo && AccountHolder.isAccountLinked()
    }

    fun isDeviceRegistered(): Boolean {
        if (!initialized) return false
        return AppSettings.cpSettings.featureToggles.scanAndGo && ParametersProvider.instance.isDeviceRegistered()
    }

    fun hasEmployeeCard(): Boolean {
        if (!initialized) return false
        return AppSettings.cpSettings.featureToggles.scanAndGo && AccountHolder.profile.hasEmployeeId()
    }

    fun hideInMoreMenu(item: CPMenuItem): Boolean {
        if (!initialized) return false
        //only show Change Pin when user is logged in
        return (item.linkKey == "changePin" && !AccountHolder.profile.isLoggedIn)
    }

    fun isLoggedIn(): Boolean {
        return if (!initialized) false else AccountHolder.profile.isLoggedIn
    }

    fun hasActiveBasket(): Boolean {
        if (!initialized) return false
        // An active basket means at least one item in the shopping cart.
        return AccountHolder.shoppingCart.items.isNotEmpty()
    }

    fun addMembershipOffers(items: List<CPMembershipOffer>) {
        if (!initialized) return
        val converted = items.map {
            membershipOfferToOffer(
                it
            )
        }
        // Merges the existing offers with the converted ones through a set before passing the
        // result to applyOffers.
        val newMap = OffersProvider.instance.offers.toMutableSet()
        newMap.addAll(converted)

        OffersProvider.instance.applyOffers(newMap.toList())
    }

    fun removeMembershipOffers() {
        if (!initialized) return

        // Removes every offer whose type is MEMBERSHIP and keeps all other types.
        OffersProvider.instance.applyOffers(OffersProvider.instance.offers.filter { it.type != OfferType.MEMBERSHIP.value })
    }

    fun addPersonalizedOffers(items: List<CPCoupon>) {
        if (!initialized) return
        // Only activated coupons are added; inactive ones are dropped before mapping.
        val converted = items.filter { it.activated }.map { couponToOffer(it) }
        val newMap = OffersProvider.instance.offers.toMutableSet()

        newMap.addAll(converted)
        OffersProvider.instance.applyOffers(newMap.toList())
    }

    fun removePersonalizedOffers(items: List<CPCoupon>) {
        if (!initialized) return
        // Maps all the given coupons, not only the activated ones. removeAll matches by equality,
        // so a stored offer is removed only if it equals the mapped value.
        val converted = items.map { couponToOffer(it) }
        val newMap = OffersProvider.instance.offers.toMutableSet()

        newMap.removeAll(converted)
        OffersProvider.instance.applyOffers(newMap.toList())
    }

    fun addPunchcardOffers(items: List<CPPunchCard>) {
        if (!initialized) return
        // As with coupons, only activated punch cards become offers.
        val converted = items.filter { it.activated }.map { punchCardToOffer(it) }
        val newMap = OffersProvider.instance.offers.toMutableSet()
        newMap.addAll(converted)
        OffersProvider.instance.applyOffers(newMap.toList())
    }

    fun addGiftCardToOffer(giftcard: Giftcard) {
        if (!initialized) return

        val newMap = OffersProvider.instance.offers.toMutableSet()
        // A clipped card adds its offer; an unclipped card removes an offer equal to its mapping,
        // which uses the name and the balance.
        if (giftcard.isClipped) {
            newMap.add(giftCardToOffer(giftcard))
        } else {
            newMap.remove(giftCardToOffer(giftcard))
        }
        OffersProvider.instance.applyOffers(newMap.toList())
    }

    fun updateGiftCardsInOffers(giftcards: List<Giftcard>) {
        if (!initialized) return

        // Replaces all gift card offers at once. For example, offers [membership A, gift X] with
        // input [X unclipped, Y clipped] give [A, Y].
        val converted = giftcards.filter { it.isClipped }.map { giftCardToOffer(it) }
        val nonGiftcardOffers =
            OffersProvider.instance.offers
                .filter { it.type != OfferType.GIFT_CARD.value }
                .toMutableList()

        nonGiftcardOffers.addAll(converted)
        OffersProvider.instance.applyOffers(nonGiftcardOffers)
    }

    fun addPunchCardOffer(id: String) {
        if (!initialized) return
        // Builds an offer with only the id and the PUNCHCARD type set and appends it to the
        // current list.
        val newOffer =
            ProductOfferDto(
                offerId = id,
                type = OfferType.PUNCHCARD.value
            )

        val newMap = OffersProvider.instance.offers.toMutableList()
        newMap.add(newOffer)
        OffersProvider.instance.applyOffers(newMap)

    }

    fun removePunchCardOffer(id: String) {
        if (!initialized) return

        val newOffer =
            ProductOfferDto(
                offerId = id,
                type = OfferType.PUNCHCARD.value
            )

        val newMap = OffersProvider.instance.offers.toMutableList()
        // List.remove deletes only the first element equal to this minimal offer; if no element is
        // equal, the list is passed on unchanged.
        newMap.remove(newOffer)
        OffersProvider.instance.applyOffers(newMap)
    }

    //MAPPERS

    private fun couponToOffer(coupon: CPCoupon): ProductOfferDto {
        // Rewards are typed REWARD and all other coupons PERSONALIZED; a null discount becomes 0f.
        return ProductOfferDto(
            offerId = coupon.id,
            type = if (coupon.isReward()) OfferType.REWARD.value else OfferType.PERSONALIZED.value,
            name = coupon.title,
            quantity = coupon.size,
            value = coupon.discount ?: 0f
        )
    }

    private fun giftCardToOffer(giftcard: Giftcard): ProductOfferDto {
        // The card name serves as both offerId and name; a null totalBalance becomes 0f.
        return ProductOfferDto(
            offerId = giftcard.name,
            type = OfferType.GIFT_CARD.value,
            name = giftcard.name,
            value = (giftcard.totalBalance ?: 0.0).toFloat()
        )
    }

    private fun punchCardToOffer(it: CPPunchCard): ProductOfferDto {
        // giftCount feeds both fields, so 3 gives value 3.0f and quantity 3.
        return ProductOfferDto(
            offerId = it.id,
            type = OfferType.PUNCHCARD.value,
            name = it.title,
            value = it.giftCount.toFloat(),
            quantity = it.giftCount
        )
    }

    private fun membershipOfferToOffer(it: CPMembershipOffer): ProductOfferDto {
        // A null price becomes 0f.
        return ProductOfferDto(
            offerId = it.id,
            type = OfferType.MEMBERSHIP.value,
            name = it.title,
            value = it.price?.toFloat() ?: 0f
        )
    }

    suspend fun enrollCard(enrollResult: CPEnrollResult) {
        // Suspends until one of the CardsProvider callbacks resumes the continuation.
        suspendCoroutine { continuation: Continuation<Unit> ->
            try {
                // When not initialized, returns normally without enrolling anything.
                if(!initialized) {
                    continuation.resume(Unit)
                    return@suspendCoroutine
                }

                CardsProvider.addCardSdk(
                    enrollResult.lastFourDigits,
                    enrollResult.token,
                    enrollResult.providerType,
                    enrollResult.cardType,
                    enrollResult.cardBinNumber,
                    enrollResult.isActive,
                    enrollResult.expirationDateAsDate(),
                    {
                        continuation.resume(Unit)
                    },
                    { error ->
                        if (error == null) {
                            // A failure reported with a null error is still thrown, as an
                            // IllegalStateException, so the caller always gets an exception on
                            // failure.
                            continuation.resumeWithException(IllegalStateException())
                        } else {
                            continuation.resumeWithException(error)
                        }
                    }
                )
            } catch (ex: Throwable) {
                // Covers a synchronous throw from addCardSdk before any callback has resumed.
                continuation.resumeWithException(ex)
            }
        }
    }

    suspend fun loadCards(): List<CPUserCardResult> {
        return suspendCoroutine { continuation ->
            try {
                if(!initialized) {
                    // Reports an empty list when not initialized, the same as a user with no
                    // cards.
                    continuation.resume(emptyList())
                    return@suspendCoroutine
                }

                // There is no failure callback here; the result is delivered only through this
                // lambda.
                CardsProvider.loadCards(true, true) { paymentMeans ->

                    val resultCards = paymentMeans.toList().map {
                        it.let {
                            // For example, a bin of "123456" and last4 of "7890" give
                            // "123456******7890"; a month of "05" and year of "27" give
                            // expiryMonth 5, expiryYear 27 and validUntil "05/27".
                            CPUserCardResult(
                                id = it.sgpId.orEmpty(),
                                name = it.alias!!,
                                cardNumber = "${it.cardBinNumber!!}******${it.last4!!}",
                                expiryMonth = it.expirationMonth.takeIf { x -> x?.isNotBlank() == true }?.toInt(),
                                expiryYear = it.expirationYear.takeIf { x -> x?.isNotBlank() == true }?.toInt(),
                                validUntil = when {
                                    // If either part is null or blank, validUntil is empty and the
                                    // matching expiry field is null.
                                    it.expirationMonth.isNullOrBlank() || it.expirationYear.isNullOrBlank() -> ""
                                    else -> "${it.expirationMonth}/${it.expirationYear}"
                                },
                                source = CardSource.SAG,
                                sgpId = it.sgpId,
                                isMigrated = it.isMigrated
                            )
                        }
                    }

                    continuation.resume(resultCards)
                }
            } catch (ex: Throwable) {
                continuation.resumeWithException(ex)
            }
        }
    }

    suspend fun deleteCard(cardSgpId: String) {
        suspendCoroutine<Unit> { continuation ->
            try {
                // When not initialized, returns normally without deleting anything.
                if(!initialized) {
                    continuation.resume(Unit)
                    return@suspendCoroutine
                }

                CardsProvider.deleteCard(
                    cardSgpId,
                    {
                        continuation.resume(Unit)
                    },
                    {
                        // Like enrollCard, a null error is turned into an IllegalStateException,
                        // so a failure always throws.
                        if (it == null) {
                            continuation.resumeWithException(IllegalStateException())
                        } else {
                            continuation.resumeWithException(it)
                        }
                    }
                )
            } catch (ex: Throwable) {
                continuation.resumeWithException(ex)
            }
        }
    }

    fun updateIdPidHeaderValue(value: String?) {
        // Not gated by initialized. The value, which may be null, is passed straight to
        // ScannerLibrary.
        ScannerLibrary.setIdPidHeaderValue(value)
    }
}
