/*
 * Keeps the app's persisted settings and session state in one singleton, mostly as properties
 * whose getters read and whose setters write a single key of one private SharedPreferences file.
 * Every write to that file goes through apply(), so the new value is visible to the next read at
 * once while the disk write finishes in the background. Simple values are stored as primitives and
 * structured ones as JSON through the app's object mapper. A few ids are generated on first read
 * and then kept. Login state, the shopping list document id and the feature flags are derived from
 * other stored values, and a handful of fields live only in memory and start over on each process
 * launch.
 */
package dk.sg.cp

import android.content.Context
import android.content.SharedPreferences
import com.fasterxml.jackson.core.JsonProcessingException
import dk.sg.cp.api.CPClubsInfo
import dk.sg.cp.api.CPMembershipInfo
import dk.sg.cp.api.CPSearchFiltersResponse
import dk.sg.cp.api.CPUserProfileResult
import dk.sg.cp.api.idp.CPUserProfile
import dk.sg.cp.data.CPStorePickerStore
import dk.sg.cp.features.common.ui.MenuItem
import dk.sg.cp.features.featuretoogle.model.CPMemberSettings
import dk.sg.cp.features.shoppinglist.v2.ShoppingListDisplayMode
import dk.sg.cp.features.shoppinglist.v2.ShoppingListSortingMode
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.JwtUtil
import dk.sg.cp.sdk.SAGSDKWrapper
import dk.sg.cp.util.StringUtils
import java.util.Date
import java.util.HashSet
import java.util.UUID

object AppSettings {
    /**
     * Opened through App.self when the object is first accessed, so nothing here may be touched
     * before App.self is available; the file is named by App.packageId and opened in private mode.
     */
    private val prefs: SharedPreferences = App.self.getSharedPreferences(App.packageId, Context.MODE_PRIVATE)
    private val existingPrefs: SharedPreferences = App.self.getSharedPreferences("com.trifork.bilka.app.manager.ShoppingListManager.SharedPrefs", Context.MODE_PRIVATE)
    /**
     * These five fields are held only in memory and never written to prefs, so each process start
     * begins from the values given here; of them, clearUserSettings resets only clubsInfo.
     */
    var rateUsRequested = false
    var expiringCardStatus = ""
    var hasCards = false
    var currentUser: CPUserProfileResult = CPUserProfileResult()
    var clubsInfo = CPClubsInfo()
    /**
     * Fallback returned by defaultShoppingListStore while no store has been saved; its name is
     * read from a string resource once, when the object is first initialized.
     */
    val DEFAULT_SHOPPING_LIST_STORE = CPStorePickerStore(App.self.getString(R.string.ShListDefaultSToreName), "", "1651")

    /**
     * Writes a default-constructed store instead of removing the key, so defaultPrepickedStore
     * afterwards reads back that empty store rather than failing or returning null.
     */
    fun resetPrepickedStore() {
        defaultPrepickedStore = CPStorePickerStore()
    }

    /**
     * Read-modify-write through the launchTimes property: a stored 4 becomes 5, and a missing key
     * counts as 0, so the first call stores 1.
     */
    fun incLaunchTime() {
        launchTimes = launchTimes + 1L
    }

    var isScrollToNewsFeed: Boolean
        get() = prefs.getBoolean("isScrollToNewsFeed", false)
        set(scroll) {
            prefs.edit().putBoolean("isScrollToNewsFeed", scroll).apply()
        }

    var isCntrlFirstEvent: Boolean
        get() = prefs.getBoolean("isCntrlFirstEvent", false)
        set(scroll) {
            prefs.edit().putBoolean("isCntrlFirstEvent", scroll).apply()
        }

    var isScrollToBanners: Boolean
        get() = prefs.getBoolean("isScrollToBanners", false)
        set(scroll) {
            prefs.edit().putBoolean("isScrollToBanners", scroll).apply()
        }

    var isZendeskLoggedIn: Boolean
        get() = prefs.getBoolean("isZendeskLoggedIn", false)
        set(logged) {
            prefs.edit().putBoolean("isZendeskLoggedIn", logged).apply()
        }

    var isZendeskInitialized: Boolean
        get() = prefs.getBoolean("isZendeskInitialized", false)
        set(value) {
            prefs.edit().putBoolean("isZendeskInitialized", value).apply()
        }

    var isSAGDeepLinkLoginRegistrationEnabled: Boolean
        get() = prefs.getBoolean("isSAGDeepLinkLoginRegistrationEnabled", false)
        set(logged) {
            prefs.edit().putBoolean("isSAGDeepLinkLoginRegistrationEnabled", logged).apply()
        }

    var isCurrentUserFromLoginOrRegistration: Boolean
        get() = prefs.getBoolean("is_current_user_from_login_or_registration", false)
        set(logged) {
            prefs.edit().putBoolean("is_current_user_from_login_or_registration", logged).apply()
        }

