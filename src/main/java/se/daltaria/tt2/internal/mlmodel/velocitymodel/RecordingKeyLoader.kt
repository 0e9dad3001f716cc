package se.daltaria.tt2.internal.mlmodel.velocitymodel

import android.content.Context
import java.security.MessageDigest
import se.daltaria.tt2.internal.core.common.utils.TT2Log

/**
 * Checks the key an app passes to the recorder against the recorder keys the app ships: the asset
 * [KEYS_ASSET] lists the SHA-256 (hex) of each accepted key, one a line. Without that asset no key
 * is accepted.
 */
internal class RecordingKeyLoader(private val context: Context) {

    fun validateKey(key: String): Boolean {
        if (key.isBlank()) return false
        val accepted = try {
            context.assets.open(KEYS_ASSET).bufferedReader().useLines { lines ->
                lines.map { it.trim().lowercase() }.filter { it.isNotEmpty() }.toSet()
            }
        } catch (e: Exception) {
            TT2Log.w("RecordingKeyLoader: no recorder keys available: ${e.message}")
            return false
        }
        val digest = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) } in accepted
    }

    companion object {
        const val KEYS_ASSET = "tt2/recorder_keys"
    }
}
