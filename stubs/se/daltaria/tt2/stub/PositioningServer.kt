// Stand-in for the positioning SDK's server (se.daltaria.tt2), which can't be had: a small working
// server on localhost that answers the SDK's clients from one store data file (store.json beside
// this file). Behind the gateway paths the SDK builds: central/ (API-key or token login and token
// refresh, clients, stores with their floors, shelf groups, shelves, barcode positions, swap
// locations, trigger events, messages, SDK session activation, device positions, the ML catalog),
// data/ (visits and the analytics and recording uploads, kept in memory; user profile tags) and
// files/ (each floor's map style, map fence, zones, access points and navigation graph, which the
// stores' floor URLs point at). The lease is the SDK's own: it asks nothing of the server.
package se.daltaria.tt2.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import localserver.http.JsonServer
import localserver.http.Reply
import localserver.http.Request

/** [url] is what the SDK takes as its gateway (`TT2ConnectionSettings.Gateway`). */
class PositioningServer(dataFile: File, port: Int = 18090) : JsonServer(port) {
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val clients = data.getAsJsonArray("clients").map { it.asJsonObject }
    private val stores = data.getAsJsonArray("stores").map { it.asJsonObject }
    private val floors = stores.flatMap { s -> s.getAsJsonArray("rtlsOptionsList").map { s to it.asJsonObject } }
    private val tokenLifetimeMillis = (data["tokenLifetimeSeconds"]?.asLong ?: 3600L) * 1000

    private class Token(val client: JsonObject, val refresh: String, val expires: Long)
    private val tokens = ConcurrentHashMap<String, Token>()

    /** What the SDK handed in, kept in memory for a test to read. */
    val sessions = CopyOnWriteArrayList<JsonObject>()
    val devicePositions = CopyOnWriteArrayList<JsonElement>()
    val visits = ConcurrentHashMap<Long, JsonObject>()
    val recordings = CopyOnWriteArrayList<String>()
    private val userTags = ConcurrentHashMap<String, MutableMap<String, String>>()

    val url: String get() = "http://localhost:$port"

    private fun JsonObject.long(name: String) = this[name].asLong
    private fun JsonObject.array(name: String): JsonArray = getAsJsonArray(name) ?: JsonArray()

    /** The client the call is made for: by its API key, or by a live token from login. */
    private fun caller(req: Request): JsonObject? =
        req.header("apikey")?.let { key -> clients.firstOrNull { it["apiKey"].asString == key } }
            ?: req.bearer()?.let { tokens[it] }?.takeIf { it.expires > System.currentTimeMillis() }?.client

    private fun central(req: Request, block: (JsonObject) -> Reply): Reply =
        caller(req)?.let(block) ?: error(401, "Unauthorized")

    /** Data-server calls carry the client's data key. */
    private fun dataCall(req: Request, block: (JsonObject) -> Reply): Reply =
        (req.header("apikey")?.let { key -> clients.firstOrNull { it["dataApiKey"].asString == key } }
            ?: caller(req))?.let(block) ?: error(401, "Unauthorized")

    private fun storesOf(client: JsonObject) = stores.filter { it.long("clientId") == client.long("id") }

    private fun storeOf(client: JsonObject, id: Long?) = storesOf(client).firstOrNull { it.long("id") == id }

    private fun floorsOf(client: JsonObject) = storesOf(client).flatMap { it.array("rtlsOptionsList").map { f -> f.asJsonObject } }

