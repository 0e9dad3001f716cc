/*
 * Decrypts AES/CBC/PKCS5-padded model bytes with a 256-bit key derived from a secret string.
 * setKey hashes the string returned by gunnis() with SHA-256 and stores it in object-wide fields.
 * Both decrypt methods call setKey first and then read secretKey, so the key in use is the secret
 * set most recently. decryptMLModel expects the IV in front of the data, while
 * decryptMLModelCipherBytes takes the IV separately, for example from getCipherBytes.
 */
package se.daltaria.tt2.internal.mlmodel

import se.daltaria.tt2.internal.core.common.extensions.gunnis
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESEncryptionHelper {
    private var secretKey: SecretKeySpec? = null
    private lateinit var key: ByteArray

    data class CipherBytes(
        val cipherBytes: ByteArray,
        val ivBytes: ByteArray
    )

    // The leading bytes hold the IV, the remainder is the cipher text.
    fun ByteArray.getCipherBytes(ivBytes: ByteArray = ByteArray(16)): CipherBytes {
        /**
         * The ivBytes array is filled in place and returned. A 48-byte input with the default
         * 16-byte IV gives 32 cipher bytes, and an input shorter than the IV throws.
         */
        val cipherBytes = ByteArray(this.size - ivBytes.size)
        System.arraycopy(this, 0, ivBytes, 0, ivBytes.size)
        System.arraycopy(this, ivBytes.size, cipherBytes, 0, cipherBytes.size)
        return CipherBytes(
            cipherBytes = cipherBytes,
            ivBytes = ivBytes
        )
    }

    fun setKey(myKey: String) {
        try {
            val sha: MessageDigest = MessageDigest.getInstance("SHA-256")
            // A SHA-256 digest is 32 bytes, so the key is AES-256 whatever the secret's length.
            key = sha.digest(myKey.gunnis().toByteArray(Charsets.UTF_8))
            secretKey = SecretKeySpec(key, "AES")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    fun decryptMLModelCipherBytes(
        cipherBytes: ByteArray,
        secret: String,
        ivBytes: ByteArray = ByteArray(16)
    ): ByteArray? {
        try {
            setKey(secret)
            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            val ivParameterSpec = IvParameterSpec(ivBytes)
            cipher.init(
                Cipher.DECRYPT_MODE,
                secretKey,
                ivParameterSpec
            )
            // A wrong key or corrupted data usually surfaces here as a padding exception, which
            // the catch below turns into a null result.
            return cipher.doFinal(cipherBytes)
        } catch (e: Exception) {
            println("Error while decrypting: $e")
        }
        return null
    }

    // The first 16 bytes of the input hold the IV.
    fun decryptMLModel(bytes: ByteArray, secret: String): ByteArray? {
        try {
            setKey(secret)
            val ivBytes = ByteArray(16)
            val cipherBytes = ByteArray(bytes.size - ivBytes.size)
            System.arraycopy(bytes, 0, ivBytes, 0, ivBytes.size)
            System.arraycopy(bytes, ivBytes.size, cipherBytes, 0, cipherBytes.size)
            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            val ivParameterSpec = IvParameterSpec(ivBytes)
            cipher.init(
                Cipher.DECRYPT_MODE,
                secretKey,
                ivParameterSpec
            )
            return cipher.doFinal(cipherBytes)
        } catch (e: Exception) {
            println("Error while decrypting: $e")
        }
        return null
    }
}