    var isCatalogInDeepLink: Boolean
        get() = prefs.getBoolean("isCatalogInDeepLink", false)
        set(isInDeepLink) {
            prefs.edit().putBoolean("isCatalogInDeepLink", isInDeepLink).apply()
        }

    /**
     * A missing key reads as an empty string, never null, so callers test for emptiness rather
     * than null; the same holds for deepLinkNewsID, userCode and the token and email strings
     * below.
     */
    var deepLinkCatalogID: String
        get() {
            val id = prefs.getString("deepLinkCatalogID", null)
            return if (id == null) "" else id
        }
        set(catalogID) {
            prefs.edit().putString("deepLinkCatalogID", catalogID).apply()
        }

    var deepLinkNewsID: String
        get() {
            val id = prefs.getString("deepLinkNewsID", null)
            return if (id == null) "" else id
        }
        set(catalogID) {
            prefs.edit().putString("deepLinkNewsID", catalogID).apply()
        }

    /**
     * Reads -1 while no page number has been stored, which keeps the unset state distinct from any
     * page number of zero or above.
     */
    var deepLinkCatalogPageNumber: Int
        get() = prefs.getInt("deepLinkCatalogPageNumber", -1)
        set(pageNumber) {
            prefs.edit().putInt("deepLinkCatalogPageNumber", pageNumber).apply()
        }

    /**
     * Null only when no token was ever stored. The setter does more than persist: it takes the
     * subject from the token with JwtUtil and passes it to SAGSDKWrapper, so every assignment,
     * including the empty string written by clearUserSettings, also updates the SDK header value.
     */
    var userToken: String?
        get() = prefs.getString("token", null)
        set(token) {
            prefs.edit().putString("token", token).apply()
            // Runs after the store call, so the new token is already readable through userToken
            // when the SDK header is updated.
            val currentIdpID = JwtUtil.getSub(token)
            SAGSDKWrapper.updateIdPidHeaderValue(currentIdpID)
        }

    var userCode: String
        get() {
            val code = prefs.getString("userCode", null)
            return if (code == null) "" else code
        }
        set(code) {
            prefs.edit().putString("userCode", code).apply()
        }

    var accessToken: String
        get() {
            val code = prefs.getString("access_token", null)
            return if (code == null) "" else code
        }
        set(code) {
            prefs.edit().putString("access_token", code).apply()
        }

    var refreshToken: String
        get() {
            val code = prefs.getString("refresh_token", null)
            return if (code == null) "" else code
        }
        set(code) {
            prefs.edit().putString("refresh_token", code).apply()
        }

    var userEmail: String
        get() {
            val email = prefs.getString("userEmail", null)
            return if (email == null) "" else email
        }
        set(email) {
            prefs.edit().putString("userEmail", email).apply()
        }

    var emailToShare: String
        get() {
            val email = prefs.getString("email_to_share", null)
            return email ?: ""
        }
        set(email) {
            prefs.edit().putString("email_to_share", email).apply()
        }

    var haveCardsToShare: Boolean
        get() = prefs.getBoolean("is_have_cards_to_share", false)
        set(flag) {
            prefs.edit().putBoolean("is_have_cards_to_share", flag).apply()
        }

    var userId: String?
        get() = prefs.getString("uid", null)
        set(userId) {
            prefs.edit().putString("uid", userId).apply()
        }

    var sharedShoppingListUUID: String?
        get() = prefs.getString("sharedShoppingListUUID", null)
        set(uuid) {
            prefs.edit().putString("sharedShoppingListUUID", uuid).apply()
        }

    /**
     * A stored blank or empty code is reported as null, so callers see one absent state whether
     * the key is missing or was written as an empty string.
     */
    var shareCode: String?
        get() {
            val shareCode = prefs.getString("shareCode", null)
            return if (shareCode.isNullOrBlank()) null else shareCode
        }
        set(shareCode) {
            prefs.edit().putString("shareCode", shareCode).apply()
        }

    /**
     * True only for a non-blank token: null, empty and whitespace-only tokens all count as logged
     * out, which is why clearUserSettings can log out by writing an empty string instead of
     * removing the key.
     */
    val isLoggedIn: Boolean
        get() {
            val token = userToken
            return !(token == null || token.isBlank())
        }

    /**
     * Generated on the first read that finds no non-blank value, as "CT-" followed by
     * StringUtils.random(5) uppercased, and stored at once, so later reads return the same id for
     * as long as the key is kept.
     */
    val installId: String
        get() {
            var id = prefs.getString("installId", "") ?: ""
            if (id.isBlank()) {
                id = "CT-" + StringUtils.random(5).uppercase()
                prefs.edit().putString("installId", id).apply()
            }
            return id
        }