    /** The store as the SDK reads it: its floors' files become URLs on this server, its data server is this one. */
    private fun storeAnswer(store: JsonObject, client: JsonObject): JsonObject = store.deepCopy().apply {
        listOf("clientId", "swapLocations", "triggerEvents", "messages").forEach { remove(it) }
        val connection = JsonObject().apply {
            addProperty("clientId", client.long("id"))
            addProperty("storeId", store.long("id"))
            addProperty("serverAddress", "$url/data/")
            addProperty("apiKey", client["dataApiKey"].asString)
        }
        add("serverConnection", connection)
        add("statServerConnection", connection.deepCopy())
        array("rtlsOptionsList").forEach { element ->
            val floor = element.asJsonObject
            val files = floor.remove("files")?.asJsonObject ?: JsonObject()
            floor.remove("shelfGroups")
            fun file(name: String) = if (files.has(name)) "$url/files/${floor.long("id")}/$name.json" else null
            floor.addProperty("mapBoxUrl", file("style"))
            floor.addProperty("mapBoxStyleUrl", file("style"))
            floor.addProperty("mapFenceUrl", file("mapfence"))
            floor.addProperty("mapZonesUrl", file("zones"))
            floor.addProperty("navGraphUrl", file("navgraph"))
            // The SDK reads a floor's access points from its image URL.
            floor.addProperty("mapBoxImageUrl", file("accesspoints"))
            floor.addProperty("mapOffsetsUrl", file("offsets"))
        }
    }

    private fun shelfGroups(floor: JsonObject): List<JsonObject> = floor.array("shelfGroups").map { it.asJsonObject }

    private fun shelves(floor: JsonObject) = shelfGroups(floor).flatMap { g -> g.array("shelves").map { g to it.asJsonObject } }

    /** A shelf as the SDK reads it: its tiers without the barcodes they hold. */
    private fun shelfAnswer(group: JsonObject, shelf: JsonObject): JsonObject = shelf.deepCopy().apply {
        addProperty("shelfGroupId", group.long("id"))
        array("shelfTiers").forEach { tier ->
            tier.asJsonObject.remove("barcodes")
            tier.asJsonObject.addProperty("shelfId", shelf.long("id"))
        }
    }

    private fun relations(shelf: JsonObject): List<JsonObject> = shelf.array("shelfTiers").flatMap { t ->
        val tier = t.asJsonObject
        tier.array("barcodes").mapIndexed { index, barcode ->
            JsonObject().apply {
                addProperty("barcode", barcode.asString)
                addProperty("shelfTierId", tier.long("id"))
                addProperty("shelfTierPosition", index + 1)
                addProperty("shelfTierStackLevel", 0)
            }
        }
    }

    /** Every place in the store's floors where a shelf tier holds the barcode. */
    private fun barcodePositions(store: JsonObject, barcode: String): JsonArray = JsonArray().apply {
        store.array("rtlsOptionsList").map { it.asJsonObject }.forEach { floor ->
            shelves(floor).forEach { (_, shelf) ->
                relations(shelf).filter { it["barcode"].asString == barcode }.forEach { relation ->
                    add(JsonObject().apply {
                        addProperty("rtlsOptionsId", floor.long("id"))
                        addProperty("shelfId", shelf.long("id"))
                        addProperty("shelfTierId", relation.long("shelfTierId"))
                        addProperty("shelfTierPosition", relation["shelfTierPosition"].asInt)
                        listOf("itemPositionX", "itemPositionY", "itemPositionOffsetX", "itemPositionOffsetY")
                            .forEach { add(it, shelf[it]) }
                        addProperty("barcode", barcode)
                        addProperty("isDisabled", false)
                    })
                }
            }
        }
    }

    private fun mlVersions() = JsonObject().apply {
        add("interfaces", JsonObject())
        add("mlCatalog", data["mlCatalog"])
    }

    private fun storeList(req: Request, name: String) = central(req) { client ->
        storeOf(client, req.query["storeId"]?.toLongOrNull())?.let { ok(it.array(name)) } ?: error(404, "StoreNotFound")
    }

    /** Runs the block on the visit named by the visitId query, or refuses the call. */
    private fun visit(req: Request, block: (JsonObject) -> Unit): Reply = dataCall(req) {
        val visit = req.query["visitId"]?.toLongOrNull()?.let { visits[it] } ?: return@dataCall error(404, "VisitNotFound")
        synchronized(visit) { block(visit) }
        ok(JsonObject())
    }

    private fun upload(kind: String): (Request) -> Reply = { req ->
        visit(req) { v ->
            val uploads = v.getAsJsonObject("uploads")
            (uploads.getAsJsonArray(kind) ?: JsonArray().also { uploads.add(kind, it) }).add(req.json())
        }
    }

