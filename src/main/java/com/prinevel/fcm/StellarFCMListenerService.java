/*
 * Turns FCM data messages into notifications. onMessageReceived reads message, type, badge, id and
 * response id from the data map. For logged-in users it posts a notification whose tap starts
 * StellarNotificationIntent with those values as extras. The badge string is stored in shared
 * prefs whether or not the user is logged in. getIntentForMessage is the static resolver that
 * StellarNotificationIntent uses when a notification is opened. onNewToken clears the sent-token
 * flag so StellarFCMUtils registers the token again.
 */
package com.prinevel.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.prinevel.corekit.helpers.StellarNotificationsHelper;
import com.prinevel.corekit.helpers.StellarSharedPrefsHelper;
import com.prinevel.corekit.sdk.StellarSdk;
import com.prinevel.uikit.helper.StellarLocalBroadcastHelper;

import java.util.Map;

public class StellarFCMListenerService extends FirebaseMessagingService {

    private static final String TAG = StellarFCMListenerService.class.getSimpleName();

    /**
     * Keys into RemoteMessage.getData(), whose values are all strings.
     */
    private static final String MESSAGE_KEY = "message";
    private static final String TYPE_KEY = "type";
    private static final String BADGE_KEY = "badge";
    private static final String ID_KEY = "id";
    private static final String MESSAGE_RESPONSE_ID_KEY = "message_response_id";
    private static final String BADGE_COUNT_KEY = "badge_count";

    private static final String TYPE_AWARD = "award";
    private static final String TYPE_REWARD = "reward";

    private boolean mOpenUrlDetail;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        // The collapse key is the title fallback when type is empty, and assembleIntent uses it as
        // the title whenever it is non-empty.
        String from = remoteMessage.getCollapseKey();
        String message = data.get(MESSAGE_KEY);
        String type = data.get(TYPE_KEY);
        String badge = data.get(BADGE_KEY);
        String itemId = data.get(ID_KEY);
        // A missing id becomes "0", so parseInt gives 0.
        String idText = itemId != null ? itemId : "0";
        int id = Integer.parseInt(idText);

        String messageResponseId = data.get(MESSAGE_RESPONSE_ID_KEY);
        messageResponseId = messageResponseId != null ? messageResponseId : "0";

        // The response id falls back to 0 both when absent and when not an integer, e.g. "abc"
        // gives 0; it later becomes the notification id.
        int parsedMessageResponseId = 0;
        try {
            parsedMessageResponseId = Integer.parseInt(messageResponseId);
        } catch (Exception e) {
        }

        Log.d(TAG, String.format("From: %s", remoteMessage.getFrom()));
        Log.d(TAG, "Type: " + type);
        Log.d(TAG, "Message: " + message);
        Log.d(TAG, "Badge: " + badge);
        Log.d(TAG, "Message Response ID: " + parsedMessageResponseId);

        Resources resources = getResources();
        mOpenUrlDetail = resources.getBoolean(R.bool.offer_url_detail);
        boolean isLoggedIn = StellarSdk.isLoggedIn(getApplicationContext());
        if (isLoggedIn) {
            sendNotification(TextUtils.isEmpty(type) ? from : type, message, id, from, parsedMessageResponseId);
        }

