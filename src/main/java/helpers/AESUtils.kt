/*
 * Encrypts and decrypts strings with a password. A fresh random salt goes into PBKDF2-HMAC-SHA256
 * with 65536 iterations and a 256-bit key, and a fresh random IV goes into AES in CBC mode with
 * PKCS5 padding. Only the two String extensions are public, and decrypt reads back the salt and IV
 * that encrypt prepends.
 */
package helpers

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object AESUtils {

    private const val KEY_SIZE = 256
    private const val ITERATION_COUNT = 65536
    private const val SALT_SIZE = 16
    private const val IV_SIZE = 16
    private const val ALGORITHM = "AES/CBC/PKCS5Padding"

    private val secureRandom = SecureRandom()

    private fun generateSalt(): ByteArray {
        return ByteArray(SALT_SIZE).also { secureRandom.nextBytes(it) }
    }

    private fun deriveKeyFromPassword(password: String, salt: ByteArray): SecretKey {
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val spec = PBEKeySpec(password.toCharArray(), salt, ITERATION_COUNT, KEY_SIZE)
        val secretKey: SecretKey = factory.generateSecret(spec)
        // Rewraps the derived bytes as an AES key so that Cipher accepts them for AES.
        return SecretKeySpec(secretKey.encoded, "AES")
    }

    // Output layout: salt | iv | ciphertext, Base64 encoded
    private fun encryptString(password: String, data: String): String {
        // Empty input gives an empty string rather than a salted ciphertext.
        if (data.isEmpty()) return ""

        val salt = generateSalt()
        val secretKey = deriveKeyFromPassword(password, salt)
        val cipher = Cipher.getInstance(ALGORITHM)
        val iv = ByteArray(IV_SIZE).also { secureRandom.nextBytes(it) }
        val ivParams = IvParameterSpec(iv)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParams)

        val encryptedData = cipher.doFinal(data.toByteArray())
        // With a 16-byte salt and a 16-byte IV, a 5-byte input pads to one 16-byte block, so
        // combined is 48 bytes before Base64 encoding.
        val combined = salt + iv + encryptedData
        return Base64.encodeToString(combined, Base64.DEFAULT)
    }

    private fun decryptString(password: String, encryptedData: String): String? {
        return runCatching {
            // This return exits decryptString itself, so empty input gives an empty string rather
            // than null.
            if (encryptedData.isEmpty()) return ""

            val combined = Base64.decode(encryptedData, Base64.DEFAULT)
            // The offsets mirror encryptString: bytes 0 to 15 are the salt, 16 to 31 the IV and
            // the rest the ciphertext; input that is too short makes copyOfRange throw, which
            // runCatching turns into null.
            val salt = combined.copyOfRange(0, SALT_SIZE)
            val iv = combined.copyOfRange(SALT_SIZE, SALT_SIZE + IV_SIZE)
            val data = combined.copyOfRange(SALT_SIZE + IV_SIZE, combined.size)
            val secretKey = deriveKeyFromPassword(password, salt)
            val cipher = Cipher.getInstance(ALGORITHM)
            val ivParams = IvParameterSpec(iv)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParams)

            val decryptedData = cipher.doFinal(data)
            String(decryptedData)
        }.getOrNull()
    }

    /**
     * Because the salt and IV are random, each call gives different output for the same text and
     * password.
     */
    fun String.encrypt(password: String): String = encryptString(password, this)

    fun String.decrypt(password: String): String? = decryptString(password, this)

}
