/*
 * Routes app analytics and error events to several sinks: the backend through CBPackendApi, the
 * Facebook app-events logger, Firebase Analytics and Emarsys. Each public log method first checks
 * the AppSettings consent flags (statistical or marketing) and returns early if sending is off. It
 * then does its work inside doAsync, so network calls run off the caller's thread and exceptions
 * there are only logged. The send*Event helpers turn a domain object into a map of item fields and
 * pass it to logFirebaseAnalyticsEventMap. That method adds identity fields, sets user properties
 * and converts the map, including nested item maps, into a Bundle. The only shared state is the
 * injected backend API and the two SDK loggers held by the singleton.
 */
package dk.sg.cp.helpers

import android.os.Bundle
import android.util.Log
import com.emarsys.Emarsys
import com.emarsys.di.isEmarsysComponentSetup
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.elrilix.sdk.api.models.PublicationHotspotV2
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.api.ApiException
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPLog
import dk.sg.cp.api.CPLogErrorData
import dk.sg.cp.api.CPLogEventData
import dk.sg.cp.api.CPProductInfo
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.api.CPStatusResult
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.localpricereduction.model.CPLPRClearanceItem
import dk.sg.cp.util.StringUtils
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.error
import org.jetbrains.anko.info
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Singleton, so all callers share the same loggers. AnkoLogger supplies the info and error calls
 * used for local logging, and KoinComponent enables the inject delegate below.
 */
object EventLogger : AnkoLogger, KoinComponent {

    /**
     * Resolved lazily through Koin on first access, so the Koin module that provides CBPackendApi
     * must be started before any method reaches the backend.
     */
    val backendApi: CBPackendApi by inject()

    /**
     * Created when the object is first touched, using App.self as context, so App.self must
     * already be set by then.
     */
    private val fbLogger = AppEventsLogger.newLogger(App.self)
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(App.self)

    /**
     * Sends a named user event to the backend. An event passes the first check when statistical
     * events are allowed, and CardCreated always passes it. It is then sent only when logged in or
     * when allowNotLoggedIn is true. Example: when not logged in and allowNotLoggedIn is false,
     * only the name and data are written to the local log.
     */
    fun logStellarEvent(eventName: String,
                        eventData: Map<String, String>? = null,
                        allowNotLoggedIn: Boolean = false) {

        if(!(AppSettings.shouldSendStatisticalEvents || eventName == "CardCreated")) {
            return
        }

        // statistical events are only sent when logged in, unless explicitly allowed
        if ( !AppSettings.isLoggedIn && !allowNotLoggedIn) {
            info { eventName }
            info { eventData }
            // just print but do not send statistics
            return
        }

        // The error handler only logs, so a failure while building or enqueueing the request is
        // not reported to the caller.
        doAsync({ err -> error { err.toString() } }) {

            // A null map and an empty map both take the sendUserEvent branch, so no form fields
            // are sent in either case.
            if (eventData?.isNotEmpty() ?: false) {
                // Each entry becomes a multipart form part keyed by its map key; for example
                // {"shop": "12"} gives one form field shop with body 12.
                val reqMap = HashMap<String, RequestBody>()
                eventData?.forEach { (k, v) ->
                    reqMap[k] = v.toRequestBody(MultipartBody.FORM)
                }
                // enqueue runs the call asynchronously. The callbacks only log the response body
                // or the failure, and a non-success HTTP response still arrives in onResponse.
                backendApi.service().sendUserEventData(eventName, reqMap).enqueue(object : Callback<CPStatusResult> {
                    override fun onResponse(call: Call<CPStatusResult>, response: Response<CPStatusResult>) {
                        info { response.body() }
                    }

                    override fun onFailure(call: Call<CPStatusResult>, t: Throwable) {
                        error(t.message, t)
                    }
                })
            } else {
                backendApi.service().sendUserEvent(eventName).enqueue(object : Callback<CPStatusResult> {
                    override fun onResponse(call: Call<CPStatusResult>, response: Response<CPStatusResult>) {
                        info { response.body() }
                    }

                    override fun onFailure(call: Call<CPStatusResult>, t: Throwable) {
                        error(t.message, t)
                    }
                })

            }
        }
    }