        StellarSharedPrefsHelper prefsHelper = new StellarSharedPrefsHelper(getApplicationContext());
        // Stored as the raw string, null when the key is absent;
        // StellarNotificationIntent.decreaseBadge parses it back.
        prefsHelper.put(BADGE_COUNT_KEY, badge);
        prefsHelper.commit();
    }

    /**
     * Create and show a simple notification containing the received push message.
     *
     * @param type    push message type received.
     * @param message message body for a notification
     */
    private void sendNotification(String type, String message, int id, String key, int messageResponseId) {
        // StellarNotificationIntent adds AWARD_ID only when it is positive, so -1 means no award.
        int awardId = -1;
        assembleIntent(type, message, id, awardId, key, messageResponseId);
    }

    private void assembleIntent(String type, String message, int id, int awardId, String key, int messageResponseId) {
        assembleIntent(null, type, message, id, awardId, key, messageResponseId);
    }

    protected void assembleIntent(Intent firstIntent, String type, String message, int id, int awardId, String key, int messageResponseId) {

        // Extras get the payload type before the collapse-key override below, so the tap handler
        // sees the real type even when the title shows the key.
        Intent notificationIntent = new Intent(this, StellarNotificationIntent.class);
        notificationIntent.putExtra(StellarNotificationIntent.NOTIF_TYPE_KEY, type);
        notificationIntent.putExtra(StellarNotificationIntent.NOTIF_MESSAGE_KEY, message);
        notificationIntent.putExtra(StellarNotificationIntent.NOTIF_ID_KEY, id);
        notificationIntent.putExtra(StellarNotificationIntent.NOTIF_AWARD_ID_KEY, awardId);
        notificationIntent.putExtra(StellarNotificationIntent.NOTIF_MESSAGE_RESPONSE_ID_KEY, messageResponseId);

        // A time-based request code gives each notification its own PendingIntent, so an earlier
        // notification's extras are not reused; FLAG_ONE_SHOT lets it fire once.
        PendingIntent contentIntent = PendingIntent.getService(
                this, (int) System.currentTimeMillis(),
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        if (!TextUtils.isEmpty(key)) {
            type = key;
        }

        if (contentIntent != null) {
            NotificationManager notificationManager = (NotificationManager)
                    this.getSystemService(Context.NOTIFICATION_SERVICE);

            String CHANNEL_ID = getString(R.string.stellar_notifications_channel_id);
            String CHANNEL_NAME = getString(R.string.stellar_notifications_channel_name);

            // Create the channel object with the unique ID CHANNEL_ID
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(mChannel);
            }

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setSmallIcon(getSmallNotificationIcon())
                            .setColor(ContextCompat.getColor(getApplicationContext(), R.color.notif_accent_color))
                            .setContentTitle(type)
                            .setContentText(message)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(contentIntent);

            if (getResources().getBoolean(R.bool.notif_support_large_icon)) {
                notificationBuilder.setLargeIcon(getLargeNotificationIcon());
            }

            StellarNotificationsHelper.saveNotification(messageResponseId, (int) System.currentTimeMillis(), getApplicationContext());

            // Using messageResponseId as the notification id means a new message with the same
            // response id replaces the one shown, including all messages whose id fell back to 0.
            notificationManager.notify(messageResponseId, notificationBuilder.build());

            StellarLocalBroadcastHelper.sendMessageReceivedBroadcast(this);
        }
    }

    /**
     * With offer_url_detail on, the intent is always built from the attachment; otherwise only
     * when attachmentType is not empty, and then with the response id forced to 0. May return null.
     */
    public static Intent getIntentForMessage(Context context, String attachmentType, int attachmentId, int messageResponseId) {
        Intent intent = null;
        Resources resources = context.getResources();
        boolean offerUrlDetail = resources.getBoolean(R.bool.offer_url_detail);
        if (offerUrlDetail) {
            intent = StellarNotificationsHelper.createIntentFromAttachment(context, attachmentType, attachmentId, messageResponseId);
        } else if (!TextUtils.isEmpty(attachmentType)) {
            messageResponseId = 0;
            intent = StellarNotificationsHelper.createIntentFromAttachment(context, attachmentType, attachmentId, messageResponseId);
        }
        return intent;
    }

    protected int getSmallNotificationIcon() {
        // From Lollipop, small icons are drawn as white silhouettes, so the white variant is used
        // there.
        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.small_notif_icon_white : R.drawable.small_notif_icon;
    }

    protected Bitmap getLargeNotificationIcon() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.large_app_icon);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.i(TAG, "new token received");
        // Clearing the flag makes the next StellarFCMUtils.initializeFCM call fetch and send the
        // token again; the token itself is not stored here.
        StellarSharedPrefsHelper prefsHelper = new StellarSharedPrefsHelper(this);
        prefsHelper.put(StellarFCMPreferences.SENT_TOKEN_TO_SERVER, false);
        prefsHelper.commit();
    }
}
