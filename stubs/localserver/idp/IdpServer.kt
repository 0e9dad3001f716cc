// Stand-in for the app's identity service (IDP), which can't be had: a small working server on
// localhost (port 18083) that signs a user in by e-mail through the PKCE code flow the app runs,
// issues, refreshes and revokes tokens, keeps user profiles and verifies a user's age through
// MitID's record of their birth date, all from a small data file. It
// also serves the token endpoint as the scan-and-go SDK calls it (ServiceIdp: exchangeTokens,
// refreshAccessToken at /oauth/token, IDP_BASE_URL), so one server hosts both sets of endpoints.
package localserver.idp

import com.google.gson.JsonObject
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.security.MessageDigest
import java.time.LocalDate
import java.util.Base64
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import localserver.http.JsonServer
import localserver.http.Reply

class IdpUser(val sub: String, val email: String, val givenName: String, val familyName: String, var firstTimeSignup: Boolean) {
    var profile: JsonObject = JsonObject()
    /** The user's MitID once verified with it, and the birth date MitID knows for them (yyyy-mm-dd). */
    var mitId: String? = null
    var birthdate: String? = null
    val over18 get() = birthdate?.let { !LocalDate.parse(it).plusYears(18).isAfter(LocalDate.now()) } ?: false
}

class Session(val user: IdpUser, val accessToken: String, val idToken: String, val refreshToken: String, var expiresAt: Long)

/**
 * The IDP's users and issued tokens; the app backend stand-in asks it whom a bearer token
 * belongs to.
 */
object TokenStore {
    const val ACCESS_TOKEN_LIFETIME_MS = 60 * 60 * 1000L
    private val secret = UUID.randomUUID().toString().toByteArray()
    val users = ConcurrentHashMap<String, IdpUser>()
    private val sessions = ConcurrentHashMap<String, Session>()

    fun userByEmail(email: String) = users.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

    fun idToken(user: IdpUser, now: Long = System.currentTimeMillis()): String =
        Jwts.builder()
            // The MitID claims (the scan-and-go SDK and age verification read them), once verified.
            .apply { user.mitId?.let { claim("mitId", it).claim("mitId_over18", user.over18) } }
            .setSubject(user.sub)
            .claim("email", user.email)
            .claim("given_name", user.givenName)
            .claim("family_name", user.familyName)
            .claim("firstTimeSignup", user.firstTimeSignup)
            .claim("auth_time", now / 1000)
            .setIssuedAt(Date(now))
            .setExpiration(Date(now + ACCESS_TOKEN_LIFETIME_MS))
            .signWith(SignatureAlgorithm.HS256, secret)
            .compact()

    fun issue(user: IdpUser): Session {
        val now = System.currentTimeMillis()
        val session = Session(user, UUID.randomUUID().toString(), idToken(user, now), UUID.randomUUID().toString(), now + ACCESS_TOKEN_LIFETIME_MS)
        sessions[session.accessToken] = session
        return session
    }

    /** The live session a bearer (access or id token) belongs to, or null. */
    fun session(token: String?): Session? =
        sessions.values.firstOrNull { it.accessToken == token || it.idToken == token }

    fun isExpired(session: Session) = System.currentTimeMillis() >= session.expiresAt

    fun refresh(refreshToken: String): Session? {
        val old = sessions.values.firstOrNull { it.refreshToken == refreshToken } ?: return null
        sessions.remove(old.accessToken)
        return issue(old.user)
    }

    fun revoke(token: String): Boolean =
        sessions.values.filter { it.accessToken == token || it.idToken == token || it.refreshToken == token }
            .onEach { sessions.remove(it.accessToken) }.isNotEmpty()

    /** Lets a session's access token run out now (as time would). */
    fun expire(token: String) {
        session(token)?.expiresAt = 0
    }

    fun expireAll() = sessions.values.forEach { it.expiresAt = 0 }

    fun clear() {
        users.clear()
        sessions.clear()
    }
}

class IdpServer(port: Int = 18083) : JsonServer(port) {
    private class PendingCode(val user: IdpUser, val challenge: String)

    private val codes = ConcurrentHashMap<String, PendingCode>()
    /** The addresses a verification e-mail was sent to. */
    val emailVerifications = CopyOnWriteArrayList<String>()

    /** Adds the users of the data file's "idp" section: {"users": [{sub, email, given_name, family_name, mitId, birthdate}]}. */
    fun load(data: JsonObject): IdpServer {
        data.getAsJsonArray("users")?.forEach {
            val u = it.asJsonObject
            val user = IdpUser(u["sub"].asString, u["email"].asString, u["given_name"]?.asString ?: "",
                u["family_name"]?.asString ?: "", u["firstTimeSignup"]?.asBoolean ?: false)
            user.mitId = u["mitId"]?.asString
            user.birthdate = u["birthdate"]?.asString
            TokenStore.users[user.sub] = user
        }
        return this
    }