    init {
        // Authentication
        route("POST", "central/api/v1/auth/login") { req ->
            val body = req.json().asJsonObject
            val client = clients.firstOrNull { c ->
                c.array("users").any {
                    it.asJsonObject["username"].asString == body["username"]?.asString &&
                        it.asJsonObject["password"].asString == body["password"]?.asString
                }
            } ?: return@route error(401, "InvalidCredentials")
            val auth = UUID.randomUUID().toString()
            val refresh = UUID.randomUUID().toString()
            tokens[auth] = Token(client, refresh, System.currentTimeMillis() + tokenLifetimeMillis)
            ok(mapOf("authToken" to auth, "refreshToken" to refresh))
        }
        route("POST", "central/api/v1/auth/refresh") { req ->
            val refresh = req.json().asJsonObject["refreshToken"]?.asString
            val old = tokens.entries.firstOrNull { it.value.refresh == refresh } ?: return@route error(401, "InvalidRefreshToken")
            tokens.remove(old.key)
            val auth = UUID.randomUUID().toString()
            tokens[auth] = Token(old.value.client, old.value.refresh, System.currentTimeMillis() + tokenLifetimeMillis)
            ok(mapOf("authToken" to auth))
        }

        // Clients and stores
        route("GET", "central/api/v1/clients") { req ->
            central(req) { client ->
                ok(mapOf("clients" to listOf(mapOf(
                    "id" to client.long("id"), "name" to client["name"].asString,
                    "dataServerUrl" to "$url/data/", "dataServerApiKey" to client["dataApiKey"].asString
                ))))
            }
        }
        route("GET", "central/api/v1/clients/{clientId}/stores") { req ->
            central(req) { client ->
                if (req.params[0].toLongOrNull() != client.long("id")) return@central error(403, "Forbidden")
                ok(JsonObject().apply { add("stores", JsonArray().apply { storesOf(client).forEach { add(storeAnswer(it, client)) } }) })
            }
        }
        route("POST", "central/api/v1/stores/{id}/sdksessions/activate") { req ->
            central(req) { client ->
                val store = storeOf(client, req.params[0].toLongOrNull()) ?: return@central error(404, "StoreNotFound")
                sessions.add(req.json().asJsonObject.apply { addProperty("storeId", store.long("id")) })
                ok(JsonObject())
            }
        }
        route("GET", "central/api/v1/swaplocations") { req -> storeList(req, "swapLocations") }
        route("GET", "central/api/v1/triggerevents/messages") { req -> storeList(req, "triggerEvents") }
        route("GET", "central/api/v1/messages") { req -> storeList(req, "messages") }
        route("PUT", "central/api/v1/devices/positions") { req -> central(req) { devicePositions.add(req.json()); ok(JsonObject()) } }

        // Shelves and product locations
        route("GET", "central/api/v1/shelfgroups/barcodes") { req ->
            central(req) { client ->
                val store = storeOf(client, req.query["storeId"]?.toLongOrNull()) ?: return@central error(404, "StoreNotFound")
                ok(barcodePositions(store, req.query["barcode"].orEmpty()))
            }
        }
        route("GET", "central/api/v1/shelfgroups") { req ->
            central(req) { client ->
                val floor = floorsOf(client).firstOrNull { it.long("id") == req.query["rtlsOptionsId"]?.toLongOrNull() }
                    ?: return@central error(404, "FloorNotFound")
                ok(JsonArray().apply {
                    shelfGroups(floor).forEach { group ->
                        add(group.deepCopy().apply {
                            add("shelves", JsonArray().apply { group.array("shelves").forEach { add(shelfAnswer(group, it.asJsonObject)) } })
                        })
                    }
                })
            }
        }
        // The SDK asks for a shelf's barcodes with group id 0: the shelf id alone names it.
        route("GET", "central/api/v1/shelfgroups/{groupId}/shelves/{shelfId}/barcodes") { req ->
            central(req) { client ->
                val shelf = floorsOf(client).flatMap { shelves(it) }.firstOrNull { it.second.long("id") == req.params[1].toLongOrNull() }
                    ?: return@central error(404, "ShelfNotFound")
                ok(JsonArray().apply { relations(shelf.second).forEach { add(it) } })
            }
        }
        route("GET", "central/api/v1/shelfgroups/{groupId}/shelves/{shelfId}") { req ->
            central(req) { client ->
                floorsOf(client).flatMap { shelves(it) }.firstOrNull { (group, shelf) ->
                    group["id"].asString == req.params[0] && shelf["id"].asString == req.params[1]
                }?.let { (group, shelf) -> ok(shelfAnswer(group, shelf)) } ?: error(404, "ShelfNotFound")
            }
        }

        // ML catalog: the data file says which models are in use; none is served for download.
        route("GET", "central/getSdkAssetsMlInterfaceVersions") { ok(mlVersions()) }
        route("GET", "data/api/v2/proxy/s3/ml/versions") { req -> dataCall(req) { ok(mlVersions()) } }

        // Floor files
        route("GET", "files/{floorId}/{name}") { req ->
            val floor = floors.firstOrNull { it.second["id"].asString == req.params[0] }?.second ?: return@route error(404, "FloorNotFound")
            floor.getAsJsonObject("files")?.get(req.params[1].removeSuffix(".json"))?.let { ok(it) } ?: error(404, "FileNotFound")
        }

        // Visits and analytics uploads
        route("POST", "data/api/v2/visits") { req ->
            dataCall(req) { client ->
                val body = req.json().asJsonObject
                if (storesOf(client).none { it.long("id") == body["storeId"]?.asLong }) return@dataCall error(404, "StoreNotFound")
                val id = synchronized(visits) { (visits.keys.maxOrNull() ?: 0L) + 1 }
                visits[id] = body.apply { add("uploads", JsonObject()) }
                ok(mapOf("visitId" to id))
            }
        }
        route("PUT", "data/api/v2/visits/stop") { req -> visit(req) { it.addProperty("stop", req.query["timestamp"]) } }
        route("PUT", "data/api/v2/visits/score") { req -> visit(req) { it.add("score", req.json()) } }
        route("PUT", "data/api/v2/visits/tags") { req -> visit(req) { it.add("tags", req.json()) } }
        route("POST", "data/api/v2/positions", upload("positions"))
        route("POST", "data/api/v2/geopositions", upload("geopositions"))
        route("PATCH", "data/api/v2/zones", upload("zones"))
        route("POST", "data/api/v2/scanevents", upload("scanevents"))
        route("POST", "data/api/v2/stepEvents", upload("stepEvents"))
        route("POST", "data/api/v2/syncevents", upload("syncevents"))
        route("POST", "data/api/v2/triggerevents", upload("triggerevents"))
        route("PUT", "data/api/v2/proxy/s3") { req -> dataCall(req) { recordings.add(req.body); ok(JsonObject()) } }

        // User profile tags
        route("GET", "data/api/v2/users/tags") { req ->
            dataCall(req) {
                val tags = userTags["${req.query["clientId"]}/${req.query["userId"]}"].orEmpty()
                ok(req.query["key"]?.let { key -> tags.filterKeys { it == key } } ?: tags)
            }
        }
        route("PUT", "data/api/v2/users/tags") { req ->
            dataCall(req) {
                val tags = userTags.getOrPut("${req.query["clientId"]}/${req.query["userId"]}") { ConcurrentHashMap() }
                req.json().asJsonObject.entrySet().forEach { (k, v) -> tags[k] = v.asString }
                ok(JsonObject())
            }
        }
        route("DELETE", "data/api/v2/users/tags") { req ->
            dataCall(req) {
                val user = "${req.query["clientId"]}/${req.query["userId"]}"
                req.query["key"]?.let { userTags[user]?.remove(it) } ?: userTags.remove(user)
                ok(JsonObject())
            }
        }
    }
}
