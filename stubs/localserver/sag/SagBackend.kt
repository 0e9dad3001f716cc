// Stand-in for the scan-and-go backends, which can't be had: one small HTTP server on localhost
// serving the store/basket/receipt API (VIKING_API_URL, port 18081) and the payment API
// (SGP_API_URL, port 18082, under /api) from a small JSON data file of settings, stores, products,
// offers and members. Baskets are priced here (multibuy offers, weighted EANs); the card provider's
// hosted card form and the 3-D Secure page are plain pages here; payments stay pending until the
// caller marks them paid with markPaid(); a paid basket becomes a receipt. Tokens come from IdpServer
// (18083).
package localserver.sag

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import localserver.http.Reply
import localserver.idp.IdpServer
import localserver.idp.TokenStore
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToLong

class SagBackend(private val data: JsonNode, private val idp: IdpServer? = null) {

    private val json = ObjectMapper()
    private val baskets = ConcurrentHashMap<String, ObjectNode>()
    private val payments = ConcurrentHashMap<String, ObjectNode>()
    private val receipts = mutableListOf<ObjectNode>()
    private val cards = mutableListOf<ObjectNode>()
    /** The card number typed into each card session's form. */
    private val cardSessions = ConcurrentHashMap<String, String>()
    /** Each user's record by IDP subject: the data's "members" entry, then what they sent (employee card, e-mail). */
    private val users = ConcurrentHashMap<String, ObjectNode>()
    /** The users (by IDP subject) who registered a device with the payment service. */
    private val enrolled = ConcurrentHashMap.newKeySet<String>()
    private val servers = mutableListOf<HttpServer>()

    fun start(vikingPort: Int = 18081, sgpPort: Int = 18082): SagBackend {
        servers += serve(vikingPort, "/") { ex, path -> viking(ex, path) }
        servers += serve(sgpPort, "/api/") { ex, path -> sgp(ex, path) }
        // The payment service's front page answers, as the app's reachability check asks it.
        servers.last().createContext("/") { ex -> ex.sendResponseHeaders(if (ex.requestURI.path == "/") 200 else 404, -1); ex.close() }
        return this
    }

    fun stop() {
        servers.forEach { it.stop(0) }
        servers.clear()
    }

    /** The payment (named by its basket's paymentRefId) is settled: it reports paid and its basket becomes a receipt. */
    fun markPaid(paymentId: String) {
        val payment = payments[paymentId] ?: throw IllegalArgumentException("no payment $paymentId")
        payment.put("status", "paid")
        baskets[payment.path("basketId").asText()]?.let { basket ->
            basket.put("paidAt", timestamp(Date()))
            synchronized(receipts) { receipts.add(0, basket) }
        }
    }

    // --- store, basket and receipt API ---------------------------------------------------------

    private fun viking(ex: HttpExchange, path: String): Any? {
        val parts = path.split('/').filter { it.isNotEmpty() }
        // The user's calls need a live access token from the IDP (when one is attached); an expired one
        // is answered the way the SDK refreshes on.
        val authorization = ex.requestHeaders.getFirst("Authorization")
        if (idp != null && parts.firstOrNull() in USER_PATHS && !idp.isAuthorized(authorization)) {
            if (idp.isExpired(authorization)) throw HttpError(400, """{"errorName":"AuthTokenExpiredError"}""")
            throw HttpError(401, """{"errorName":"Unauthorized"}""")
        }
        return when {
            path == "settings/native" -> data.path("settings")
            path == "news" -> json.createArrayNode()
            path == "store/supportedStores" -> json.createArrayNode().addAll(stores().map { supportedStore(it) })
            path == "store/findByLocation" -> json.createArrayNode().addAll(stores())
            parts.size == 2 && parts[0] == "store" -> stores().firstOrNull { it.path("id").asText() == parts[1] }?.let { shopInfo(it) }
            path == "basket" && ex.requestMethod == "POST" -> calculate(json.readTree(ex.requestBody) as ObjectNode)
            parts.size == 2 && parts[0] == "basket" -> baskets[parts[1]]
            parts.size == 2 && parts[0] == "receipts" -> receiptsPage(query(ex))
            parts.size == 2 && parts[0] == "receipt" -> baskets[parts[1]]?.let { basket ->
                json.createObjectNode().put("receiptNumber", basket.path("paymentRefId").asText())
                    .put("receiptNumberBarCode", basket.path("tempReceiptBarCode").asText())
                    .set<ObjectNode>("storeInfo", basket.get("storeInfo"))
            }
            path == "common/log" -> json.createObjectNode().put("success", true)
            path == "user/memberId" -> json.createObjectNode().set<ObjectNode>("memberId", user(ex).get("memberId"))
            path == "user/me" -> user(ex).deepCopy().apply { remove("memberId") }
            path == "user" -> user(ex).setAll<ObjectNode>(json.readTree(ex.requestBody) as ObjectNode).let { json.createObjectNode().put("success", true) }
            else -> null
        }
    }

