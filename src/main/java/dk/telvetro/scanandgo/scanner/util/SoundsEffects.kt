/*
 * Plays short feedback sounds: success and fail clips from raw resources, or the default
 * notification sound. Each call creates a fresh MediaPlayer at 30% volume, and the player releases
 * itself when playback completes.
 */
package dk.telvetro.scanandgo.scanner.util

import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import dk.telvetro.scanandgo.scanner.R

object SoundsEffects {
    private fun playRaw(context: Context, resId: Int) {
        try {
            // MediaPlayer.create returns null when it cannot prepare the sound, so the calls below
            // are null-safe. Any exception is caught and dropped, so a sound problem is not passed
            // on to the caller.
            val mp: MediaPlayer? = MediaPlayer.create(context, resId)
            mp?.setVolume(0.3f, 0.3f)
            mp?.setOnCompletionListener { it.release() }
            mp?.start()
        } catch (_: Exception) { }
    }

    fun beep(context: Context) { // success
        playRaw(context, R.raw.scan_success)
    }

    fun fail(context: Context) {
        playRaw(context, R.raw.scan_fail)
    }

    fun playDefaultSound(context: Context) {
        val alert: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        playSound(context, alert)
    }

    private fun playSound(context: Context, alert: Uri) {
        try {
            val mp: MediaPlayer? = MediaPlayer.create(context, alert)
            mp?.setVolume(0.3f, 0.3f)
            mp?.setOnCompletionListener { it.release() }
            mp?.start()
        } catch (_: Exception) { }
    }
}
