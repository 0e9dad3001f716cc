/*
 * Sends in-process broadcasts through LocalBroadcastManager, one public method per event action.
 * Receivers register for the action constants declared here. Every send goes through
 * sendLocalBroadcast, which attaches an optional Bundle under BUNDLE_EXTRA.
 */
package com.prinevel.uikit.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/*
 * File: StellarLocalBroadcastHelper.java
 * Description: Local broadcast helper a custom implementation of broadcast
 */

public class StellarLocalBroadcastHelper {

    public static final String REDEMPTION_EVENT_ACTION = "redemption_event_action";
    public static final String MESSAGE_RECEIVED_EVENT_ACTION = "message_received_event_action";
    public static final String CHALLENGE_RESPONSE_EVENT_ACTION = "challenge_response_event_action";
    public static final String EVENTS_RESPONSE_EVENT_ACTION = "events_response_event_action";

    public static final String CHALLENGE_TYPE_EXTRA = "challenge_type_extra";

    /**
     * Key for the optional Bundle. It is present on every broadcast, and getBundleExtra returns
     * null for sends made without a bundle.
     */
    public static final String BUNDLE_EXTRA = "bundle_extra";

    public static void sendRedemptionBroadcast(Context context) {
        sendLocalBroadcast(context, REDEMPTION_EVENT_ACTION, null);
    }

    public static void sendChallengeResponseBroadcast(Context context) {
        sendLocalBroadcast(context, CHALLENGE_RESPONSE_EVENT_ACTION, null);
    }

    public static void sendChallengeResponseBroadcast(Context context, Bundle bundle) {
        sendLocalBroadcast(context, CHALLENGE_RESPONSE_EVENT_ACTION, bundle);
    }

    public static void sendMessageReceivedBroadcast(Context context) {
        sendLocalBroadcast(context, MESSAGE_RECEIVED_EVENT_ACTION, null);
    }

    public static void sendEventsResponseBroadcast(Context context) {
        sendLocalBroadcast(context, EVENTS_RESPONSE_EVENT_ACTION, null);
    }

    /**
     * With a null context the event is logged and dropped, not sent.
     */
    private static void sendLocalBroadcast(Context context, String actionId, Bundle bundle) {
        if (context != null) {
            Intent intent = new Intent(actionId);
            // The extra is added even when bundle is null, so receivers should check the value for
            // null before using it.
            intent.putExtra(BUNDLE_EXTRA, bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            Log.e("LocalBroadcastHelper", "Context is null");
        }
    }
}