    private fun stores(): List<JsonNode> = data.path("stores").toList()

    private fun shopInfo(store: JsonNode): ObjectNode = json.createObjectNode()
        .put("storeName", store.path("storeName").asText())
        .put("vikingStoreId", store.path("vikingStoreNumber").asInt())
        .put("id", store.path("id").asText())
        .put("zip", store.path("storeInfo").path("zip").asText())
        .put("city", store.path("storeInfo").path("city").asText())

    private fun supportedStore(store: JsonNode): ObjectNode = json.createObjectNode()
        .put("id", store.path("id").asText())
        .put("name", store.path("storeName").asText())
        .put("brand", store.path("brand").asText())
        .put("vikingStoreId", store.path("vikingStoreNumber").asText())
        .set<ObjectNode>("address", json.createObjectNode()
            .put("street", store.path("storeInfo").path("address").asText())
            .put("zip", store.path("storeInfo").path("zip").asText())
            .put("city", store.path("storeInfo").path("city").asText()))

    /**
     * Prices the scanned items: unknown EANs go to errors; weighted EANs (prefix 2x, the weight
     * in grams in digits 8-12) are charged by weight; a multibuy offer sells each full group of
     * its quantity for its price.
     */
    private fun calculate(request: ObjectNode): ObjectNode {
        val id = request.path("id").asText().ifEmpty { UUID.randomUUID().toString() }
        if (baskets[id]?.has("paidAt") == true) throw HttpError(409, """{"errorName":"BasketUpdateAfterPaymentDenied"}""")
        val items = json.createArrayNode()
        val errors = json.createObjectNode()
        var total = 0L
        var totalWithoutDiscount = 0L
        for (item in request.path("items")) {
            val ean = item.path("ean").asText()
            val product = product(ean)
            if (product == null) {
                errors.putObject(ean).put("type", "Unknown product").put("typeCode", "UNKNOWN-PRODUCT")
                continue
            }
            val line = priceLine(ean, product, item.path("quantity").asDouble())
            total += line.path("totalPrice").asLong()
            totalWithoutDiscount += line.path("totalPriceWithoutDiscount").asLong()
            items.add(line.put("manuallyEntered", item.path("manuallyEntered").asBoolean()))
        }
        val basket = json.createObjectNode()
            .put("id", id)
            .put("storeId", request.path("storeId").asText())
            .put("paymentRefId", baskets[id]?.path("paymentRefId")?.asText() ?: ("PR-" + id.take(8)))
            .put("tempReceiptBarCode", "RCPT" + id.filter { it.isDigit() }.take(10))
            .put("totalPrice", total)
            .put("totalBasketPrice", total)
            .put("totalBasketPriceWithoutMembershipDiscount", totalWithoutDiscount)
            .put("subtotalBasketPrice", total)
            .put("tax", total / 5)
            .put("taxAfterDiscount", total / 5)
            .put("updatedAt", timestamp(Date()))
            .put("lastBasketEventId", UUID.randomUUID().toString())
        basket.set<ArrayNode>("items", items)
        basket.set<ObjectNode>("storeInfo", stores().firstOrNull { it.path("id").asText() == request.path("storeId").asText() }?.let { shopInfo(it) })
        if (errors.size() > 0) basket.set<ObjectNode>("errors", errors)
        baskets[id] = basket
        return basket
    }

    private fun product(ean: String): JsonNode? = data.path("products").firstOrNull {
        it.path("ean").asText() == ean || (isWeightedEan(ean) && it.path("ean").asText() == ean.take(7))
    }

    private fun isWeightedEan(ean: String) = ean.length == 13 && ean.startsWith("2")