    /**
     * Logs the user out locally: drops the stored member settings, detaches any shared shopping
     * list so shoppingListDocId falls back to the app UUID, blanks the four credential strings and
     * resets clubsInfo, then logs a logout event through EventLogger. Email, user id, membership
     * info and other per-user keys are left in place.
     */
    fun clearUserSettings() {
        removeCpSettings()
        sharedShoppingListUUID = null
        // Going through the userToken setter also updates the SDK header from the now-empty token.
        userToken = ""
        userCode = ""
        accessToken = ""
        refreshToken = ""
        clubsInfo = CPClubsInfo()
        EventLogger.logEmarsysEvent("userLoggedOut")
    }

    //region Shopping list
    val shoppingListAppUUID: String
        get() {
            // Creates a random UUID on the first read that finds none and persists it, so the id
            // stays fixed across launches; setShoppingListAppUUID can overwrite it, and storing a
            // blank value makes the next read generate a fresh one.
            var id = prefs.getString("shoppingListAppUUID", "") ?: ""
            if (id.isBlank()) {
                id = UUID.randomUUID().toString()
                prefs.edit().putString("shoppingListAppUUID", id).apply()
            }
            return id
        }

    fun setShoppingListAppUUID(id: String) {
        prefs.edit().putString("shoppingListAppUUID", id).apply()
    }

    /**
     * The shared list's UUID wins when it is non-blank; null or an empty string in
     * sharedShoppingListUUID yields shoppingListAppUUID instead, generating that id if it does not
     * exist yet.
     */
    val shoppingListDocId: String
        get() {
            val customId = sharedShoppingListUUID
            return if (customId.isNullOrBlank()) shoppingListAppUUID else customId
        }

    var isShoppingListMigrated: Boolean
        get() = prefs.getBoolean("is_shopping_list_migrated", false)
        set(status) {
            prefs.edit().putBoolean("is_shopping_list_migrated", status).apply()
        }
    //endregion

    var errorTraceId: String
        get() {
            // On a missing or blank value, assigning to errorTraceId runs the setter, which stores
            // a generated "ERR-" id, and the re-read returns it; once stored, the same id is
            // returned until the setter runs again.
            var id = prefs.getString("errorTraceId", "")
            if (id.isNullOrBlank()) {
                errorTraceId = ""
                id = prefs.getString("errorTraceId", "")!!
            }
            return id
        }
        // The passed value is ignored; a new random id is always generated
        set(id) {
            prefs.edit().putString("errorTraceId", "ERR-" + StringUtils.random(5).uppercase()).apply()
        }

    /**
     * Returns Date(0), the 1970 epoch, when no check has been recorded yet.
     */
    val lastHolidayCheckDate: Date
        get() {
            return Date(prefs.getLong("lhd1", 0))
        }

    val lastHolidayCheckResult: Boolean
        get() {
            return prefs.getBoolean("lhr1", false)
        }

    /**
     * Stores the result and the current time in one editor and one apply(), so the two keys behind
     * lastHolidayCheckResult and lastHolidayCheckDate always change together.
     */
    fun setLastHolidayCheckResult(newVal: Boolean) {
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean("lhr1", newVal)

        //Add today
        editor.putLong("lhd1", System.currentTimeMillis())
        editor.apply()
    }

    var allowSharedElementAnimationToS43: Boolean
        get() = prefs.getBoolean("sea_to_s43", false)
        set(allow) {
            prefs.edit().putBoolean("sea_to_s43", allow).apply()
        }

    /**
     * Deserializes the JSON kept under its key with the app's object mapper. With nothing stored
     * it parses "{}", giving a store built from CPStorePickerStore's defaults rather than null,
     * and Jackson's readValue throws if the stored text does not parse into that type.
     */
    var defaultPrepickedStore: CPStorePickerStore
        get() = App.self.objectMapper.readValue(prefs.getString("default_pp_store", "{}"), CPStorePickerStore::class.java)
        set(store) {
            prefs.edit().putString("default_pp_store", App.self.objectMapper.writeValueAsString(store)).apply()
        }

    /**
     * Same JSON round trip as the store properties; the declared JsonProcessingException covers
     * stored text that cannot be parsed on read and a profile that cannot be serialized on write.
     */
    var userConsentProfileInfo: CPUserProfile
        @Throws(JsonProcessingException::class)
        get() = App.self.objectMapper.readValue(prefs.getString("userConsetProfileInfo", "{}"), CPUserProfile::class.java)
        @Throws(JsonProcessingException::class)
        set(profile) {
            prefs.edit().putString("userConsetProfileInfo", App.self.objectMapper.writeValueAsString(profile)).apply()
        }

    var defaultPrepickedStoreLPR: CPStorePickerStore
        get() = App.self.objectMapper.readValue(prefs.getString("default_pp_store_lpr", "{}"), CPStorePickerStore::class.java)
        set(store) {
            prefs.edit().putString("default_pp_store_lpr", App.self.objectMapper.writeValueAsString(store)).apply()
        }

