// Stand-in for the short-link service the short-link helper (com.github.garberen) talks to, which
// can't be had: a small working server on localhost (port 8093) that keeps each long link under a
// new short one and redirects the short one to it.
package localserver.shortlinks

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import localserver.http.JsonServer
import localserver.http.Reply

class ShortLinkServer(port: Int = 8093) : JsonServer(port) {
    /** Long links by short code. */
    private val links = ConcurrentHashMap<String, String>()

    init {
        route("POST", "links/public") { req ->
            val url = req.json().takeIf { it.isJsonObject }?.asJsonObject?.get("url")?.asString
            if (url.isNullOrBlank()) return@route error(400, "UrlMissing")
            val code = generateSequence { UUID.randomUUID().toString().filter { it.isLetterOrDigit() }.take(7) }
                .first { links.putIfAbsent(it, url) == null }
            ok(mapOf("shortURL" to "http://localhost:$port/$code"))
        }
        for (method in listOf("GET", "HEAD")) {
            route(method, "{code}") { req ->
                links[req.params[0]]?.let { Reply(302, "", mapOf("Location" to it), "text/html") } ?: error(404, "LinkNotFound")
            }
        }
    }
}
