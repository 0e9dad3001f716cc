package dk.telvetro.scanandgo.kt.util

import android.util.Base64
import dk.telvetro.scanandgo.kt.ClientProfile
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Date

/**
 * Tokens and digests for the scan-and-go backends: the app token sent as "Authorization-App" to
 * Heimdal, the device token sent to the payment service and the signature of payment requests.
 */
object CryptoUtil {

    private const val TOKEN_LIFETIME_MS = 5 * 60 * 1000L

    /** App token for Heimdal, signed with the app's shared secret. */
    fun generateHeimdalJwt(): String {
        val now = System.currentTimeMillis()
        return Jwts.builder()
            .setIssuer("scan-and-go")
            .setIssuedAt(Date(now))
            .setExpiration(Date(now + TOKEN_LIFETIME_MS))
            .signWith(SignatureAlgorithm.HS256, ResourceProvider.getConfigValueString(R.string.HEIMDAL_NATIVE_APP_TOKEN_SECRET).toByteArray())
            .compact()
    }

    /** Device token for the payment service: the device (phone) id signed with the device key. */
    fun generateSGPJwt(deviceId: String, key: String): String {
        val now = System.currentTimeMillis()
        return Jwts.builder()
            .setSubject(deviceId)
            .setIssuedAt(Date(now))
            .setExpiration(Date(now + TOKEN_LIFETIME_MS))
            .signWith(SignatureAlgorithm.HS256, key.toByteArray())
            .compact()
    }

    /** Signature of a payment request: the SHA-256 of its JSON body, signed with the device's private key. */
    fun generateSGPRequestJwt(request: Any, profile: ClientProfile): String {
        val body = ParametersProvider.instance.mapper.writeValueAsString(request)
        val privateKey = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(profile.privateKeyBytes()))
        return Jwts.builder()
            .setSubject(profile.sgpPhoneId ?: "")
            .setIssuedAt(Date())
            .claim("sha256", Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(body.toByteArray()), Base64.NO_WRAP))
            .signWith(SignatureAlgorithm.RS256, privateKey)
            .compact()
    }

    fun sha1(value: String): String =
        FormatUtils.toHex(MessageDigest.getInstance("SHA-1").digest(value.toByteArray()))

    /** Encodes a value for storage in the preferences. */
    fun encode(value: String): String = Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP)

    /** Reverses [encode]; an empty or unreadable value gives "". */
    fun decode(value: String?): String {
        if (value.isNullOrBlank()) return ""
        return try {
            String(Base64.decode(value, Base64.NO_WRAP))
        } catch (e: IllegalArgumentException) {
            ""
        }
    }
}