    /**
     * Unlike the other store properties, a missing key yields DEFAULT_SHOPPING_LIST_STORE rather
     * than a parse of "{}"; that default is returned without being written, so the key stays
     * absent until a store is assigned.
     */
    var defaultShoppingListStore: CPStorePickerStore
        get() {
            val string = prefs.getString("default_sh_list_store", null) ?: return DEFAULT_SHOPPING_LIST_STORE
            return App.self.objectMapper.readValue(string, CPStorePickerStore::class.java)
        }
        set(store) {
            prefs.edit().putString("default_sh_list_store", App.self.objectMapper.writeValueAsString(store)).apply()
        }

    var defaultNewsFeedStore: CPStorePickerStore
        get() {
            val string = prefs.getString("default_news_feed_store", "{}")
            return App.self.objectMapper.readValue(string, CPStorePickerStore::class.java)
        }
        set(store) {
            prefs.edit().putString("default_news_feed_store", App.self.objectMapper.writeValueAsString(store)).apply()
        }

    /**
     * For these nullable date strings the getter reads an empty string while the key is unwritten,
     * and assigning null through putString removes the key, so the next read is the empty string
     * again.
     */
    var localNewsFeedUpdateDate: String?
        get() = prefs.getString("newsfeed_latest_update", "")
        set(date) {
            prefs.edit().putString("newsfeed_latest_update", date).apply()
        }

    var backEndNewsFeedUpdateDate: String?
        get() = prefs.getString("newsfeed_back_end_update", "")
        set(date) {
            prefs.edit().putString("newsfeed_back_end_update", date).apply()
        }

    var localTranslationUpdateDate: String?
        get() = prefs.getString("translation_latest_update", "")
        set(date) {
            prefs.edit().putString("translation_latest_update", date).apply()
        }

    var backEndTranslationUpdateDate: String?
        get() = prefs.getString("translation_back_end_update", "")
        set(date) {
            prefs.edit().putString("translation_back_end_update", date).apply()
        }

    var localMBOUpdateDate: String?
        get() = prefs.getString("mbo_latest_update", "")
        set(date) {
            prefs.edit().putString("mbo_latest_update", date).apply()
        }

    var backEndMBOUpdateDate: String?
        get() = prefs.getString("mbo_back_end_update", "")
        set(date) {
            prefs.edit().putString("mbo_back_end_update", date).apply()
        }

    var localSearchFiltersUpdateDate: String?
        get() = prefs.getString("local_search_filters_update_date", "")
        set(date) {
            prefs.edit().putString("local_search_filters_update_date", date).apply()
        }

    var backendSearchFiltersUpdateDate: String?
        get() = prefs.getString("backend_search_filters_update_date", "")
        set(date) {
            prefs.edit().putString("backend_search_filters_update_date", date).apply()
        }

    /**
     * These getters add ?: "" only so the property type can be non-null; the stored default is
     * already an empty string.
     */
    var localLeafletsOrderLatestUpdate: String
        get() {
            return prefs.getString("local_leaflets_order_latest_update", "") ?: ""
        }
        set(dateStr) {
            prefs.edit().putString("local_leaflets_order_latest_update", dateStr).apply()
        }

    var backendLeafletsOrderLatestUpdate: String
        get() = prefs.getString("backend_leaflets_order_latest_update", "") ?: ""
        set(dateStr) {
            prefs.edit().putString("backend_leaflets_order_latest_update", dateStr).apply()
        }

    var localRefundsLatestUpdate: String
        get() = prefs.getString("local_refunds_latest_update", "") ?: ""
        set(dateStr) {
            prefs.edit().putString("local_refunds_latest_update", dateStr).apply()
        }

    var backendRefundsLatestUpdate: String
        get() = prefs.getString("backend_refunds_latest_update", "") ?: ""
        set(dateStr) {
            prefs.edit().putString("backend_refunds_latest_update", dateStr).apply()
        }

    var mboSendEventDate: String
        get() = prefs.getString("mbo_send_event_date", "") ?: ""
        set(dateStr) {
            prefs.edit().putString("mbo_send_event_date", dateStr).apply()
        }

    var itemsAddedCount: Int
        get() = prefs.getInt("items_added_count", 0)
        set(c) {
            prefs.edit().putInt("items_added_count", c).apply()
        }

    var shoppingListItemCount: Int
        get() = prefs.getInt("shopping_list_item_count", 0)
        set(c) {
            prefs.edit().putInt("shopping_list_item_count", c).apply()
        }

    /**
     * Defaults to true and is switched off by incItemsCount once the added-items count reaches
     * two.
     */
    var showHelpInCatalog: Boolean
        get() = prefs.getBoolean("show_help_in_catalog", true)
        set(show) {
            prefs.edit().putBoolean("show_help_in_catalog", show).apply()
        }

    var lastOffersMatchCompletedTs: Long
        get() = prefs.getLong("lastOffersMatchCompletedTs", 0L)
        set(c) {
            prefs.edit().putLong("lastOffersMatchCompletedTs", c).apply()
        }

    /**
     * Persisted counter that incLaunchTime advances by one per call.
     */
    var launchTimes: Long
        get() = prefs.getLong("launchTimes", 0L)
        set(c) {
            prefs.edit().putLong("launchTimes", c).apply()
        }

