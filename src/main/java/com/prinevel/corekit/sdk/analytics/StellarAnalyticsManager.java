package com.prinevel.corekit.sdk.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports the screens of the kit to the app's analytics.
 */
public class StellarAnalyticsManager {

    public static void sendScreenView(Activity activity, String screenName) {
        if (activity == null || screenName == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /**
     * A screen that names itself for analytics by a string resource.
     */
    public interface AnalyticsScreen {
        int getScreenName();
    }
}
