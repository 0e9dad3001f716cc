/*
 * Started when a notification built by StellarFCMListenerService is tapped. It reads the extras
 * and resolves a destination through getIntentForMessage, falling back to the message-list action.
 * It adds any award id and wraps the result in a TaskStackBuilder so the parent stack is rebuilt.
 * Before sending the PendingIntent it decrements the stored badge count and tracks the message as
 * "opened".
 */
package com.prinevel.fcm;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.core.app.TaskStackBuilder;

import com.prinevel.corekit.helpers.StellarNotificationsHelper;
import com.prinevel.corekit.helpers.StellarSharedPrefsHelper;
import com.prinevel.corekit.sdk.StellarActions;

public class StellarNotificationIntent extends Service {

    public static final String NOTIF_TYPE_KEY = "notif_type_key";
    public static final String NOTIF_MESSAGE_KEY = "notif_message_key";
    public static final String NOTIF_ID_KEY = "notif_id_key";
    public static final String NOTIF_AWARD_ID_KEY = "notif_award_id_key";
    public static final String NOTIF_MESSAGE_RESPONSE_ID_KEY = "notif_message_response_id_key";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            String type = intent.getStringExtra(NOTIF_TYPE_KEY);
            // Missing strings become empty, so getIntentForMessage sees an empty attachment type and
            // takes the no-attachment path unless offer_url_detail is set.
            type = type != null ? type : "";

            String message = intent.getStringExtra(NOTIF_MESSAGE_KEY);
            message = message != null ? message : "";

            int id = intent.getIntExtra(NOTIF_ID_KEY, 0);

            int awardId = intent.getIntExtra(NOTIF_AWARD_ID_KEY, 0);

            int messageResponseId = intent.getIntExtra(NOTIF_MESSAGE_RESPONSE_ID_KEY, 0);

            launchIntent(type, message, id, awardId, messageResponseId);
        }

        // With START_STICKY the system may restart the service with a null intent, which the null
        // check above skips.
        return START_STICKY;
    }

    private void launchIntent(String type, String message, int id, int awardId, int messageResponseId) {
        // The notification type serves as the attachment type and the item id as the attachment
        // id.
        Intent intent = StellarFCMListenerService.getIntentForMessage(getApplicationContext(), type, id, messageResponseId);
        if (intent == null) {
            // With no attachment intent, the message list is opened and receives the response id
            // instead.
            intent = new Intent();
            intent.setAction(StellarActions.Messages.getMessageListAction(getApplicationContext()));
            intent.putExtra("MESSAGE_RESPONSE_ID", messageResponseId);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (awardId > 0) {
            intent.putExtra("AWARD_ID", awardId);
        }
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(getApplicationContext());
        taskStackBuilder.addNextIntentWithParentStack(intent);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent from this
        // builder, so the new extras are used.
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        try {
            decreaseBadge();
            StellarNotificationsHelper.trackNotification(messageResponseId, getApplicationContext(), "opened");
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored count, subtracts one and writes it back, removing the key at zero or below.
     * For example "3" becomes "2", and "1" removes the key. An empty or non-numeric value makes
     * parseInt throw, which leaves prefs unchanged.
     */
    private void decreaseBadge() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String countStr = sharedPref.getString("badge_count", "");
        try {

            int badgeCount = Integer.parseInt(countStr);
            badgeCount--;
            StellarSharedPrefsHelper prefsHelper = new StellarSharedPrefsHelper(getApplicationContext());
            if (badgeCount > 0) {
                prefsHelper.put("badge_count", String.valueOf(badgeCount));
                prefsHelper.commit();
            } else {
                prefsHelper.remove("badge_count");
            }
        } catch (Exception e) {
        }
    }
}
