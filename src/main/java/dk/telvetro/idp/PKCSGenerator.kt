/*
 * Creates PKCE code verifiers from 32 SecureRandom bytes, encoded as unpadded, unwrapped URL-safe
 * Base64, which gives a 43-character string.
 */
package dk.telvetro.idp

import android.util.Base64
import java.security.SecureRandom

object PKCSGenerator {

    fun createVerifier(): PKCSVerifier {
        val secureRandom = SecureRandom()
        val bytes        = ByteArray(32)
        secureRandom.nextBytes(bytes)
        val codeVerifier: String = Base64.encodeToString(
            bytes,
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
        return PKCSVerifier(codeVerifier = codeVerifier)
    }
}