    private fun priceLine(ean: String, product: JsonNode, quantity: Double): ObjectNode {
        val weighted = product.has("pricePerKg")
        val unitPrice = if (weighted) product.path("pricePerKg").asLong() else product.path("unitPrice").asLong()
        val line = json.createObjectNode()
            .put("ean", ean)
            .put("vikingEan", product.path("ean").asText())
            .put("description", product.path("description").asText())
            .put("isWeighted", weighted)
        val fullPrice: Long
        var price: Long
        if (weighted) {
            val kg = ean.substring(7, 12).toLong() / 1000.0
            fullPrice = (unitPrice * kg).roundToLong()
            price = fullPrice
            line.put("quantity", kg).put("packageCount", 1)
        } else {
            val count = quantity.toLong()
            fullPrice = unitPrice * count
            price = fullPrice
            line.put("quantity", count.toDouble())
            val offer = data.path("offers").firstOrNull { it.path("ean").asText() == ean }
            if (offer != null && count >= offer.path("quantity").asLong()) {
                val groupSize = offer.path("quantity").asLong()
                price = count / groupSize * offer.path("price").asLong() + count % groupSize * unitPrice
                line.putArray("appliedOffers").addObject()
                    .put("offerName", offer.path("name").asText()).put("offerType", "multibuy")
            }
        }
        val perUnit = if (weighted) price else price / quantity.toLong().coerceAtLeast(1)
        return line
            .put("unitPriceWithoutDiscount", unitPrice)
            .put("unitPriceAfterVikingDiscount", perUnit)
            .put("unitPriceAfterMembershipDiscount", perUnit)
            .put("netUnitPrice", perUnit)
            .put("netTotalPrice", price)
            .put("totalPriceWithoutDiscount", fullPrice)
            .put("totalPriceWithoutMembershipDiscount", price)
            .put("totalPriceWithVikingDiscount", price)
            .put("totalPriceWithMembershipDiscount", price)
            .put("totalPriceWithMembershipDiscountTaxExcluded", price * 4 / 5)
            .put("totalPrice", price)
    }

    private fun receiptsPage(query: Map<String, String>): ArrayNode {
        val page = query["page"]?.toIntOrNull() ?: 1
        val limit = query["limit"]?.toIntOrNull() ?: 20
        return json.createArrayNode().addAll(synchronized(receipts) { receipts.drop((page - 1) * limit).take(limit) })
    }

    // --- payment API -----------------------------------------------------------------------------

    private fun sgp(ex: HttpExchange, path: String): Any? {
        val parts = path.split('/').filter { it.isNotEmpty() }
        return when {
            path == "device" -> (json.readTree(ex.requestBody) as ObjectNode).put("id", "device-" + UUID.randomUUID())
                .also { subject(ex)?.let { enrolled.add(it) } }
            path == "user/check" -> json.createObjectNode().put("enrolled", subject(ex) in enrolled)
            path == "store" -> stores().firstOrNull { it.path("blePacket").asText() == query(ex)["blePacket"] }?.let { store ->
                json.createObjectNode().put("id", store.path("id").asText())
                    .set<ObjectNode>("storeInfo", json.createObjectNode().put("city", store.path("storeInfo").path("city").asText())
                        .put("zip", store.path("storeInfo").path("zip").asText()))
            }
            path == "card" && ex.requestMethod == "GET" -> synchronized(cards) { json.createArrayNode().addAll(cards) }
            path == "card" && ex.requestMethod == "POST" -> (json.readTree(ex.requestBody) as ObjectNode).also { card ->
                card.put("id", "card-" + UUID.randomUUID()).put("isActive", true)
                // A card registered through a session form has the number typed there.
                cardSessions[card.path("sessionId").asText()]?.let { card.put("lastFourDigits", it.takeLast(4)).put("cardBinNumber", it.take(6)) }
                synchronized(cards) { cards.add(card) }
            }
            parts.size == 2 && parts[0] == "card" && ex.requestMethod == "DELETE" -> synchronized(cards) {
                cards.removeIf { it.path("id").asText() == parts[1] }
                json.createObjectNode().put("success", true)
            }
            // The provider's card form is served where this server listens.
            path == "card/session" -> json.createObjectNode().put("url", "http://${ex.localAddress.hostString}:${ex.localAddress.port}/api/card/session/${UUID.randomUUID()}")
            parts.size == 3 && parts[0] == "card" && parts[1] == "session" -> cardForm(parts[2], query(ex)["cardNumber"].orEmpty())
            path == "payment/3ds" || path == "payment/mobilePay" -> pay(json.readTree(ex.requestBody), ex.requestHeaders.getFirst("Host"))
            parts.size == 3 && parts[0] == "payment" && parts[2] == "3dsStatus" -> (payments[parts[1]] ?: unpaid(parts[1]))?.let { paymentInfo(it) }
            // The shopper's 3-D Secure page sends the browser back to the payment service.
            parts.size == 3 && parts[0] == "payment" && parts[2] == "3ds" && payments.containsKey(parts[1]) ->
                Reply(302, "", mapOf("Location" to "http://${ex.requestHeaders.getFirst("Host")}/api/payment/${parts[1]}/3dsStatus"), "text/html")
            parts.size == 3 && parts[0] == "payment" && parts[2] == "status" -> payments[parts[1]]?.let { payment ->
                if (payment.path("status").asText() != "paid") payment.put("status", "canceled")
                paymentInfo(payment)
            }
            else -> null
        }
    }

