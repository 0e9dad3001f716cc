/*
 * Opens a pending deep link once: if a deep-link message was opened and a link is stored, it
 * starts MainActivity with that link in a fresh task, then clears both values so repeat intents do
 * nothing.
 */
package dk.sg.cp

import android.app.IntentService
import android.content.Intent

import dk.sg.cp.features.common.MainActivity

class StartMainActivityService : IntentService("StartMainActivityService") {
    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        if (App.isDeepLinkMessageOpened && App.deepLink != null) {
            val home = Intent(applicationContext, MainActivity::class.java).setData(App.deepLink)
            home.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(home)
            App.isDeepLinkMessageOpened = false
            App.deepLink = null
        }
    }
}
