/*
 * Creates PKCE verifier and challenge pairs. getCodeChallenge must be called before
 * getCodeVerifier, because it stores a fresh verifier in the shared field. Until then the verifier
 * is empty, and each later call replaces the previous verifier.
 */
package dk.sg.cp.helpers

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom

object PKCEUtil {

    private var verifier: String = ""
    fun getCodeVerifier() = verifier

    fun getCodeChallenge(): String {
        verifier = generatePkceCodeVerifier()
        return generatePkceCodeChallenge(verifier)
    }

    private fun generatePkceCodeVerifier(): String {
        val sr = SecureRandom()
        val code = ByteArray(32)
        sr.nextBytes(code)
        // 32 random bytes encode to a 43-character URL-safe string without padding.
        return Base64.encodeToString(code, Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
    }

    private fun generatePkceCodeChallenge(codeVerifier: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(codeVerifier.toByteArray(charset("UTF-8")))
        // The challenge is the SHA-256 digest of the verifier's UTF-8 bytes, encoded the same way,
        // which also gives 43 characters.
        return Base64.encodeToString(digest.digest(), Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
    }
}