    /**
     * Logs an event to the Facebook app-events logger and mirrors it to the backend log; both are
     * skipped when marketing events are off. logData values are sent as strings, and a null
     * logData sends the event without parameters.
     */
    fun logFBEvent(eventName: String, logData: Map<String, String>? = null ) {

        if(!AppSettings.shouldSendMarketingEvents) {
            return
        }

        doAsync({ err -> error { err.toString() } }) {

            // The mirrored payload always carries a tenant entry. logData keys are added after it,
            // so a logData key named tenant replaces it.
            var fbEventDataMap = mutableMapOf<String, Any?>("tenant" to "2")
            val fbParams = if (logData != null) {
                Bundle().apply {
                    logData.forEach { (k, v) ->
                        this.putString(k, v)
                    }
                }.also { fbEventDataMap.putAll(logData) }
            } else null

            fbLogger.logEvent(eventName, fbParams)

            // execute blocks until the backend answers. It runs on doAsync's background thread,
            // and its response is not read.
            backendApi.service().log(
                CPLog(
                    "FB Event $eventName",
                    "Event",
                    event = CPLogEventData(
                        eventName,
                        "FB Events",
                        fbEventDataMap
                    )
                )
            )
                .execute()
        }

    }

    /**
     * Mirrors a named event and its data to the backend log under the Google Firebase Analytics
     * label, gated by the statistical-events setting.
     */
    fun logGoogleEvent(eventName: String, logData: Map<String, String>? = null) {

        if(!AppSettings.shouldSendStatisticalEvents) {
            return
        }

        doAsync({ err -> error { err.toString() } }) {
            // The tenant entry depends on BrandingUtil.isGermanTenant, and logData entries added
            // below can override it.
            var googleEventDataMap = mutableMapOf<String, Any?>("tenant" to (if (BrandingUtil.isGermanTenant) "" else "2") )
            val googleParams = if (logData != null) {
                Bundle().apply {
                    logData.forEach { (k, v) ->
                        this.putString(k, v)
                    }
                }.also { googleEventDataMap.putAll(logData) }
            } else null

            backendApi.service().log(
                CPLog(
                    "Google Event $eventName",
                    "Event",
                    event = CPLogEventData(
                        eventName,
                        "Google Firebase Analytics Events",
                        googleEventDataMap
                    )
                )
            )
                .execute()
        }
    }

    /**
     * Reports a throwable to the backend log on a background thread. An ApiException carries its
     * own name, trace id and body. Other throwables send the full stack trace, labelled with name,
     * or with a generic label when name is empty.
     */
    fun logError(err: Throwable, name: String = "") {

        doAsync({ err -> error { err.toString() } }) {
            if(err is ApiException) {
                // Errors with these three messages are not reported at all; any other ApiException
                // is.
                if(err.message != "ReLoginRequiredError" && err.message != "AuthTokenExpiredError" && err.message != "AuthAndIdpTokensMismatchError") {
                    // Missing fields fall back to defaults. For example, a null errorTraceId
                    // becomes API-ERR- followed by five characters from StringUtils.random.
                    backendApi.service()
                        .log(
                            CPLog(
                                err.message ?: "API Error",
                                "Error",
                                CPLogErrorData("${err.errorName ?: "API call Error"}", "${err.errorTraceId ?: "API-ERR-${StringUtils.random(5)}"}", "${err.errorBody ?: ""}")
                            )
                        )
                        .execute()
                }
            } else if(name.isEmpty()) {
                // When name is left at its empty default, the error is labelled Android
                // Application Error and gets a generated ERR- trace id.
                backendApi.service()
                    .log(
                        CPLog(
                            err.message ?: "",
                            "Error",
                            CPLogErrorData("Android Application Error", "ERR-${StringUtils.random(5)}", Log.getStackTraceString(err))
                        )
                    )
                    .execute()
            } else {
                // A caller-given name replaces the generic label; everything else matches the
                // branch above.
                backendApi.service()
                    .log(
                        CPLog(
                            err.message ?: "",
                            "Error",
                            CPLogErrorData(name, "ERR-${StringUtils.random(5)}", Log.getStackTraceString(err))
                        )
                    )
                    .execute()

            }
        }
    }

