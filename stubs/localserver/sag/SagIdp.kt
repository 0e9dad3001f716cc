// Stand-in for the identity provider's token endpoint as the scan-and-go SDK calls it (ServiceIdp:
// exchangeTokens, refreshAccessToken; IDP_BASE_URL, port 18083): issues access, refresh and id
// tokens for an authorization code and renews them for a refresh token. The app's own IDP stand-in
// can mount handler() on its server at /oauth/token instead of start().
package localserver.sag

import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class SagIdp(private val userEmail: String = "shopper@localhost") {

    private val json = ObjectMapper()
    private val accessTokens = ConcurrentHashMap.newKeySet<String>()
    private val expiredTokens = ConcurrentHashMap.newKeySet<String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private var server: HttpServer? = null

    fun start(port: Int = 18083): SagIdp {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/oauth/token", handler())
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Whether an "Authorization: Bearer ..." value carries a live access token. */
    fun isAuthorized(header: String?): Boolean = token(header) in accessTokens

    /** Whether it carries a token this IDP issued that has since expired. */
    fun isExpired(header: String?): Boolean = token(header) in expiredTokens

    /** Ends every access token issued so far; refresh tokens stay valid. */
    fun expireAccessTokens() {
        expiredTokens.addAll(accessTokens)
        accessTokens.clear()
    }

    private fun token(header: String?) = header?.removePrefix("Bearer ")?.trim()

    /** Tokens for a user who already signed in (as after an authorization-code exchange). */
    fun issueTokens(): Map<String, String> = tokens(UUID.randomUUID().toString())

    fun handler() = HttpHandler { ex ->
        val form = String(ex.requestBody.readBytes()).split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val result = when (form["grant_type"]) {
            "authorization_code" -> if (form["code"].isNullOrEmpty() || form["code_verifier"].isNullOrEmpty()) null
                else tokens(UUID.randomUUID().toString())
            "refresh_token" -> refreshTokens.remove(form["refresh_token"])?.let { tokens(it) }
            else -> null
        }
        val (code, body) = if (result == null) 400 to """{"error":"invalid_grant"}""" else 200 to json.writeValueAsString(result)
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun tokens(subject: String): Map<String, String> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens.add(access)
        refreshTokens[refresh] = subject
        return mapOf("access_token" to access, "refresh_token" to refresh, "id_token" to idToken(subject))
    }

    /** An unsigned JWT with the claims the SDK reads (sub, email, MitID over 18). */
    private fun idToken(subject: String): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val now = System.currentTimeMillis() / 1000
        val header = json.writeValueAsString(mapOf("alg" to "none"))
        val claims = json.writeValueAsString(mapOf("sub" to subject, "email" to userEmail, "mitId" to subject,
            "mitId_over18" to true, "iat" to now, "exp" to now + 3600))
        return enc.encodeToString(header.toByteArray()) + "." + enc.encodeToString(claims.toByteArray()) + "."
    }
}
