package dk.sg.cp.helpers

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.util.Date
import java.util.UUID

/**
 * Zendesk account settings (help center, answer bot and messaging) and the sign-in token and
 * conversation fields the messaging chat gets.
 */
object ZendeskUtil {
    const val zendeskURL = "YOUR_ZENDESK_URL"
    const val zendeskAppID = "YOUR_ZENDESK_APP_ID"
    const val zendeskClientID = "YOUR_ZENDESK_CLIENT_ID"
    const val zendeskChannelKey = "YOUR_ZENDESK_CHANNEL_KEY"
    // Help-center category ids are numbers; the readers parse them with toLong().
    const val zendeskFAQCatID = "0"
    const val zendeskVideoCatID = "2000"

    /**
     * A messaging sign-in JWT signed with the account's shared secret.
     */
    fun generateZendeskJwt(appId: String, name: String, email: String, externalId: String, sharedSecret: String): String =
        Jwts.builder()
            .setHeaderParam("kid", appId)
            .claim("scope", "user")
            .claim("name", name)
            .claim("email", email)
            .claim("external_id", externalId)
            .setId(UUID.randomUUID().toString())
            .setIssuedAt(Date())
            .signWith(SignatureAlgorithm.HS256, sharedSecret.toByteArray())
            .compact()

    /**
     * Conversation fields that tell the agent which member and app version wrote.
     */
    fun getZendeskConversationTags(): Map<String, Any> = mapOf(
        "member_id" to (AppSettings.userGigyaID ?: ""),
        "app_version" to App.versionName,
        "platform" to "android"
    )
}