    /**
     * Tracks a custom Emarsys event when marketing events are on. If the Emarsys component is not
     * yet set up, the event is dropped, not queued.
     */
    fun logEmarsysEvent(eventName: String, eventData: Map<String, String>? = null) {

        if(!AppSettings.shouldSendMarketingEvents) {
            return
        }

        if (isEmarsysComponentSetup()) {
            doAsync({ err -> error { err.toString() } }) {
                val defaultEventData = mutableMapOf<String, String>()
                eventData?.let { eventDataMap ->
                    defaultEventData.putAll(eventDataMap)
                }
                // Default entries are added after the caller's entries, so on a key clash the
                // default value wins.
                defaultEventData.putAll(EmarsysUtils.getEmarsysDefaultEvents())
                Emarsys.trackCustomEvent(eventName, defaultEventData)
            }
        }
    }

    /**
     * Keeps only the part before the first hyphen; for example, 5701234-02 gives 5701234. A string
     * with no hyphen is returned unchanged.
     */
    fun stripSuffix(ean: String): String {
        return if (ean.contains("-")) {
            ean.split("-")[0]
        } else ean
    }

    /**
     * Maps the stored card state to the payment_card_status user property. Valid and expiring-soon
     * cards both count as active, expired cards as expired and noCards as none; any other value
     * gives an empty string.
     */
    private fun decidePaymentCardStatus(): String {
        return when (AppSettings.expiringCardStatus) {
            "cardsPresentAndValid" -> "active"
            "someCardsExpiring" -> "active"
            "someCardsExpired" -> "expired"
            "noCards" -> "none"
            else -> ""
        }
    }

    /**
     * Common sink for the send*Event helpers, and it needs both the cpSettings Firebase switch and
     * the statistical-events setting to be on. logData is modified in place, so a map passed by
     * the caller gains the identity entries added below.
     */
    fun logFirebaseAnalyticsEventMap(
        eventName: String,
        logData: MutableMap<String, Any?> = mutableMapOf(),
        userProperties: MutableMap<String, Any?> = mutableMapOf()
    ) {

        Log.d("REZ", "logFirebaseAnalyticsEventMap > $eventName")
        if(!AppSettings.cpSettings.isSendFirebaseEvents) {
            return
        }

        if (!AppSettings.shouldSendStatisticalEvents) {
            return
        }

        doAsync({ err -> error { err.toString() } }) {
            //a customer is identified by the membership id
            val trackingId: String = AppSettings.membershipInfo?.membershipId ?: ""
            // These entries are written last, so they replace any caller keys with the same names.
            // tracking_id and user_id both hold the membership id, or an empty string when there
            // is no membership.
            logData.putAll(
                mutableMapOf(
                    "format" to BrandingUtil.getEventAppFormat(),
                    "anonymous_id" to AppSettings.installId,
                    "tracking_id" to trackingId,
                    "user_id" to trackingId,
                    "customer_type" to BrandingUtil.getEventCustomerType()
                )
            )

            // Values are stored via toString, so a null value becomes the text null.
            userProperties.forEach { (k, v) ->
                firebaseAnalytics.setUserProperty(k, v.toString())
            }

            // The computed card status is used only when the caller did not supply one.
            if (!userProperties.containsKey("payment_card_status")) {
                firebaseAnalytics.setUserProperty("payment_card_status", decidePaymentCardStatus())
            }

            // Only String, Double, Float, Int, Long and Array values are copied. Nulls, Booleans
            // and any other types are left out of the event without error.
            val bundle = Bundle().apply {
                logData.forEach { (k, v) ->
                    when (v) {
                        is String -> {
                            this.putString(k, v)
                        }
                        is Double -> {
                            this.putDouble(k, v)
                        }
                        is Float -> {
                            this.putFloat(k, v)
                        }
                        is Int -> {
                            this.putInt(k, v)
                        }
                        is Long -> {
                            this.putLong(k, v)
                        }
                        is Array<*> -> {
                            // Each array element must be a Map with String keys. Anything else
                            // throws a ClassCastException, which doAsync's handler only logs, so
                            // the whole event is lost.
                            val itemsParcelableList = arrayListOf<Bundle>()
                            v.forEachIndexed { index, value ->
                                val map = value as Map<*, *>
                                val itemsBundle = Bundle().apply {
                                    // Null values are skipped, and unsupported value types are
                                    // dropped, as at the top level.
                                    map.forEach { (iK, iV) ->
                                        iV?.let {
                                            when (iV) {
                                                is String -> {
                                                    this.putString(iK as String, iV)
                                                }
                                                is Float -> {
                                                    this.putFloat(iK as String, iV)
                                                }
                                                is Double -> {
                                                    this.putDouble(iK as String, iV)
                                                }
                                                is Int -> {
                                                    this.putInt(iK as String, iV)
                                                }
                                                is Long -> {
                                                    this.putLong(iK as String, iV)
                                                }
                                            }
                                        }
                                    }
                                }

                                // A copy of each item bundle gets its 1-based position as index,
                                // replacing any index the item map held; for example, the first
                                // item gets index 1.
                                itemsParcelableList.add(Bundle(itemsBundle).apply { this.putLong("index", (index + 1).toLong()) })
                            }
                            // The item bundles are stored as a Parcelable array under the original
                            // key, such as items.
                            this.putParcelableArray(k, itemsParcelableList.toTypedArray())
                        }
                    }
                }
            }

            firebaseAnalytics.logEvent(eventName, bundle)
            Log.d("REZ", "logFirebaseAnalyticsEventMap.doAsync > $eventName")
        }
    }