    var lastFragment: String?
        get() = prefs.getString("lastFragment", null)
        set(c) {
            prefs.edit().putString("lastFragment", c).apply()
        }

    /**
     * Stored as JSON through App.self.jsonToString and read back with App.self.fromJsonString,
     * parsing "{}" when the key is absent, for example after removeCpSettings.
     */
    var cpSettings: CPMemberSettings
        get() = App.self.fromJsonString(prefs.getString("memberSettings", "{}"), CPMemberSettings::class.java)
        set(settings) {
            prefs.edit().putString("memberSettings", App.self.jsonToString(settings)).apply()
        }
    /**
     * Each of these flags reads and parses memberSettings again on every access, so a newly
     * assigned cpSettings is reflected on the very next read.
     */
    val isScanAndGoFeatureAvailable: Boolean
        get() = cpSettings.featureToggles.scanAndGo
    val isSetDefaultToSAG: Boolean
        get() = cpSettings.featureToggles.scanAndGo_DefaultScannerToSag
    val isShowScannerScreenCTA: Boolean
        get() = cpSettings.featureToggles.scanAndGo_ShowScannerScreenCtaS60
    val isShowHomeScreenSAGSlideIn: Boolean
        get() = cpSettings.featureToggles.scanAndGo_ShowHomeScreenslideInS263_6
    val isShowMostBoughtOffers: Boolean
        get() = cpSettings.featureToggles.mostBoughtOffers

    var cpSearchFiltersResponse: CPSearchFiltersResponse
        get() = App.self.fromJsonString(prefs.getString("cp_search_filters_response", "{}"), CPSearchFiltersResponse::class.java)
        set(response) {
            prefs.edit().putString("cp_search_filters_response", App.self.jsonToString(response)).apply()
        }

    var shoppingListOnboardingShown: Boolean
        get() = prefs.getBoolean("shop_list_onb_shown", false)
        set(shown) {
            prefs.edit().putBoolean("shop_list_onb_shown", shown).apply()
        }

    var shoppingListPriceDisclaimerAccepted: Boolean
        get() = prefs.getBoolean("shop_list_disclaimer_shown", false)
        set(shown) {
            prefs.edit().putBoolean("shop_list_disclaimer_shown", shown).apply()
        }

    var homePriceDisclaimerAccepted: Boolean
        get() = prefs.getBoolean("home_price_disclaimer_accepted", false)
        set(shown) {
            prefs.edit().putBoolean("home_price_disclaimer_accepted", shown).apply()
        }

    /**
     * Persisted by enum name and restored with valueOf, which throws IllegalArgumentException for
     * a name that is no longer a constant, so renaming or removing a constant breaks reads of
     * earlier stored values; an unset key reads as BY_CATEGORY.
     */
    var shoppingListSortingMode: ShoppingListSortingMode
        get() {
            val value = prefs.getString("shop_list_sort_mode", "BY_CATEGORY")
            return ShoppingListSortingMode.valueOf(value ?: "BY_CATEGORY")
        }
        set(mode) {
            prefs.edit().putString("shop_list_sort_mode", mode.name).apply()
        }

    /**
     * Same name-based storage as the sorting mode, defaulting to FULL when nothing is stored.
     */
    var shoppingListDisplayMode: ShoppingListDisplayMode
        get() {
            val value = prefs.getString("shop_list_display_mode", "FULL")
            return ShoppingListDisplayMode.valueOf(value ?: "FULL")
        }
        set(mode) {
            prefs.edit().putString("shop_list_display_mode", mode.name).apply()
        }

    var shoppingListIncludeTotals: Boolean
        get() = prefs.getBoolean("shop_list_display_total", true)
        set(include) {
            prefs.edit().putBoolean("shop_list_display_total", include).apply()
        }

    var storeFinderURL: String
        get() = prefs.getString("store_finder_url", "") ?: ""
        set(storeFinderUrl) {
            prefs.edit().putString("store_finder_url", storeFinderUrl).apply()
        }

    var storeFinderBannersURL: String
        get() = prefs.getString("store_finder_banners_url", "") ?: ""
        set(storeFinderUrl) {
            prefs.edit().putString("store_finder_banners_url", storeFinderUrl).apply()
        }

    var isCanaryUser: Boolean
        get() = prefs.getBoolean("isCanaryUser", false)
        set(isCanary) {
            prefs.edit().putBoolean("isCanaryUser", isCanary).apply()
        }

    var sagOnBoardingDialogShown: Boolean
        get() = prefs.getBoolean("sag_onboarding_dialog_shown", true)
        set(show) {
            prefs.edit().putBoolean("sag_onboarding_dialog_shown", show).apply()
        }

