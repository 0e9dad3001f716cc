package com.prinevel.corekit.helpers;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.prinevel.corekit.models.StellarModule;
import com.prinevel.corekit.models.responses.StellarSuccessResponse;
import com.prinevel.corekit.sdk.StellarActions;
import com.prinevel.corekit.sdk.StellarSdk;

import java.util.HashMap;
import java.util.Locale;

/**
 * Creates intents from notification attachments and keeps track of the shown notification ids
 * so that a notification can be removed when it is clicked.
 * use {@link #createIntentFromAttachment(Context, String, int, int)} to create an intent from the notification attachment.
 */
public final class StellarNotificationsHelper {

    /**
     * Private so the class is used only through its static methods.
     */
    private StellarNotificationsHelper() {
        // hide constructor
    }

    /**
     * Constants are lowercase so that getAttachmentType can match them after lowercasing the
     * incoming type string.
     */
    public enum ATTACHMENT_TYPES {
        challenge, offer, offerresponse, reward, none, award, post, person, contentpage, event
    }

    /**
     * Key inside NOTIFICATION_PREFS under which the JSON map of stellar id to Android notification
     * id is kept.
     */
    private static final String NOTIFICATION_ID_PREFS = "notification_id_prefs";
    private static final String NOTIFICATION_PREFS = "notification_prefs";
    private static final String TAG = StellarNotificationsHelper.class.getSimpleName();

    /**
     * This method sends a message to the API to mark that message as read
     * @param stellarId: Id used to mark a message as read
     * @param context: Context of the the central point of your notification click. Eg: HomeActivity
     * @param notificationType: type of notification being tracked ( eg. challenge)
     */
    public static void trackNotification(int stellarId, Context context, final String notificationType) {
        //Track the notification
        StellarSdk.trackMessage(stellarId, notificationType, new StellarModule.Listener<StellarSuccessResponse>() {
            // The result only logs; the local notification is cleared regardless of whether the
            // server call succeeds.
            @Override public void success(StellarSuccessResponse response) {
                Log.d(TAG, "GCM Track message sent!");
            }

            @Override public void failure(String message) {
                Log.d(TAG, " GCMTrack message failed!");
            }
        });

        //Clear the notification from the device
        clearNotificationID(stellarId, context);
    }

    /**
     * Clears the notification from the device and from the disk.
     * @param stellarId: id of the notification will be used to clear out the notification from the disk
     * @param context: App context will be used to access the disk and clear out the notification once clicked.
     */
    public static void clearNotificationID(int stellarId, Context context) {
        // An empty stored string parses to null, which is handled by the else branch below.
        Gson gson = new Gson();
        SharedPreferences prefs = context.getSharedPreferences(NOTIFICATION_PREFS, Context.MODE_PRIVATE);
        String jsonText = prefs.getString(NOTIFICATION_ID_PREFS, "");
        // The map is keyed by stellar id and holds the Android notification id used by
        // NotificationManager.
        HashMap<Integer, Integer> hashMap = gson.fromJson(jsonText, new TypeToken<HashMap<Integer, Integer>>() {
        }.getType());

        // The map is written back even when the id was absent, which rewrites the same content.
        if (hashMap != null) {
            if (hashMap.containsKey(stellarId)) {
                Log.d(TAG, "Successfully removed  notification. Message  id " + stellarId);
                //remove the notification from the screen
                removeNotification(hashMap.get(stellarId), context);
                //remove the notification from this list
                hashMap.remove(stellarId);

            }
            //Save the newly modified map to the disk
            saveMapToSharedPrefs(context, hashMap);
        } else {
            // Reached when saveNotification was never called, or after removeAllNotification
            // cleared the prefs.
            Log.d(TAG, "Hashmap is empty. Cannot Clear Notification ID."
                    + " Make sure you called saveNotification on MyGCMListenerService "
                    + " in assembleIntent(String type, String message, int id, int awardId, String title,"
                    + " int messageResponseId)");
        }
    }