    /**
     * A payment for a priced basket (named by its id or its last event id) of the same amount, kept
     * under the basket's paymentRefId, which the SDK polls. It starts pending, waiting for the
     * shopper's 3-D Secure step at the authorize URL; markPaid() stands for that step.
     */
    private fun pay(request: JsonNode, host: String?): ObjectNode {
        val basketId = request.path("basketId").asText()
        val basket = baskets[basketId] ?: baskets.values.firstOrNull { it.path("lastBasketEventId").asText() == basketId }
            ?: throw HttpError(404, """{"success":false,"errorName":"BasketNotFound"}""")
        if (request.path("amount").asLong() != basket.path("totalPrice").asLong())
            throw HttpError(400, """{"success":false,"errorName":"AmountMismatch"}""")
        val id = basket.path("paymentRefId").asText()
        val payment = json.createObjectNode().put("id", id).put("basketId", basket.path("id").asText())
            .put("amount", basket.path("totalPrice").asLong()).put("status", "pending")
        payments[id] = payment
        return paymentInfo(payment).set<ObjectNode>("authorize", json.createObjectNode()
            .put("method", "redirect").put("url", "http://$host/api/payment/$id/3ds"))
    }

    /** A priced basket (by its paymentRefId) that no payment was started for is unpaid. */
    private fun unpaid(id: String): ObjectNode? = baskets.values.firstOrNull { it.path("paymentRefId").asText() == id }
        ?.let { json.createObjectNode().put("id", id).put("status", "unpaid") }

    /**
     * The card provider's form for a session: a 16-digit card number sends the browser to the
     * app's completion URL; anything else shows the form (again).
     */
    private fun cardForm(session: String, cardNumber: String): Reply {
        if (cardNumber.length == 16 && cardNumber.all { it.isDigit() }) {
            cardSessions[session] = cardNumber
            return Reply(302, "", mapOf("Location" to "http://localhost/addCard-ok?transactionId=$session&responseCode=OK"), "text/html")
        }
        return Reply(200, """<html><body><form><input id="cardNumber" name="cardNumber"><input id="securityCode" name="securityCode">""" +
            """<button>OK</button></form></body></html>""", contentType = "text/html")
    }

    private fun paymentInfo(payment: ObjectNode): ObjectNode = json.createObjectNode()
        .put("success", payment.path("status").asText() == "paid")
        .put("status", payment.path("status").asText())
        .set<ObjectNode>("data", json.createObjectNode().put("paymentId", payment.path("id").asText()))

    // --- plumbing --------------------------------------------------------------------------------

    class HttpError(val code: Int, val body: String) : RuntimeException(body)

    private fun serve(port: Int, root: String, handler: (HttpExchange, String) -> Any?): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext(root) { ex ->
                var type = "application/json"
                val (code, body) = try {
                    when (val result = handler(ex, ex.requestURI.path.removePrefix(root).trim('/'))) {
                        null -> 404 to """{"errorName":"NotFound"}"""
                        is Reply -> result.status.to(result.body).also { type = result.contentType; result.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) } }
                        else -> 200 to json.writeValueAsString(result)
                    }
                } catch (e: HttpError) {
                    e.code to e.body
                } catch (e: Exception) {
                    500 to json.createObjectNode().put("errorName", e.javaClass.simpleName).toString()
                }
                val bytes = body.toByteArray()
                ex.responseHeaders.add("Content-Type", type)
                ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            start()
        }

    /** The IDP subject of the caller's bearer token, if it is one the IDP issued. */
    private fun subject(ex: HttpExchange): String? =
        TokenStore.session(ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim())?.user?.sub

    /** The caller's record: what the data file gives for them, then what they sent. */
    private fun user(ex: HttpExchange): ObjectNode = subject(ex)?.let { sub ->
        users.getOrPut(sub) { (data.path("members").path(sub) as? ObjectNode)?.deepCopy() ?: json.createObjectNode() }
    } ?: json.createObjectNode()

    private fun query(ex: HttpExchange): Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&')
        .filter { it.contains('=') }.associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun timestamp(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(date)

    companion object {
        private val USER_PATHS = setOf("basket", "receipts", "receipt", "user")

        /** Data from a JSON file (the start command) or, when null, the classpath copy the tests use. */
        fun load(file: File? = null, idp: IdpServer? = null): SagBackend = SagBackend(ObjectMapper().readTree(
            file?.readText() ?: SagBackend::class.java.getResource("/localserver/sag/sag-data.json")!!.readText()), idp)
    }
}