    /**
     * Stored as one string joined by "###"; reading splits on that separator, drops blank pieces
     * and trims the rest, so ["Fruit", " Dairy "] is stored as "Fruit### Dairy " and read back as
     * ["Fruit", "Dairy"]. An empty list stores "" and reads back empty, and an entry containing
     * "###" comes back as separate entries.
     */
    var categoriesOrder: List<String>
        get() {
            return prefs.getString("categories_order", "")!!.split("###").filter { it.isNotBlank() }.map { it.trim() }
        }
        set(order) {
            prefs.edit().putString("categories_order", order.joinToString("###")).apply()
        }

    var newNettoGermanApp: Boolean
        get() {
            return prefs.getBoolean("newNettoGermanApp", true)
        }
        set(status) {
            prefs.edit().putBoolean("newNettoGermanApp", status).apply()
        }

    var allowCPflowInPolish: Boolean
        get() {
            return prefs.getBoolean("allowCPflowInPolish", false)
        }
        set(status) {
            prefs.edit().putBoolean("allowCPflowInPolish", status).apply()
        }

    var shouldCheckForCookieConsent: Boolean
        get() = prefs.getBoolean("should_check_for_cookie_consent", true)
        set(check) {
            prefs.edit().putBoolean("should_check_for_cookie_consent", check).apply()
        }

    /**
     * Removing the key makes cpSettings parse "{}" on its next read, so every feature flag derived
     * from it falls back to whatever that empty object yields.
     */
    private fun removeCpSettings() {
        prefs.edit().remove("memberSettings").apply()
    }

    /**
     * Absence is reported as null here: the getter returns null for a missing key, and assigning
     * null removes the key instead of storing a serialized null.
     */
    var membershipInfo: CPMembershipInfo?
        get() {
            val membershipInfo = prefs.getString("membershipInfo", null) ?: return null
            return App.self.objectMapper.readValue(membershipInfo, CPMembershipInfo::class.java)
        }
        set(db) {
            if (db == null)
                prefs.edit().remove("membershipInfo").apply()
            else
                prefs.edit().putString("membershipInfo", App.self.objectMapper.writeValueAsString(db)).apply()
        }

    /**
     * Counts added items up to a cap and turns off the catalog help at two. Traced from the stored
     * count: 0 becomes 1 with help left on, 1 becomes 2 and help is switched off, 2 becomes 3 and
     * help is set off again, and 3 or more returns early, so the count stops at 3.
     */
    fun incItemsCount() {
        var c = itemsAddedCount
        if (c > 2)
            return
        c++
        itemsAddedCount++
        if (c >= 2)
            showHelpInCatalog = false
    }

    var lastReceiptsSyncDate: Long
        get() = prefs.getLong("receiptsSync", 0L)
        set(date) {
            prefs.edit().putLong("receiptsSync", date).apply()
        }

    var receiptsSyncInterval: Long
        get() = prefs.getLong("receiptsSyncDays", 0L)
        set(interval) {
            prefs.edit().putLong("receiptsSyncDays", interval).apply()
        }

    var isCouponClickable: Boolean
        get() = prefs.getBoolean("clickable", true)
        set(bool) {
            prefs.edit().putBoolean("clickable", bool).apply()
        }

    var isPunchCardsClickable: Boolean
        get() = prefs.getBoolean("clickablePunchCards", true)
        set(bool) {
            prefs.edit().putBoolean("clickablePunchCards", bool).apply()
        }

    var isGoldStampClickable: Boolean
        get() {
            return prefs.getBoolean("clickableGoldStamps", true)
        }
        set(bool) {
            prefs.edit().putBoolean("clickableGoldStamps", bool).apply()
        }

    /**
     * Returns a fixed default version string until one is stored; writing null through the setter
     * removes the key and brings that default back.
     */
    val softUpdateLatestResponseVersion: String?
        get() = prefs.getString("softUpdateLatestResponseVersion", "5.10.2.873")

    fun setSoftUpdateLatestResponseVersion(version: String?) {
        prefs.edit().putString("softUpdateLatestResponseVersion", version).apply()
    }

    var pushEnabledStatus: Int
        get() = prefs.getInt("pushEnabled", 0)
        set(i) {
            prefs.edit().putInt("pushEnabled", i).apply()
        }

    var cpCardsCount: Int
        get() = prefs.getInt("cp_cards_count", 0)
        set(count) {
            prefs.edit().putInt("cp_cards_count", count).apply()
        }

    /**
     * Maps the in-memory hasCards flag to 1 or 0, so it reflects only what was set during the
     * current process.
     */
    fun hasCardsToInt(): Int {
        return if (hasCards) 1 else 0
    }

    var launchCounter: Int
        get() = prefs.getInt("launchCounter", 0)
        set(count) {
            prefs.edit().putInt("launchCounter", count).apply()
        }

    var appActivatedCounter: Int
        get() = prefs.getInt("appActivatedCounter", 0)
        set(count) {
            prefs.edit().putInt("appActivatedCounter", count).apply()
        }

    var lastAppActiveDate: String?
        get() = prefs.getString("lastAppActiveDate", null)
        set(date) {
            prefs.edit().putString("lastAppActiveDate", date).apply()
        }