    /**
     * Builds the coupon toggle event for punch cards, personalized coupons and comeback vouchers.
     * Any other item type sends only the currency, promotion name and list name.
     */
    fun sendActivationEvent(
        activated: Boolean,
        item: Any,
        itemListName: String,
        userProperties: MutableMap<String, Any?> = mutableMapOf()
    ) {
        Log.d("REZ", "sendActivationEvent")
        val logData = mutableMapOf<String, Any?>(
            "currency" to BrandingUtil.getCurrency(),
            "promotion_name" to "plus",
            "item_list_name" to itemListName
        ).apply {
            // The !! operators throw a NullPointerException on the caller's thread, before
            // anything is logged, when articleNumber, ranking or (for coupons) price is null.
            val cpInfo = if (item is CPPunchCard) {
                mutableMapOf<String, Any?>(
                    "item_id" to item.articleNumber!!,
                    "index" to item.ranking!!,
                    "offer_type" to "punch_card"
                )
            } else if (item is CPCoupon) {
                mutableMapOf<String, Any?>(
                    "item_id" to item.articleNumber!!,
                    "index" to item.ranking!!,
                    "price" to item.price!!,
                    "offer_type" to "personalized"
                )
            } else if (item is CPComebackVaucher) {
                mutableMapOf<String, Any?>(
                    "item_id" to item.articleNumber!!,
                    "index" to item.ranking!!,
                    "offer_type" to "comeback_voucher"
                )
            } else mutableMapOf()
            this.putAll(cpInfo)
        }
        // The event name follows the state passed in: activated true sends deactivate_coupon, and
        // false sends activate_coupon.
        logFirebaseAnalyticsEventMap(
            if (activated) "deactivate_coupon" else "activate_coupon",
            logData,
            userProperties
        )
    }

    /**
     * Wraps the item's fields as the single entry of an items array, so the item gets index 1 in
     * logFirebaseAnalyticsEventMap whatever its ranking. eventName defaults to select_item.
     */
    fun sendClickOrDetailEvent(
        item: Any,
        itemListName: String,
        userProperties: MutableMap<String, Any?> = mutableMapOf(),
        eventName: String = "select_item"
    ) {
        Log.d("REZ", "sendClickOrDetailEvent")
        val cpInfo = if (item is CPCoupon) {
            mutableMapOf<String, Any?>(
                "item_id" to item.articleNumber,
                "item_name" to item.title,
                "price" to item.price,
                "promotion_name" to "plus",
                "offer_type" to "personalized"
            )
        } else if (item is CPMembershipOffer) {
            mutableMapOf<String, Any?>(
                "item_id" to item.articleNumber,
                "item_name" to item.title,
                "price" to item.price,
                "index" to item.ranking,
                "promotion_name" to "plus",
                "offer_type" to "membership"
            )
        } else if (item is CPLPRClearanceItem) {
            // Clearance items are identified by EAN, so the id is built from it with an ean-
            // prefix.
            mutableMapOf<String, Any?>(
                "item_id" to "ean-${item.ean}",
                "item_name" to item.titleTxt,
                "price" to item.discountedPrice,
                "index" to item.ranking,
                "promotion_name" to "plus",
                "offer_type" to "clearance"
            )
        } else if (item is CPPunchCard) {
            mutableMapOf<String, Any?>(
                "item_id" to item.articleNumber,
                "item_name" to item.title,
                "promotion_name" to "plus",
                "offer_type" to "punch_card"
            )
        } else if (item is ProductInfo) {
            // Any hyphen suffix is removed from the product id before it is used as item_id.
            mutableMapOf<String, Any?>(
                "item_id" to stripSuffix(item.objectID),
                "item_name" to item.name,
                "price" to item.price,
                "index" to item.ranking,
                "promotion_name" to "plus",
                "offer_type" to ""
            )
        } else if (item is CPComebackVaucher) {
            mutableMapOf<String, Any?>(
                "item_id" to item.articleNumber,
                "item_name" to item.title,
                "index" to item.ranking,
                "promotion_name" to "plus",
                "offer_type" to "comeback_voucher"
            )
        } else arrayOf<MutableMap<String, Any?>>()

        logFirebaseAnalyticsEventMap(eventName,
            mutableMapOf(
                "item_list_name" to itemListName,
                "currency" to BrandingUtil.getCurrency(),
                "search_term" to "",
                "items" to arrayOf(cpInfo)
            ),
            userProperties
        )
    }

