package dk.telvetro.idp

import android.util.Base64
import java.security.MessageDigest

/**
 * PKCE code verifier of the IDP login; [challenge] gives its S256 code challenge sent with the
 * authorize request, [data] the verifier itself sent with the token exchange.
 */
class PKCSVerifier(codeVerifier: String) {

    val data: String = codeVerifier

    fun challenge(): String =
        Base64.encodeToString(
            MessageDigest.getInstance("SHA-256").digest(data.toByteArray(Charsets.US_ASCII)),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
}