    var lastViewOffersDate: String?
        get() = prefs.getString("lastViewOffersDate", null)
        set(date) {
            prefs.edit().putString("lastViewOffersDate", date).apply()
        }

    var userGigyaID: String?
        get() {
            return prefs.getString("userGigyaID", null)
        }
        set(gigyaID) {
            prefs.edit().putString("userGigyaID", gigyaID).apply()
        }

    var nettoAppLang: String?
        get() = prefs.getString("nettoAppLang", null)
        set(lang) {
            prefs.edit().putString("nettoAppLang", lang).apply()
        }

    var nettoLanguageChange: Boolean
        get() = prefs.getBoolean("nettoLanguageChange", false)
        set(flag) {
            prefs.edit().putBoolean("nettoLanguageChange", flag).apply()
        }

    var gpsToggleOn: Boolean
        get() = prefs.getBoolean("gpsPermissionNotAsked", true)
        set(request) {
            prefs.edit().putBoolean("gpsPermissionNotAsked", request).apply()
        }

    var gpsPermissionGetFirstTime: Boolean
        get() = prefs.getBoolean("gpsPermissionGetFirstTime", false)
        set(request) {
            prefs.edit().putBoolean("gpsPermissionGetFirstTime", request).apply()
        }

    var isLatestReceipt: Boolean
        get() = prefs.getBoolean("isLatestReceipt", false)
        set(request) {
            prefs.edit().putBoolean("isLatestReceipt", request).apply()
        }

    var gpsStart: Boolean
        get() = prefs.getBoolean("gpsStart", true)
        set(request) {
            prefs.edit().putBoolean("gpsStart", request).apply()
        }

    var zendeskWorkingHourDate: String?
        get() {
            return prefs.getString("zendeskWorkingHourDate", "")
        }
        set(date) {
            prefs.edit().putString("zendeskWorkingHourDate", date).apply()
        }

    var firstTimeSignup: Boolean
        get() {
            return prefs.getBoolean("first_time_signup", true)
        }
        set(date) {
            prefs.edit().putBoolean("first_time_signup", date).apply()
        }

    var scannerChoiceChecked: Boolean
        get() {
            return prefs.getBoolean("is_scanner_choice_checked", false)
        }
        set(checked) {
            prefs.edit().putBoolean("is_scanner_choice_checked", checked).apply()
        }

    /**
     * Stored by enum name; a missing key gives null, while a stored name that no longer matches a
     * MenuItem constant makes valueOf throw.
     */
    var selectedScannerPreference: MenuItem?
        get() = prefs.getString("selected_scanner_preference", null)?.let { MenuItem.valueOf(it) }
        set(item) {
            prefs.edit().putString("selected_scanner_preference", item?.name).apply()
        }

    var firstSignupSAGPopupShown: Boolean
        get() {
            return prefs.getBoolean("is_first_signup_sag_popup_shown", false)
        }
        set(shown) {
            prefs.edit().putBoolean("is_first_signup_sag_popup_shown", shown).apply()
        }

    /**
     * Uses the card number itself as the key in the same file as every other setting, storing one
     * boolean flag per card number that clearUserSettings never removes; getCardEnrollStatus reads
     * false for any number never saved.
     */
    fun saveCardEnrollStatus(cardNumber: String) {
        prefs.edit().putBoolean(cardNumber, true).apply()
    }

    fun getCardEnrollStatus(cardNumber: String): Boolean {
        return prefs.getBoolean(cardNumber, false)
    }

    /**
     * Kept as a JSON array and read back into a raw HashSet, so element types are whatever Jackson
     * chooses for plain JSON values, such as String for text; an unset key parses "[]" into an
     * empty set. The two sets below follow the same pattern under their own keys.
     */
    var viewedPunchCards: HashSet<*>
        get() {
            return App.self.objectMapper.readValue(prefs.getString("viewedPunchCards", "[]"), HashSet::class.java)
        }
        set(value) {
            prefs.edit().putString("viewedPunchCards", App.self.objectMapper.writeValueAsString(value)).apply()
        }

    var viewedGoldstamps: HashSet<*>
        get() {
            return App.self.objectMapper.readValue(prefs.getString("viewedGoldstamps", "[]"), HashSet::class.java)
        }
        set(value) {
            prefs.edit().putString("viewedGoldstamps", App.self.objectMapper.writeValueAsString(value)).apply()
        }

    var viewedComebackVouchers: HashSet<*>
        get() {
            return App.self.objectMapper.readValue(prefs.getString("viewedComebackVouchers", "[]"), HashSet::class.java)
        }
        set(value) {
            prefs.edit().putString("viewedComebackVouchers", App.self.objectMapper.writeValueAsString(value)).apply()
        }

    /**
     * Only removal and a presence check are offered for this key: hasNotificationsCount reports
     * whether any value is stored under it, not what that value is.
     */
    fun removeNotificationsCount() {
        prefs.edit().remove("notifications_count").apply()
    }

