/*
 * Fetches publications, pages, hotspots and offers from the leaflet server and turns the JSON into
 * the SDK's models by hand with org.json. Each public call hands get a path, optional query pairs
 * and a parser. get builds the URL from the configured endpoint and runs the request on the IO
 * dispatcher through the configured client. It wraps the parsed value in Success, or any exception
 * in Error. The private extension functions each convert one JSON object and are composed by the
 * parsers.
 */
package com.elrilix.sdk.api

import android.graphics.RectF
import com.elrilix.sdk.TjekSDK
import com.elrilix.sdk.api.models.HotspotOfferV2
import com.elrilix.sdk.api.models.ImageUrlsV2
import com.elrilix.sdk.api.models.OfferV2
import com.elrilix.sdk.api.models.PriceV2
import com.elrilix.sdk.api.models.PublicationHotspotV2
import com.elrilix.sdk.api.models.PublicationPageV2
import com.elrilix.sdk.api.models.PublicationV2
import com.elrilix.sdk.api.remote.ResponseType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.time.OffsetDateTime

/**
 * Calls of the leaflet server at the configured endpoint; every call answers a [ResponseType].
 */
object TjekAPI {
    /** The publications of the given businesses that run now or later. */
    suspend fun getPublications(businessIds: Array<String>): ResponseType<PaginatedResponse<PublicationV2>> =
        get("v2/catalogs", "dealer_ids" to businessIds.joinToString(",")) { body ->
            val json = JSONObject(body)
            // has_more reads as false when it is absent.
            PaginatedResponse(json.getJSONArray("results").map { it.toPublication() }, json.optBoolean("has_more"))
        }

    /** The pages of a publication in page order. */
    suspend fun getPublicationPages(publicationId: String): ResponseType<List<PublicationPageV2>> =
        get("v2/catalogs/$publicationId/pages") { body ->
            JSONArray(body).map { it.toImages() }.mapIndexed { i, images -> PublicationPageV2(i + 1, images) }
        }

    /** The hotspots of a publication with the offers they show. */
    suspend fun getPublicationHotspots(publicationId: String): ResponseType<List<PublicationHotspotV2>> =
        get("v2/catalogs/$publicationId/hotspots") { body -> JSONArray(body).map { it.toHotspot() } }

    /** One offer with all its details. */
    suspend fun getOffer(offerId: String): ResponseType<OfferV2> =
        get("v2/offers/$offerId") { body -> JSONObject(body).toOffer() }

    private suspend fun <T> get(
        path: String,
        vararg query: Pair<String, String>,
        parse: (String) -> T
    ): ResponseType<T> = withContext(Dispatchers.IO) {
        try {
            // The path is joined to the endpoint URL as plain text, so the endpoint must end with
            // a slash; addQueryParameter encodes each query value.
            val url = (TjekSDK.endpointEnvironment.url + path).toHttpUrl().newBuilder()
                .apply { query.forEach { (name, value) -> addQueryParameter(name, value) } }.build()
            TjekSDK.httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Leaflet server answered ${response.code}")
                ResponseType.Success(parse(response.body!!.string()))
            }
        } catch (e: Exception) {
            // Any exception ends up here: a bad URL, a network error, an unsuccessful status or a
            // missing JSON field.
            ResponseType.Error(e)
        }
    }

    /**
     * org.json arrays are not iterable, so this walks indices from 0 to length and requires each
     * element to be an object.
     */
    private fun <T> JSONArray.map(transform: (JSONObject) -> T): List<T> =
        (0 until length()).map { transform(getJSONObject(it)) }

    /**
     * optString gives an empty string for a missing thumb, which ifEmpty turns into null.
     */
    private fun JSONObject.toImages() =
        ImageUrlsV2(getString("view"), getString("zoom"), optString("thumb").ifEmpty { null })

    /**
     * A missing pricing object gives a null price; a present one must hold both price and
     * currency.
     */
    private fun JSONObject.toPrice() = optJSONObject("pricing")?.let { PriceV2(it.getDouble("price"), it.getString("currency")) }

    private fun JSONObject.toPublication() = PublicationV2(
        id = getString("id"),
        label = optString("label").ifEmpty { null },
        pageCount = getInt("page_count"),
        runDateRange = OffsetDateTime.parse(getString("run_from"))..OffsetDateTime.parse(getString("run_till")),
        frontPageImages = getJSONObject("images").toImages(),
        tags = optJSONArray("tags")?.let { tagArray -> (0 until tagArray.length()).map { tagArray.getString(it) }.toSet() } ?: emptySet(),
    )

    /** Locations are polygons of [x, y] points per page; the hotspot keeps their bounds. */
    private fun JSONObject.toHotspot(): PublicationHotspotV2 {
        val locations = getJSONObject("locations")
        // Each key is a page number as text, turned into an Int map key.
        val bounds = locations.keys().asSequence().associate { page ->
            val points = locations.getJSONArray(page).let { p -> (0 until p.length()).map { p.getJSONArray(it) } }
            val xs = points.map { it.getDouble(0).toFloat() }
            val ys = points.map { it.getDouble(1).toFloat() }
            // The bounds are the min and max of the polygon's points. For example, points
            // [0.1,0.2], [0.4,0.2] and [0.4,0.5] give RectF(0.1, 0.2, 0.4, 0.5). An empty point
            // list makes min throw, which get reports as Error.
            page.toInt() to RectF(xs.min(), ys.min(), xs.max(), ys.max())
        }
        val offer = optJSONObject("offer")?.let { HotspotOfferV2(it.getString("id"), it.getString("heading"), it.toPrice()) }
        return PublicationHotspotV2(bounds, offer)
    }

    /**
     * The publication id comes from the catalog_id field.
     */
    private fun JSONObject.toOffer() = OfferV2(
        id = getString("id"),
        heading = getString("heading"),
        description = optString("description").ifEmpty { null },
        price = toPrice(),
        publicationId = getString("catalog_id"),
    )
}
