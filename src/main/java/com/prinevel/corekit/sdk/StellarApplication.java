package com.prinevel.corekit.sdk;

import android.app.Application;
import android.content.Intent;

/**
 * Application base of apps built on the kit: it follows the activities for the SDK, and
 * logout(action) ends the session and opens the screen registered for the given intent action.
 */
public class StellarApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        StellarLifeCycleHandler.register(this);
    }

    public void logout(String loginActivityAction) {
        StellarSdk.logout();
        Intent intent = new Intent(loginActivityAction);
        intent.setPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