    fun hasNotificationsCount(): Boolean {
        return prefs.contains("notifications_count")
    }

    /**
     * The caller's key is used directly in the shared file, and isFirstTimeAskingPermission reads
     * true for any key never written, so the first query for a new key reports a first request
     * until this is called with false.
     */
    fun firstTimeAskingPermission(key: String, isFirstTime: Boolean) {
        prefs.edit().putBoolean(key, isFirstTime).apply()
    }

    fun isFirstTimeAskingPermission(key: String): Boolean {
        return prefs.getBoolean(key, true)
    }

    var localSAGDialogShownDate: String
        get() {
            return prefs.getString("localSAGDialogShownDate", "") ?: ""
        }
        set(dateStr) {
            prefs.edit().putString("localSAGDialogShownDate", dateStr).apply()
        }

    var marketingConsentVersion: String
        get() = prefs.getString("marketing_consent_version", "") ?: ""
        set(versionID) {
            prefs.edit().putString("marketing_consent_version", versionID).apply()
        }

    var marketingConsentSyncDate: String
        get() = prefs.getString("marketing_consent_sync_date", "") ?: ""
        set(date) {
            prefs.edit().putString("marketing_consent_sync_date", date).apply()
        }

    var marketingConsentError: Boolean
        get() = prefs.getBoolean("marketing_consent_error", false)
        set(value) {
            prefs.edit().putBoolean("marketing_consent_error", value).apply()
        }
    var sendMarketingConsentErrorLog: Boolean
        get() = prefs.getBoolean("send_marketing_consent_error_log", false)
        set(value) {
            prefs.edit().putBoolean("send_marketing_consent_error_log", value).apply()
        }

    var shouldShowCookieConsentPopup: Boolean
        get() = prefs.getBoolean("should_show_cookie_consent_popup", false)
        set(value) {
            prefs.edit().putBoolean("should_show_cookie_consent_popup", value).apply()
        }
    var shouldShowVerifyEmailDialog: Boolean
        get() = prefs.getBoolean("should_show_verify_email_dialog", false)
        set(value) {
            prefs.edit().putBoolean("should_show_verify_email_dialog", value).apply()
        }

    var shouldSendMarketingEvents: Boolean
        get() = prefs.getBoolean("should_send_marketing_events", true)
        set(value) {
            prefs.edit().putBoolean("should_send_marketing_events", value).apply()
        }

    var shouldSendStatisticalEvents: Boolean
        get() = prefs.getBoolean("should_send_statistical_events", true)
        set(value) {
            prefs.edit().putBoolean("should_send_statistical_events", value).apply()
        }

    var shouldShowAgeVerificationSuccessScreen: Boolean
        get() = prefs.getBoolean("should_show_age_verification_success_screen", false)
        set(value) {
            prefs.edit().putBoolean("should_show_age_verification_success_screen", value).apply()
        }

    var allowUseRefundMockData: Boolean
        get() = prefs.getBoolean("allow_use_refund_mock_data", false)
        set(value) {
            prefs.edit().putBoolean("allow_use_refund_mock_data", value).apply()
        }

    var resetRefundsNotifications: Boolean
        get() = prefs.getBoolean("reset_refunds_notifications", true)
        set(value) {
            prefs.edit().putBoolean("reset_refunds_notifications", value).apply()
        }

    var isFirstNavigationCompleted: Boolean
        get() = prefs.getBoolean("is_first_navigation_completed", false)
        set(value) {
            prefs.edit().putBoolean("is_first_navigation_completed", value).apply()
        }

    var isLocationPermissionDenied: Boolean
        get() = prefs.getBoolean("is_location_permission_denied", false)
        set(value) {
            prefs.edit().putBoolean("is_location_permission_denied", value).apply()
        }

    var shouldUpdateSapSatIdForNewsfeedStore: Boolean
        get() = prefs.getBoolean("should_update_sap_sat_id_for_newsfeed_store", true)
        set(value) {
            prefs.edit().putBoolean("should_update_sap_sat_id_for_newsfeed_store", value).apply()
        }

    var shouldOpenFeedbackUrl: Boolean
        get() = prefs.getBoolean("should_open_feedback_url", false)
        set(value) {
            prefs.edit().putBoolean("should_open_feedback_url", value).apply()
        }

    /**
     * Defaults to 0 when no time has been stored; the getter and setter use the identical key
     * string, so they stay paired.
     */
    var inStoreNavigationLastConfirmedInStore: Long
        get() = prefs.getLong("in_store_navigation_last_confirmed_in_store ", 0)
        set(value) {
            prefs.edit().putLong("in_store_navigation_last_confirmed_in_store ", value).apply()
        }

    var isNavigationStarted: Boolean
        get() = prefs.getBoolean("isNavigationStarted", false)
        set(value) {
            prefs.edit().putBoolean("isNavigationStarted", value).apply()
        }
}
