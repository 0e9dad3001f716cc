// Stand-in for the product search service the app's search client queries (which can't be had):
// a small working server on localhost answering the client's index queries over https (the
// client speaks nothing else; localhost.p12 holds this machine's self-signed certificate) from
// the products in the data file: the query text matches product names, "objectID:x OR ..."
// filters pick products by id, "properties:'x' AND isInOffer:site AND isInCurrentLeaflet:true"
// filters pick products having each value, and asked-for facets are counted over the hits.
package localserver.algolia

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import localserver.http.JsonServer
import localserver.http.parseQuery

class AlgoliaServer(port: Int = 18084) : JsonServer(port, sslContext) {
    /** Products by index name. */
    private val indexes = JsonObject()

    /** Loads the data file's "algolia" section: {index name: [product, ...]}. */
    fun load(section: JsonObject?): AlgoliaServer {
        indexes.entrySet().toList().forEach { indexes.remove(it.key) }
        section?.entrySet()?.forEach { (k, v) -> indexes.add(k, v.deepCopy()) }
        return this
    }

    init {
        route("POST", "1/indexes/{index}/query") { req ->
            val params = parseQuery(req.json().asJsonObject["params"]?.asString)
            val text = params["query"].orEmpty().trim()
            val filters = params["filters"].orEmpty()
            val hits = (indexes.getAsJsonArray(req.params[0]) ?: JsonArray()).map { it.asJsonObject }.filter {
                matches(it, filters) && it["name"]?.asString.orEmpty().contains(text, ignoreCase = true)
            }
            val facets = params["facets"]?.let { JsonParser.parseString(it).asJsonArray.map { f -> f.asString } }.orEmpty()
            ok(JsonObject().apply {
                add("hits", JsonArray().apply { hits.forEach { add(it) } })
                add("facets", JsonObject().apply { facets.forEach { f -> add(f, JsonObject().apply {
                    hits.flatMap { values(it, f) }.groupingBy { it }.eachCount().forEach { (v, n) -> addProperty(v, n) } }) } })
                addProperty("nbHits", hits.size)
                addProperty("page", 0)
                addProperty("nbPages", 1)
                addProperty("hitsPerPage", params["hitsPerPage"]?.toIntOrNull() ?: 20)
                addProperty("query", text)
                addProperty("params", req.json().asJsonObject["params"]?.asString.orEmpty())
            })
        }
    }

    /** A product's value or values of an attribute, as strings. */
    private fun values(product: JsonObject, attribute: String): List<String> =
        product[attribute]?.let { v -> if (v.isJsonArray) v.asJsonArray.map { it.asString } else listOf(v.asString) }.orEmpty()

    /** Terms "attribute:value" (value maybe in quotes) joined with OR match any, joined with AND every one. */
    private fun matches(product: JsonObject, filters: String): Boolean {
        if (filters.isBlank()) return true
        val term = { t: String -> t.substringAfter(':').trim('\'') in values(product, t.substringBefore(':')) }
        return if (" OR " in filters) filters.split(" OR ").any(term) else filters.split(" AND ").all(term)
    }

    companion object {
        const val KEY_STORE = "stubs/localserver/algolia/localhost.p12"

        private val keyStore: KeyStore by lazy {
            KeyStore.getInstance("PKCS12").apply { File(KEY_STORE).inputStream().use { load(it, "localhost".toCharArray()) } }
        }

        /** Serves with this machine's certificate and trusts only it (set as the https default for the app's clients). */
        val sslContext: SSLContext by lazy {
            SSLContext.getInstance("TLS").apply {
                init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, "localhost".toCharArray()) }.keyManagers,
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }.trustManagers, null)
            }
        }
    }
}
