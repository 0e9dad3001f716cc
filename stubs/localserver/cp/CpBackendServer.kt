// Stand-in for the app's own backend (the app API and the membership product API), which can't
// be had: a small working server on localhost that answers from a small data file and changes
// that data as the app asks (members, cards, activated offers, clubs, shared shopping lists).
// Member calls need a bearer token the IDP stand-in issued: a call without one is refused with
// AuthNeededError, one it didn't issue with ReLoginRequiredError and an expired one with
// AuthTokenExpiredError, as the app's backend does.
package localserver.cp

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import localserver.http.JsonServer
import localserver.http.Reply
import localserver.http.Request
import localserver.idp.TokenStore

class CpBackendServer(port: Int = 18080) : JsonServer(port) {
    /** Fixed answers by path ("api/cp/settings" …), changed in place by the calls below. */
    private val data = JsonObject()
    /** Member profiles by IDP subject. */
    private val members = JsonObject()
    private var memberTemplate = JsonObject()
    private val sharedLists = JsonObject()
    /** The shared list each member subscribed to: member subject to shared list id. */
    val subscriptions = ConcurrentHashMap<String, String>()
    /** What the app logged or reported (api/common/log, sendUserEvent). */
    val events = CopyOnWriteArrayList<String>()
    /** The refund requests the app sent: each line's form fields. */
    val refunds = CopyOnWriteArrayList<Map<String, String>>()
    /** Open card forms: session id to member subject. */
    private val cardForms = ConcurrentHashMap<String, String>()

    /**
     * Loads the data file's "cp" section: {"get": {path: answer}, "members": {sub: profile},
     * "newMember": profile template}.
     */
    fun load(section: JsonObject): CpBackendServer {
        section.getAsJsonObject("get")?.entrySet()?.forEach { (k, v) -> data.add(k.trim('/'), v.deepCopy()) }
        section.getAsJsonObject("members")?.entrySet()?.forEach { (k, v) -> members.add(k, v.deepCopy()) }
        memberTemplate = section.getAsJsonObject("newMember") ?: JsonObject()
        return this
    }

    /** The answer stored for a path, e.g. to change settings from a test. */
    fun answer(path: String): JsonElement? = data.get(path.trim('/'))

    fun setAnswer(path: String, value: JsonElement) = data.add(path.trim('/'), value)

    /** A member's profile by IDP subject, e.g. to change it from a test. */
    fun member(sub: String): JsonObject? = members.getAsJsonObject(sub)

    private fun stored(path: String): Reply = data.get(path)?.let { ok(it) } ?: error(404, "NotFound", path)

    /** Runs the block for the signed-in member's subject, or refuses the call. */
    private fun member(req: Request, block: (String) -> Reply): Reply {
        val token = req.bearer() ?: return error(401, "AuthNeededError")
        val session = TokenStore.session(token) ?: return error(401, "ReLoginRequiredError")
        if (TokenStore.isExpired(session)) return error(401, "AuthTokenExpiredError")
        return block(session.user.sub)
    }

    private fun list(path: String): JsonArray = data.getAsJsonArray(path) ?: JsonArray().also { data.add(path, it) }

    /** Sets a boolean field on the item with this id in the list at path. */
    private fun flag(path: String, id: String, field: String, value: Boolean): Boolean {
        val item = list(path).map { it.asJsonObject }.firstOrNull { it["id"]?.asString == id } ?: return false
        item.addProperty(field, value)
        return true
    }

    private fun status(value: String = "ok") = ok(mapOf("status" to value))