    /**
     * Removes all stellar notifications. The notification card on the phone will be empty
     */
    public static void removeAllNotification(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app posted, not only the ones recorded in the map.
        notificationManager.cancelAll();

        SharedPreferences prefs = context.getSharedPreferences(NOTIFICATION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Clears the whole NOTIFICATION_PREFS file, so the id map is gone and later clear calls
        // take the empty branch.
        editor.clear();
        editor.apply();
    }

    /**
     * saving the notification details map to the disk.
     */
    private static void saveMapToSharedPrefs(Context context, HashMap<Integer, Integer> hashMap) {
        Gson gson;
        GsonBuilder builder = new GsonBuilder();
        // Complex key serialization must match the reader; Integer keys still round-trip through
        // the plain Gson used in the read paths.
        builder.enableComplexMapKeySerialization();
        builder.setPrettyPrinting();
        gson = builder.create();
        // The explicit type token keeps the Integer key and value types when serializing.
        String jsonText = gson.toJson(hashMap, new TypeToken<HashMap<Integer, Integer>>() {
        }.getType());

        SharedPreferences savedMessages = context.getSharedPreferences(NOTIFICATION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedMessages.edit();
        editor.putString(NOTIFICATION_ID_PREFS, jsonText);
        editor.apply();
    }

    /**
     * removes the notification form the screen
     * @param notificationId android notification id. This is not the stellar_id. This is the local notification id.
     * @param context application context of the app in used.
     */
    public static void removeNotification(int notificationId, Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Expects the local Android notification id, not the stellar id; canceling an unknown id
        // does nothing.
        notificationManager.cancel(notificationId);
    }

    /**
     * Saves the android notifaction id that is generated from the message.
     * This ID is used to clear the notification from the screen
     * @param stellarId: id of the message the notification belongs to
     * @param notificationId:  is generated from the message
     * @param context application context of the app in use
     */
    public static void saveNotification(int stellarId, int notificationId, Context context) {
        Gson gson = new Gson();

        SharedPreferences prefs = context.getSharedPreferences(NOTIFICATION_PREFS, Context.MODE_PRIVATE);
        String jsonText = prefs.getString(NOTIFICATION_ID_PREFS, "");
        // Read, modify, and write is not synchronized, so concurrent saves may lose an entry.
        HashMap<Integer, Integer> hashMap = gson.fromJson(jsonText, new TypeToken<HashMap<Integer, Integer>>() {
        }.getType());

        // The first save starts from an empty map because no JSON has been stored yet.
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }

        // A repeated stellar id overwrites the earlier Android id, so only the latest notification
        // for a message can be cleared.
        hashMap.put(stellarId, notificationId);
        saveMapToSharedPrefs(context, hashMap);
    }

    /**
     * Creates an stellar intent which will be used when a notification is clicked.
     * Use the built in attachment_types enum to tell stellar the type of attachment you are working with.
     * @param context : The application context or android context
     * @param attachmentType: type of attachment. eg. challenge, offer, post, reward, person etc.
     * attachment_types class gives you all the possible actions.
     * @param attachmentId: id of the attached item.
     * @param messageResponseID: id of the messageResponse. Message response is not the same as messageID
     * @return intent with action or null if the arguments match none of the attachment types
     */
    public static Intent createIntentFromAttachment(Context context, String attachmentType, int attachmentId,
            int messageResponseID) {

        // Created before the null check, but it is discarded whenever the method returns null.
        Intent i = new Intent();

        // An empty or null type returns null before parsing; any unknown type also becomes none
        // and returns null below.
        if (attachmentType == null || attachmentType.isEmpty()) {
            return null;
        }

        // Never null: unknown or invalid strings map to none.
        ATTACHMENT_TYPES attachment = getAttachmentType(attachmentType);

        switch (attachment) {
            case challenge:
                i.setAction(StellarActions.Challenges.getDetailsAction(context));
                i.putExtra("CHALLENGE_ID", attachmentId);
                i.putExtra("MESSAGE_RESPONSE_ID", messageResponseID);
                break;

            case offer:
                i.setAction(StellarActions.Offers.getDetailsAction(context));
                i.putExtra(StellarActions.OFFER_ID_KEY, attachmentId);
                i.putExtra("MESSAGE_RESPONSE_ID", messageResponseID);
                break;

            case offerresponse:
                i.setAction(StellarActions.Offers.getResponseDetailsAction(context));
                // The offer type extra is fixed for every offer response intent.
                i.putExtra("OFFER_TYPE", StellarActions.OFFER_RESPONSE_CONTENT);
                i.putExtra("OFFER_RESPONSE_ID", attachmentId);
                i.putExtra("MESSAGE_RESPONSE_ID", messageResponseID);
                break;

            case award:
                i.setAction(StellarActions.Rewards.getDetailsAction(context));
                i.putExtra("NOTIFICATION_AWARD_ID", attachmentId);
                i.putExtra("MESSAGE_RESPONSE_ID", messageResponseID);
                break;

            case reward:
                i.setAction(StellarActions.Rewards.getDetailsAction(context));
                i.putExtra("REWARD_ID", attachmentId);
                i.putExtra("MESSAGE_RESPONSE_ID", messageResponseID);
                break;

            case post:
                i.setAction(StellarActions.Newsfeed.getDetailsAction(context));
                i.putExtra("KEY_POST_ID", attachmentId);
                i.putExtra("MESSAGE_RESPONSE_ID", messageResponseID);
                break;

            case person:
                i.setAction(StellarActions.Members.getDetailsAction(context));
                // Members and content pages receive the id as a string; all other types receive it
                // as an int.
                i.putExtra("member_id", String.valueOf(attachmentId));
                i.putExtra("MESSAGE_RESPONSE_ID", messageResponseID);
                break;

            case contentpage:
                // Content pages get no message response id extra, unlike every other type.
                i.setAction(StellarActions.ContentPages.getContentPageAction(context));
                i.putExtra("content_page_name", String.valueOf(attachmentId));
                break;

            case event:
                i.setAction(StellarActions.Events.getEventDetailListAction(context));
                i.putExtra("event_id", attachmentId);
                i.putExtra("MESSAGE_RESPONSE_ID", messageResponseID);
                break;

            case none:
            default:
                // none, and any constant without its own case, yields no intent.
                return null;
        }

        return i;
    }

    public static ATTACHMENT_TYPES getAttachmentType(String type) {

        ATTACHMENT_TYPES attachment;
        try {
            // Matching is case-insensitive; Locale.US keeps lowercasing stable under locales such
            // as Turkish.
            attachment = ATTACHMENT_TYPES.valueOf(type.toLowerCase(Locale.US));
        } catch (NullPointerException | IllegalArgumentException e) {
            attachment = ATTACHMENT_TYPES.none;
        }

        return attachment;

    }
}