    /**
     * Sends add_to_wishlist for the item, mapped per type as in sendClickOrDetailEvent but with
     * quantity fields.
     */
    fun sendAddEvent(
        item: Any,
        itemListName: String,
        userProperties: MutableMap<String, Any?> = mutableMapOf()
    ) {
        Log.d("REZ", "sendAddEvent")
        val cpInfo = if (item is CPCoupon) {
            mutableMapOf<String, Any?>(
                "item_id" to item.articleNumber,
                "quantity" to 1,
                "price" to item.price,
                "promotion_name" to "plus"
            )
        } else if (item is CPMembershipOffer) {
            mutableMapOf<String, Any?>(
                "item_id" to item.articleNumber,
                "quantity" to 1,
                "price" to item.price,
                "index" to item.ranking,
                "promotion_name" to "plus"
            )
        } else if (item is CPPunchCard) {
            mutableMapOf<String, Any?>(
                "item_id" to item.articleNumber,
                "quantity" to 1,
                "index" to item.ranking,
                "promotion_name" to "plus"
            )
        } else if (item is ProductInfo) {
            // Search results in the shopping list use the item's own quantity. An entry with a
            // blank objectID is sent by name only.
            if (itemListName == "shopping_list > shopping_list > search_result") {
                if (item.objectID.isNullOrBlank()) {
                    mutableMapOf<String, Any?>(
                        "item_id" to item.name,
                        "item_name" to item.name
                    )
                } else {
                    mutableMapOf<String, Any?>(
                        "item_id" to stripSuffix(item.objectID),
                        "price" to item.price,
                        "quantity" to item.quantity,
                        "index" to "",
                        "promotion_name" to "plus"
                    )
                }
            } else {
                mutableMapOf<String, Any?>(
                    "item_id" to stripSuffix(item.objectID),
                    "quantity" to 1,
                    "price" to item.price,
                    "index" to item.ranking,
                    "promotion_name" to "plus"
                )
            }

        } else if (item is CPProductInfo) {
            // Uses a fixed quantity of 1 and index of 1; the id uses the ean- prefix, as clearance
            // items do.
            mutableMapOf<String, Any?>(
                "item_id" to "ean-${item.ean}",
                "quantity" to 1,
                "price" to item.price,
                "index" to 1,
                "promotion_name" to "plus"
            )
        } else if (item is PublicationHotspotV2) {
            // offer!! throws a NullPointerException on the caller's thread when the hotspot has no
            // offer.
            mutableMapOf<String, Any?>(
                "item_id" to item.offer!!.id,
                "quantity" to 1,
                "price" to item.offer!!.price,
                "index" to "",
                "promotion_name" to "plus"
            )
        } else arrayOf<MutableMap<String, Any?>>()
        logFirebaseAnalyticsEventMap(
            "add_to_wishlist",
            mutableMapOf(
                "item_list_name" to itemListName,
                "currency" to BrandingUtil.getCurrency(),
                "search_term" to "",
                "items" to arrayOf(cpInfo)
            ),
            userProperties
        )
    }
}