    init {
        // Member
        route("GET", "api/cp/check") { req ->
            member(req) { sub -> members.get(sub)?.let { ok(it) } ?: error(404, "UserNotFound") }
        }
        route("POST", "api/cp/user") { req ->
            member(req) { sub ->
                val profile = members.get(sub)?.asJsonObject ?: memberTemplate.deepCopy().apply {
                    addProperty("id", UUID.randomUUID().toString())
                    addProperty("memberId", UUID.randomUUID().toString())
                    addProperty("gigyaId", sub)
                    addProperty("membershipId", (members.size() + 1000001).toLong())
                }.also { members.add(sub, it) }
                ok(profile)
            }
        }
        route("DELETE", "api/cp/user") { req -> member(req) { sub -> members.remove(sub); ok(JsonObject()) } }
        route("DELETE", "api/cp/deletionConfirmation") { req ->
            member(req) { sub -> ok(mapOf("success" to (members.get(sub) == null))) }
        }
        route("GET", "api/cp/member/membershipNumbers") { req ->
            member(req) { sub ->
                val m = members.getAsJsonObject(sub) ?: return@member error(404, "UserNotFound")
                val number = m["membershipNumber"]?.asString ?: m["membershipId"]?.asString
                ok(mapOf("membershipId" to m["membershipId"]?.asString, "membershipNumber" to number, "paymentInfo" to ""))
            }
        }
        // Payment cards live on the member profile.
        route("GET", "api/cp/cards") { req ->
            member(req) { sub -> ok(members.getAsJsonObject(sub)?.getAsJsonArray("cards") ?: JsonArray()) }
        }
        route("DELETE", "api/cp/cards/{id}") { req ->
            member(req) { sub ->
                val cards = members.getAsJsonObject(sub)?.getAsJsonArray("cards") ?: JsonArray()
                val card = cards.firstOrNull { it.asJsonObject["id"]?.asString == req.params[0] }
                    ?: return@member error(404, "CardNotFound")
                cards.remove(card)
                ok(JsonObject())
            }
        }
        // Adding a card: the app opens the card provider's form page for this member; the form's
        // submit stores the card and sends the browser to the app's completion URL with the result.
        // Nothing is charged.
        route("GET", "api/cp/cardViewUrl") { req ->
            member(req) { sub ->
                val session = UUID.randomUUID().toString()
                cardForms[session] = sub
                ok(mapOf("url" to "http://localhost:$port/pages/cardForm?session=$session", "storeboxUserId" to sub))
            }
        }
        route("GET", "pages/cardForm") { req ->
            Reply(200, "<form method='post'><input type='hidden' name='session' value='${req.query["session"]}'>" +
                "<input name='cardNumber'><input name='expiry' placeholder='MM/YY'><input name='cardHolderName'>" +
                "<button>OK</button></form>", contentType = "text/html")
        }
        route("POST", "pages/cardForm") { req ->
            val f = req.form
            val sub = cardForms.remove(f["session"]) ?: return@route error(400, "SessionUnknown")
            val number = f["cardNumber"].orEmpty().filter { it.isDigit() }
            val (month, year) = f["expiry"].orEmpty().split('/').map { it.trim().toIntOrNull() ?: 0 } + listOf(0, 0)
            val success = number.length in 13..19 && month in 1..12
            if (success) members.getAsJsonObject(sub)?.getAsJsonArray("cards")?.add(gson.toJsonTree(mapOf(
                "id" to "card-" + UUID.randomUUID().toString().take(8), "name" to "Visa",
                "cardNumber" to number.take(6) + "X".repeat(number.length - 10) + number.takeLast(4),
                "expiryMonth" to month, "expiryYear" to 2000 + year, "cardTypeId" to 1,
                "cardHolderName" to f["cardHolderName"].orEmpty(), "validUntil" to "%02d/%02d".format(month, year),
                "cardStatus" to "Active")))
            Reply(302, "", mapOf("Location" to "http://localhost/cardCreateStatus?success=$success"), "text/html")
        }
        // Personal benefits: activating flips the item's flag in the stored list.
        for ((path, field) in listOf("api/cp/personalizedOffer" to "activated", "api/cp/punchCards" to "activated",
            "api/cp/comebackVouchers" to "activated")) {
            route("GET", path) { req -> member(req) { stored(path) } }
            for ((action, value) in listOf("_activate" to true, "_deactivate" to false)) {
                route("POST", "$path/{id}/$action") { req ->
                    member(req) {
                        if (!flag(path, req.params[0], field, value)) error(404, "OfferNotFound")
                        else if (path.endsWith("personalizedOffer")) ok(mapOf("offerId" to req.params[0], "status" to "ok"))
                        else if (path.endsWith("comebackVouchers")) ok(mapOf("id" to req.params[0], "status" to "ok"))
                        else status()
                    }
                }
            }
        }
        route("GET", "api/cp/giftcards") { req -> member(req) { stored("api/cp/giftcards") } }
        for ((action, value) in listOf("_clip" to true, "_unclip" to false)) {
            route("POST", "api/cp/giftcards/$action") { req ->
                member(req) {
                    val id = req.json().asJsonObject["id"]?.asString.orEmpty()
                    if (flag("api/cp/giftcards", id, "isClipped", value)) status() else error(404, "GiftcardNotFound")
                }
            }
        }
        route("GET", "api/cp/goldStampCards") { req -> member(req) { stored("api/cp/goldStampCards") } }
        for ((action, value) in listOf("_activate" to true, "_deactivate" to false)) {
            route("POST", "api/cp/goldStamps/{id}/$action") { req ->
                member(req) {
                    val offers = data.getAsJsonObject("api/cp/goldStampCards")?.getAsJsonArray("goldStampCards")
                        ?.flatMap { it.asJsonObject.getAsJsonArray("offers") ?: JsonArray() }.orEmpty()
                    val offer = offers.map { it.asJsonObject }.firstOrNull { it["id"]?.asString == req.params[0] }
                    offer?.addProperty("activated", value)
                    if (offer != null) status() else error(404, "OfferNotFound")
                }
            }
        }
        // Clubs
        route("GET", "api/cp/member/club") { req -> member(req) { stored("api/cp/member/club") } }
        for ((action, value) in listOf("activate" to true, "deactivate" to false)) {
            route("PUT", "api/cp/member/club/{club}/$action") { req ->
                member(req) {
                    val field = when (req.params[0]) {
                        "cpblk_club_billies" -> "isClubBilliesMember"
                        "cpfot_club_ffds" -> "isClubFfdsMember"
                        "cpblk_club_wine" -> "isClubWineMember"
                        "cpblk_club_garden" -> "isClubGardenMember"
                        else -> return@member error(404, "ClubNotFound")
                    }
                    val clubs = data.getAsJsonObject("api/cp/member/club") ?: JsonObject().also { data.add("api/cp/member/club", it) }
                    clubs.addProperty(field, value)
                    // The kids' clubs keep the children's birthdays the sign-up sent.
                    req.json().takeIf { it.isJsonObject }?.asJsonObject?.get("childBirthdates")?.let { clubs.add("childBirthdates", it) }
                    status()
                }
            }
        }
        // Receipts and other member data answered as stored.
        // A receipt's details: the stored headers of that receipt id.
        route("GET", "api/cp/receipt/details") { req ->
            member(req) {
                ok(JsonArray().apply {
                    list("api/cp/receipt/details").filter { it.asJsonObject["id"]?.asString == req.query["receiptId"] }.forEach { add(it) }
                })
            }
        }
        // A receipt's refundable lines: the stored headers of that receipt id.
        route("GET", "api/cp/receipt/refundableItems") { req ->
            member(req) {
                ok(JsonArray().apply {
                    list("api/cp/receipt/refundableItems").filter { it.asJsonObject["receiptId"]?.asString == req.query["receiptId"] }.forEach { add(it) }
                })
            }
        }
        // A refund request for one line: its fields come as multipart form parts beside the photo.
        route("POST", "api/cp/v2/receipt/refundableItem/details") { req ->
            member(req) {
                val boundary = req.header("content-type").orEmpty().substringAfter("boundary=", "")
                val parts = req.body.split("--$boundary").mapNotNull { part ->
                    val name = Regex("name=\"([^\"]+)\"").find(part)?.groupValues?.get(1) ?: return@mapNotNull null
                    name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                }.toMap()
                if (parts["image"].isNullOrEmpty()) return@member error(400, "ImageMissing")
                refunds.add(parts - "image")
                ok(mapOf("validationType" to "async", "storeType" to ""))
            }
        }
        for (path in listOf("api/cp/receipt", "api/cp/receipt/details/latest",
            "api/cp/receipt/refundNotificationStatus",
            "api/cp/MoreMenu/notifications")) {
            route("GET", path) { req -> member(req) { stored(path) } }
        }
        // Shared shopping lists: the app's list id (the list that holds its items, shared as it is)
        // and its share code, made when the list is first logged in or shared.
        for (path in listOf("api/cp/shoppingList/login", "api/cp/shoppingList/share")) {
            route("POST", path) { req ->
                member(req) {
                    val appId = req.json().asJsonObject["applicationId"]?.asString.orEmpty()
                    val list = sharedLists.getAsJsonObject(appId) ?: JsonObject().apply {
                        addProperty("sharedListId", appId)
                        addProperty("shareCode", UUID.randomUUID().toString().take(8))
                    }.also { sharedLists.add(appId, it) }
                    ok(mapOf("status" to "ok", "sharedListId" to list["sharedListId"].asString, "shareCode" to list["shareCode"].asString))
                }
            }
        }
        route("POST", "api/cp/shoppingList/logout") { req ->
            member(req) { sharedLists.remove(req.json().asJsonObject["applicationId"]?.asString.orEmpty()); status() }
        }
        // Accepting a shared list's link: the member subscribes to the list by its id or share code.
        route("POST", "api/cp/shoppingList/subscribe") { req ->
            member(req) { sub ->
                val body = req.json().asJsonObject
                val list = sharedLists.entrySet().map { it.value.asJsonObject }.firstOrNull { list ->
                    listOf("sharedListId", "shareCode").any { body[it]?.takeIf { v -> v.isJsonPrimitive }?.asString == list[it].asString }
                } ?: return@member error(404, "ShoppingListNotFound")
                subscriptions[sub] = list["sharedListId"].asString
                status("success")
            }
        }
        for (path in listOf("api/cp/shoppingList/unsubscribe", "api/cp/shoppingList/migrate")) {
            route("POST", path) { req -> member(req) { status() } }
        }
        route("PUT", "api/cp/shoppingList/merge") { req -> member(req) { status() } }
        // Stores: in-store navigation asks for the stores near a position that support it.
        route("GET", "api/cp/stores") { req ->
            val stores = list("api/cp/stores").map { it.asJsonObject }
            val lat = req.query["lat"]?.toDoubleOrNull()
            val long = req.query["long"]?.toDoubleOrNull()
            // Stores carry their position as "latitude"/"longitude" beside the app's fields.
            val answer = if (req.header("x-instorenavigation") == "true") stores.filter { s ->
                lat != null && long != null && s["latitude"] != null &&
                    Math.abs(s["latitude"].asDouble - lat) < 0.005 && Math.abs(s["longitude"].asDouble - long) < 0.005
            } else if (lat != null && long != null) stores.sortedBy { s ->
                // With a position the stores come nearest first.
                Math.hypot(s["latitude"].asDouble - lat, (s["longitude"].asDouble - long) * Math.cos(Math.toRadians(lat)))
            } else stores
            ok(JsonArray().apply { answer.forEach { add(it) } })
        }
        // The store finder page the More menu links to: the stores with their addresses.
        route("GET", "pages/storeFinder") { _ ->
            Reply(200, "<ul>" + list("api/cp/stores").joinToString("") { s -> val o = s.asJsonObject
                "<li>${o["name"]?.asString}: ${o.getAsJsonObject("address")?.get("fullAddress")?.asString.orEmpty()}</li>" } + "</ul>",
                contentType = "text/html")
        }
        // Products of the membership API and the app API.
        route("GET", "v2/products/{ean}") { req ->
            data.getAsJsonObject("v2/products")?.get(req.params[0])?.let { ok(it) } ?: error(404, "ProductNotFound")
        }
        route("GET", "api/cp/productInfo") { req ->
            val products = data.getAsJsonObject("v2/products") ?: JsonObject()
            ok(JsonArray().apply {
                req.query["eans"].orEmpty().split(',').mapNotNull { products.getAsJsonObject(it.trim()) }.forEach {
                    add(JsonObject().apply { addProperty("ean", it["ean"]?.asString); add("instore", it["instore"]) })
                }
            })
        }
        // Store clearance: the asked store's own items.
        route("GET", "api/cp/lpr/clearanceItems") { req ->
            data.getAsJsonObject("api/cp/lpr/clearanceItems")?.get(req.query["id"].orEmpty())?.let { ok(it) } ?: error(404, "StoreNotFound")
        }
        // The deployed backend's version file (plain text properties).
        route("GET", "version.txt") { _ ->
            data.get("version.txt")?.let { Reply(200, it.asString, contentType = "text/plain") } ?: error(404, "NotFound")
        }
        // The game: the offered challenge is answered once (then the member can't play again until
        // the data is reloaded); the stored results are the prizes it gives.
        route("POST", "api/cp/offer/game/respond") { req ->
            member(req) {
                val game = data.getAsJsonObject("api/cp/offer/game")
                if (game == null || game["id"]?.asString != req.query["challengeId"]) return@member error(404, "ChallengeNotFound")
                if (game["userCanPlay"]?.asBoolean != true) return@member error(400, "ChallengeAlreadyAnswered")
                game.addProperty("userCanPlay", false)
                stored("api/cp/offer/game/respond")
            }
        }
        // The pages the app's links (web and push deep links) lead to: a link resolves to itself.
        route("HEAD", "{a}") { _ -> Reply(200, "", contentType = "text/html") }
        // Logs and user events are recorded.
        route("POST", "api/common/log") { req -> events.add("log " + req.body); ok(JsonObject()) }
        route("POST", "api/cp/sendUserEvent") { req -> events.add("event " + req.query["eventName"]); status() }
        // Everything else the app reads is answered as stored in the data file.
        route("GET", "api/{a}") { req -> stored(req.path.trim('/')) }
        route("GET", "api/{a}/{b}") { req -> stored(req.path.trim('/')) }
        route("GET", "api/{a}/{b}/{c}") { req -> stored(req.path.trim('/')) }
        route("GET", "api/{a}/{b}/{c}/{d}") { req -> stored(req.path.trim('/')) }
    }
}
