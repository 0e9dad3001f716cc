/*
 * Decides when to ask the user to rate the app and records the answer in the "rating_preferences"
 * file, read and written through StellarSharedPrefsHelper. A caller must first run
 * checkAndUpdateLastShown to stamp a starting time. Until a timestamp is stored, the elapsed-time
 * test fails and checkAndOpenRatingDialog never opens the dialog. After that, the dialog appears
 * once 14 days have passed, unless the user chose never-show or has already rated. Each button
 * writes one preference: rate sets has-rated, no-thanks sets never-show, and remind-later restarts
 * the 14-day clock.
 */
package com.prinevel.corekit.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.prinevel.corekit.R;

public final class StellarRatingHelper {
    private StellarRatingHelper() {

    }

    private static final String RATINGS_PREFERENCES_NAME = "rating_preferences";
    private static final String NEVER_SHOW_PREFERENCE_NAME = "rating_never_show";
    private static final String HAS_RATED_PREFERENCE_NAME = "rating_has_rated";
    /**
     * Holds the epoch-millisecond time the clock started or was last restarted; a read of -1 means
     * it has never been written.
     */
    private static final String LAST_SHOWN_PREFERENCE_NAME = "rating_last_shown";
    // this is set to 14 days
    private static final long TIME_ELAPSED_REQUIREMENT = (long) 1000 * 60 * 60 * 24 * 14;

    private static final String PLAYSTORE_LINK = "https://play.google.com/store/apps/details?id=";
    private static final String PLAYSTORE_PACKAGE_NAME = "com.android.vending";

    /*
    Checks whether we should open app to rate or not
    The app will open rating dialog if
    > User has not selected Never show again
    > User has not rated
    > The time passed since user last saw this dialog must be more than 14 days
    > User rating is enabled in resources
     */
    public static void checkAndOpenRatingDialog(final Context context, DialogInterface.OnDismissListener listener) {
        // Once either flag is set it stops every later prompt; nothing in this class clears them.
        if (shouldNeverShow(context) || hasRated(context)) {
            return;
        }

        // The resource flag is read after the time test, so a build with rating disabled still
        // stores timestamps but never shows the dialog.
        if (isTimeElapsedSatisfied(context) && context.getResources().getBoolean(R.bool.enable_user_rating)) {
            openRatingDialog(context, listener);
        }
    }

    /*
    A method to open rating dialog
     */
    public static void openRatingDialog(final Context context, DialogInterface.OnDismissListener listener) {
        // For any context that is not an Activity this does nothing, because the alert call takes
        // an Activity.
        if (context instanceof Activity) {
            StellarNotify.alertOkCancelNeutral((Activity) context,
                    null,
                    context.getString(R.string.rating_dialog_message),
                    context.getString(R.string.rate_it_now),
                    context.getString(R.string.no_thanks),
                    context.getString(R.string.remind_me_later),
                    // positive
                    new DialogInterface.OnClickListener() {
                        // Rate button: opens the store page built from this app's package name,
                        // then marks the app as rated.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // open playstore by intent
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(PLAYSTORE_LINK + context.getPackageName()));
                            // Pinning the package means no other app can handle the view;
                            // has-rated is written only after startActivity returns without
                            // throwing.
                            intent.setPackage(PLAYSTORE_PACKAGE_NAME);
                            context.startActivity(intent);

                            // also set has rated to true
                            updateHasRated(context);
                        }
                    },
                    // negative
                    new DialogInterface.OnClickListener() {
                        // No-thanks button: sets never-show, which checkAndOpenRatingDialog tests
                        // before anything else.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // update preference
                            updateNeverShow(context);
                        }
                    },
                    // neutral
                    new DialogInterface.OnClickListener() {
                        // Remind-later is the only path that restarts the clock; merely showing or
                        // dismissing the dialog keeps the old timestamp, so it stays eligible on
                        // the next check.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // reset last shown
                            updateLastShown(context);
                        }
                    },
                    listener);
        }
    }

    private static boolean isTimeElapsedSatisfied(Context context) {
        StellarSharedPrefsHelper stellarSharedPrefsHelper = new StellarSharedPrefsHelper(context, RATINGS_PREFERENCES_NAME);
        // The (long) cast selects the long overload, so the read matches the long written by
        // updateLastShown.
        long lastShown = stellarSharedPrefsHelper.get(LAST_SHOWN_PREFERENCE_NAME, (long) -1);

        // if never shown before, condition is not satisfied
        if (lastShown == -1) {
            return false;
        } else {
            // The test is strictly greater than 14 days: with lastShown at 0 and now at
            // 1,209,600,000 ms (exactly 14 days) it is false, and one millisecond later it is
            // true.
            return System.currentTimeMillis() - lastShown > TIME_ELAPSED_REQUIREMENT;
        }
    }

    /**
     * Writes the current time only when no timestamp exists, so calling this at every launch
     * starts the clock once and never pushes it back.
     */
    public static void checkAndUpdateLastShown(Context context) {
        StellarSharedPrefsHelper stellarSharedPrefsHelper = new StellarSharedPrefsHelper(context, RATINGS_PREFERENCES_NAME);
        long lastShown = stellarSharedPrefsHelper.get(LAST_SHOWN_PREFERENCE_NAME, (long) -1);
        if (lastShown == -1) {
            updateLastShown(context);
        }
    }

    /**
     * commit writes synchronously, so a check made right after this sees the new time.
     */
    private static void updateLastShown(Context context) {
        StellarSharedPrefsHelper stellarSharedPrefsHelper = new StellarSharedPrefsHelper(context, RATINGS_PREFERENCES_NAME);
        stellarSharedPrefsHelper.put(LAST_SHOWN_PREFERENCE_NAME, System.currentTimeMillis());
        stellarSharedPrefsHelper.commit();
    }

    private static boolean hasRated(Context context) {
        return new StellarSharedPrefsHelper(context, RATINGS_PREFERENCES_NAME).get(HAS_RATED_PREFERENCE_NAME, false);
    }

    private static void updateHasRated(Context context) {
        StellarSharedPrefsHelper prefsHelper = new StellarSharedPrefsHelper(context, RATINGS_PREFERENCES_NAME);
        prefsHelper.put(HAS_RATED_PREFERENCE_NAME, true);
        prefsHelper.commit();
    }

    private static boolean shouldNeverShow(Context context) {
        return new StellarSharedPrefsHelper(context, RATINGS_PREFERENCES_NAME).get(NEVER_SHOW_PREFERENCE_NAME, false);
    }

    private static void updateNeverShow(Context context) {
        StellarSharedPrefsHelper prefsHelper = new StellarSharedPrefsHelper(context, RATINGS_PREFERENCES_NAME);
        prefsHelper.put(NEVER_SHOW_PREFERENCE_NAME, true);
        prefsHelper.commit();
    }
}
