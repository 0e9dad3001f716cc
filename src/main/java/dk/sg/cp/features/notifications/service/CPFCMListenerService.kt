/*
 * Receives Firebase push messages and passes each one to the Emarsys SDK, first setting the SDK up
 * if it is not ready. The service also handles Emarsys push and in-app events: a deep link found
 * in an event is stored on App and StartMainActivityService is started. This service registers
 * itself as the Emarsys event handler only on the path where it performed the setup.
 */
package dk.sg.cp.features.notifications.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationCompat
import com.emarsys.Emarsys
import com.emarsys.config.EmarsysConfig
import com.emarsys.di.isEmarsysComponentSetup
import com.emarsys.mobileengage.api.event.EventHandler
import com.emarsys.service.EmarsysFirebaseMessagingServiceUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dk.sg.cp.App
import dk.sg.cp.R
import dk.sg.cp.StartMainActivityService
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.helpers.EmarsysUtils
import org.json.JSONObject

class CPFCMListenerService : FirebaseMessagingService(), EventHandler {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d("TAG", "onNewToken")

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Setup has to come before handleMessage and before the handlers are assigned, because
        // Emarsys.push and Emarsys.inApp need a configured SDK.
        if (!isEmarsysComponentSetup()) {
            Emarsys.setup(
                EmarsysConfig(
                    application = App.self,
                    applicationCode = EmarsysUtils.getEmarsysApplicationCode(),
                    merchantId = EmarsysUtils.getEmarsysMerchantID(),
                )
            )
            EmarsysFirebaseMessagingServiceUtils.handleMessage(this, remoteMessage)
            Emarsys.push.notificationEventHandler = this
            Emarsys.inApp.eventHandler = this
        } else {
            EmarsysFirebaseMessagingServiceUtils.handleMessage(this, remoteMessage)
        }

    }

    private fun handleMessage(title: String, body: String) {
        val intent = createIntent()
        // CLEAR_TOP is added to the NEW_TASK and CLEAR_TASK flags set in createIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // With FLAG_ONE_SHOT the pending intent can be used only once; FLAG_IMMUTABLE keeps the
        // system from filling in the intent.
        val activityIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        // The notification id is always 10, so each new notification replaces the previous one.
        val builder = NotificationCompat.Builder(this, "CHANNEL_ID")
            .setSmallIcon(R.drawable.ic_logo_recipe)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(activityIntent)
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(10, builder.build())
    }

    override fun handleEvent(context: Context, eventName: String, payload: JSONObject?) {
        // This is reset on every event, and it is true only when the payload has an "inapp" key.
        App.isInAppMessageOpened = payload != null && payload.has("inapp")
        // For a direct DeepLink event, getString throws JSONException if the payload has no "url".
        if (eventName == "DeepLink" && payload != null) {
            App.isDeepLinkMessageOpened = true
            App.deepLink = Uri.parse(payload.getString("url"))
            context.startService(Intent(context, StartMainActivityService::class.java))
        }
        // defaultAction and its payload are JSON objects stored as strings, so each is parsed
        // again before the URL is read.
        if (payload != null && payload.has("defaultAction")) {
            val defaultActionJson = JSONObject(payload.getString("defaultAction"))
            if (defaultActionJson.getString("name") == "DeepLink") {
                App.isDeepLinkMessageOpened = true
                val actionPayload = JSONObject(defaultActionJson.getString("payload"))
                App.deepLink = Uri.parse(actionPayload.getString("url"))
                context.startService(Intent(context, StartMainActivityService::class.java))
            }
        }
    }

    private fun createIntent(): Intent {
        val intent = Intent(baseContext, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        return intent
    }
}
