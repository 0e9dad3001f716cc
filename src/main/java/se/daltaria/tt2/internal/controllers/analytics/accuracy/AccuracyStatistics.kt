package se.daltaria.tt2.internal.controllers.analytics.accuracy

import android.graphics.PointF
import java.net.HttpURLConnection
import java.net.URL
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2_domain.AppExecutors

@Deprecated("")
internal class AccuracyStatistics(
    /** The id of the google form */
    val formId: String,
    /** The id of the accuracy test point */
    id: String,
    /** The id of the article used */
    articleId: String,
    /** The Vps position before syncing (if shown on map) */
    preScanLocation: PointF,
    /** The position synced by barcode */
    syncScanLocation: PointF,
    /** The x and y difference between the [preScanLocation] - [syncScanLocation] */
    syncScanOffset: PointF,
    /** App version used */
    appVersion: String,
    /**
     * Version of vps used.
     * Defaults to "Undefined"
     */
    vpsVersion: String = "Undefined",
    centralServerUrl: String,
    clientId: String,
    storeId: String
) {

    /**
     * Values go into the URL as given, and PointF floats use Float.toString, so 1.5f becomes
     * "1.5". The listed order is the order of the query parameters.
     */
    private val entries = listOf(
        FormEntry(ID_ENTRY, id),
        FormEntry(ARTICLE_ID_ENTRY, articleId),
        FormEntry(PRE_SCAN_LOCATION_X_ENTRY, preScanLocation.x.toString()),
        FormEntry(PRE_SCAN_LOCATION_Y_ENTRY, preScanLocation.y.toString()),
        FormEntry(SYNC_SCAN_LOCATION_X_ENTRY, syncScanLocation.x.toString()),
        FormEntry(SYNC_SCAN_LOCATION_Y_ENTRY, syncScanLocation.y.toString()),
        FormEntry(SYNC_SCAN_LOCATION_X_OFFSET_ENTRY, syncScanOffset.x.toString()),
        FormEntry(SYNC_SCAN_LOCATION_Y_OFFSET_ENTRY, syncScanOffset.y.toString()),
        FormEntry(APP_VERSION_ENTRY, appVersion),
        FormEntry(VPS_VERSION_ENTRY, vpsVersion),
        FormEntry(CENTRAL_SERVER_ENTRY, centralServerUrl),
        FormEntry(CLIENT_ID_ENTRY, clientId),
        FormEntry(STORE_ID_ENTRY, storeId)
    )

    /**
     * This must stay below entries and the formId property. Property initialisers run top to
     * bottom, so composeUrl would otherwise read entries before it is assigned.
     */
    private val formURL = composeUrl()

    private data class FormEntry(
        val name: String,
        var value: String = ""
    ) {
        // The response text is fixed when the entry is built, so assigning value afterwards does
        // not change what goes into the URL.
        val response = "${name}=${value}"
    }

    private fun composeUrl(): String {
        // Each pair is followed by "&", so the last pair is already separated from BASE_END.
        // Example with formId "F" and one entry: ".../e/F/formResponse?entry.1=a&submit=Submit".
        var url = BASE_URL + formId + FORM_RESPONSE
        for (entry in entries) {
            url += entry.response
            url += AND
        }
        return url + BASE_END
    }

    /** Post this object to the form via the network executor of the [AppExecutors] */
    fun post(executors: AppExecutors) {
        TT2Log.d("Posting accuracy data")
        // The request runs on the network executor and is never awaited, so post returns before
        // anything is sent.
        executors.networkIO().execute {
            // Any failure, including a malformed URL or an I/O error, is only logged and never
            // reaches the caller.
            try {
                val url = URL(formURL)
                TT2Log.d("Position Sync url: $url")

                val connection = url.openConnection() as HttpURLConnection
                // Answers are submitted as query parameters of a GET to formResponse, not as a
                // form body.
                connection.requestMethod = "GET"

                // Reading responseCode is what actually sends the request. Its value is discarded,
                // so failed or rejected submissions go unnoticed here.
                connection.responseCode
            } catch (e: Exception) {
                TT2Log.e("post: Exception: ", e)
            }
        }
    }


    companion object {
        private const val TAG = "PositionStatistics"

        const val DEBUG_POS_STAT_FORM_ID = "DEBUG_FORM_ID_PLACEHOLDER"
        const val RELESE_POS_STAT_FORM_ID = "RELEASE_FORM_ID_PLACEHOLDER"


        /** Base URL for Google Forms, to be followed by form id */
        private const val BASE_URL = "https://docs.google.com/forms/d/e/"
        /** Google Forms URL post sequence */
        private const val FORM_RESPONSE = "/formResponse?"
        /** Appended to the end of a Google Forms post */
        private const val BASE_END = "submit=Submit"
        /** Generic &*/
        private const val AND = "&"

        // Posting entry ids
        /** Article id used */
        private const val ARTICLE_ID_ENTRY = "entry.234712389"
        /** Pre synchronized location x coordinate */
        private const val PRE_SCAN_LOCATION_X_ENTRY = "entry.421535035"
        /** Pre synchronized location y coordinate */
        private const val PRE_SCAN_LOCATION_Y_ENTRY = "entry.1326043207"
        /** Post synchronized location x coordinate */
        private const val SYNC_SCAN_LOCATION_X_ENTRY = "entry.832291956"
        /** Post synchronized location y coordinate */
        private const val SYNC_SCAN_LOCATION_Y_ENTRY = "entry.1411294416"
        /** Difference between Pre-Syncronized and synchronized location in x */
        private const val SYNC_SCAN_LOCATION_X_OFFSET_ENTRY = "entry.1258351828"
        /** Difference between Pre-Syncronized and synchronized location in y */
        private const val SYNC_SCAN_LOCATION_Y_OFFSET_ENTRY = "entry.708563230"
        /** Version of app */
        private const val APP_VERSION_ENTRY = "entry.1892335868"
        /** Version of vps used */
        private const val VPS_VERSION_ENTRY = "entry.827959482"
        /** Central server url */
        private const val CENTRAL_SERVER_ENTRY = "entry.548783748"
        /** Client id */
        private const val CLIENT_ID_ENTRY = "entry.1270289197"
        /** Store id */
        private const val STORE_ID_ENTRY = "entry.1258341166"
        /** Test point id */
        private const val ID_ENTRY = "entry.723772527"

    }



}
