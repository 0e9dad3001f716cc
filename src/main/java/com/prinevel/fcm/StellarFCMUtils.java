/*
 * Sends this device's FCM token to the backend once, together with its ANDROID_ID, through
 * StellarSdk.registerGcmId. initializeFCM returns at once while the SENT_TOKEN_TO_SERVER flag is
 * true. Otherwise it fetches the instance ID and registers the token. It then sets the flag to
 * true on success and false on failure. StellarFCMListenerService.onNewToken clears the flag, so
 * the next call registers again.
 */
package com.prinevel.fcm;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.prinevel.corekit.helpers.StellarSharedPrefsHelper;
import com.prinevel.corekit.sdk.StellarSdk;

import java.util.concurrent.Executors;

public class StellarFCMUtils {

    private static String TAG = StellarFCMUtils.class.getSimpleName();

    public static void initializeFCM(final Context context) {
        final StellarSharedPrefsHelper prefsHelper = new StellarSharedPrefsHelper(context);
        boolean isUpdated = prefsHelper.get(StellarFCMPreferences.SENT_TOKEN_TO_SERVER, false);
        if (isUpdated)
            return;

        // The listener runs on a newly created single-thread executor, so the registration call
        // and the prefs commit happen off the main thread.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(Executors.newSingleThreadExecutor(), new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (task.isSuccessful()) {
                            String token = task.getResult().getToken();
                            sendRegistrationToServer(context, token);
                            // The flag is set once registerGcmId returns without throwing, which
                            // stops later initializeFCM calls from sending again.
                            prefsHelper.put(StellarFCMPreferences.SENT_TOKEN_TO_SERVER, true);
                            prefsHelper.commit();
                            Log.i(TAG, "FCM Registration Token sent");
                        } else {
                            // Leaving the flag false means the next initializeFCM call retries the
                            // whole fetch.
                            prefsHelper.put(StellarFCMPreferences.SENT_TOKEN_TO_SERVER, false);
                            prefsHelper.commit();
                            Log.d(TAG, "Failed to complete token refresh", task.getException());
                        }
                    }
                });
    }

    private static void sendRegistrationToServer(Context context, String token) {
        Log.i(TAG, "sendRegistrationToServer");
        String androidID = getUniqueDeviceId(context);
        StellarSdk.registerGcmId(androidID, token);
        Log.i(TAG, "sendRegistrationToServer done");
    }

    private static String getUniqueDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