    init {
        // The sign-in page: the e-mail names the user (an unknown e-mail signs a new user up);
        // it sends the browser on to the app's completion URL with an id token and a code.
        route("GET", "apps") { req ->
            val email = req.query["emailOrPhone"].orEmpty().replace("%2B", "+")
            val challenge = req.query["code_challenge"].orEmpty()
            if (email.isBlank() || challenge.isBlank()) return@route error(400, "invalid_request")
            val user = TokenStore.userByEmail(email)
                ?: IdpUser(UUID.randomUUID().toString(), email, email.substringBefore('@'), "", true).also { TokenStore.users[it.sub] = it }
            val code = UUID.randomUUID().toString()
            codes[code] = PendingCode(user, challenge)
            val idToken = TokenStore.idToken(user)
            Reply(302, "", mapOf("Location" to "http://localhost/#id_token=$idToken&code=$code"), "text/html")
        }
        route("POST", "token") { req ->
            when (req.form["grant_type"]) {
                "authorization_code" -> {
                    val pending = codes.remove(req.form["code"].orEmpty())
                    if (pending == null || s256(req.form["code_verifier"].orEmpty()) != pending.challenge) {
                        error(400, "invalid_grant")
                    } else {
                        val session = TokenStore.issue(pending.user)
                        pending.user.firstTimeSignup = false
                        ok(tokens(session))
                    }
                }
                "refresh_token" -> TokenStore.refresh(req.form["refresh_token"].orEmpty())?.let { ok(tokens(it)) }
                    ?: error(400, "invalid_grant")
                else -> error(400, "unsupported_grant_type")
            }
        }
        // The scan-and-go SDK's token endpoint: its code comes from its own sign-in page, so any
        // code with a verifier signs in the data file's first user.
        route("POST", "oauth/token") { req ->
            when (req.form["grant_type"]) {
                "authorization_code" -> if (req.form["code"].isNullOrEmpty() || req.form["code_verifier"].isNullOrEmpty()) error(400, "invalid_grant")
                    else ok(issueTokens())
                "refresh_token" -> TokenStore.refresh(req.form["refresh_token"].orEmpty())?.let { ok(tokens(it)) }
                    ?: error(400, "invalid_grant")
                else -> error(400, "invalid_grant")
            }
        }
        route("POST", "token/revocation") { req ->
            TokenStore.revoke(req.form["token"].orEmpty())
            ok(mapOf("status" to "revoked"))
        }
        route("GET", "userProfile") { req ->
            withUser(req.bearer()) { ok(mapOf("userData" to it.profile)) }
        }
        route("POST", "userProfile") { req ->
            withUser(req.bearer()) { user ->
                req.json().takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (k, v) -> user.profile.add(k, v) }
                ok(mapOf("status" to "ok"))
            }
        }
        route("POST", "userEmailVerification") { req ->
            withUser(req.bearer()) {
                emailVerifications.add(it.email)
                ok(mapOf("result" to mapOf("statusCode" to 200, "statusReason" to "OK", "callId" to UUID.randomUUID().toString())))
            }
        }
        // Age verification: the page for the holder of an id token logs in with MitID, which knows
        // the user's birth date; MitID is then the user's, and the browser goes on to the app's end address.
        route("GET", "guestAgeVerification") { req ->
            Reply(200, "<form method='post'><input type='hidden' name='idToken' value='${req.query["idToken"]}'>" +
                "<button>MitID</button></form>", contentType = "text/html")
        }
        route("POST", "guestAgeVerification") { req ->
            val user = TokenStore.session(req.form["idToken"])?.user ?: return@route error(401, "Unauthorized")
            if (user.birthdate == null) return@route error(400, "MitIdNotFound")
            user.mitId = user.mitId ?: UUID.randomUUID().toString()
            Reply(302, "", mapOf("Location" to "http://localhost/endAgeVerification"), "text/html")
        }
        route("GET", "generateQRCode") { req ->
            withUser(req.bearer()) { ok("QR:${it.sub}:${System.currentTimeMillis()}") }
        }
    }

    /** Tokens for the data file's first user, as after a sign-in. */
    fun issueTokens(): Map<String, String> = tokens(TokenStore.issue(TokenStore.users.values.first()))

    /** Whether an "Authorization: Bearer ..." value carries a live access token. */
    fun isAuthorized(header: String?): Boolean = TokenStore.session(bearer(header))?.let { !TokenStore.isExpired(it) } ?: false

    /** Whether it carries a token this IDP issued that has since expired. */
    fun isExpired(header: String?): Boolean = TokenStore.session(bearer(header))?.let { TokenStore.isExpired(it) } ?: false

    /** Ends every access token issued so far; refresh tokens stay valid. */
    fun expireAccessTokens() = TokenStore.expireAll()

    private fun bearer(header: String?) = header?.removePrefix("Bearer ")?.trim()

    private fun withUser(bearer: String?, block: (IdpUser) -> Reply): Reply {
        val session = TokenStore.session(bearer) ?: return error(401, "Unauthorized")
        if (TokenStore.isExpired(session)) return error(401, "AuthTokenExpiredError")
        return block(session.user)
    }

    private fun tokens(session: Session) =
        mapOf("access_token" to session.accessToken, "id_token" to session.idToken, "refresh_token" to session.refreshToken)

    private fun s256(verifier: String): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
}
