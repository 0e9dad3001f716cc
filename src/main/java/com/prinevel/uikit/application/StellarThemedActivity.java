package com.prinevel.uikit.application;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.prinevel.corekit.sdk.StellarActions;

/**
 * Base activity of the kit's screens; its intent actions are scoped to the app's package.
 */
public abstract class StellarThemedActivity extends AppCompatActivity {

    public static String getIntentAction(Context context, String activityName) {
        return StellarActions.Modules.getIntentAction(context, activityName);
    }
}
