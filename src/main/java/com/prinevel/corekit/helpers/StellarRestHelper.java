/*
 * Stores an integer cache duration in the "settings_rest" preferences file and reads it back. When
 * nothing has been stored, the getter returns the cache_max_age_seconds integer resource instead,
 * so any stored value overrides the resource.
 */
package com.prinevel.corekit.helpers;

import android.content.Context;

import com.prinevel.corekit.R;

/**
 * Helper class to set and get Stellar REST Helper variables
 */
public class StellarRestHelper {
    private static final String SETTINGS_REST = "settings_rest";
    private static final String CACHE_MAX_AGE = "cache_max_age";

    /**
     * Commits synchronously, so the next getCacheControlDuration returns the new value.
     */
    public static void setCacheControlDuration(Context context, int duration) {
        StellarSharedPrefsHelper sharedPrefsHelper = new StellarSharedPrefsHelper(context, SETTINGS_REST);
        sharedPrefsHelper.put(CACHE_MAX_AGE, duration);
        sharedPrefsHelper.commit();
    }

    public static int getCacheControlDuration(Context context) {
        StellarSharedPrefsHelper sharedPrefsHelper = new StellarSharedPrefsHelper(context, SETTINGS_REST);
        return sharedPrefsHelper.get(CACHE_MAX_AGE, context.getResources().getInteger(R.integer.cache_max_age_seconds));
    }
}
