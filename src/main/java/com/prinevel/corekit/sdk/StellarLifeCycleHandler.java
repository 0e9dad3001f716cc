package com.prinevel.corekit.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the activities of the process so the SDK can reach the one on screen (e.g. to send the
 * user to the login screen when the server ends the session). get() is null until
 * StellarApplication has registered it.
 */
public class StellarLifeCycleHandler implements Application.ActivityLifecycleCallbacks {

    private static StellarLifeCycleHandler sInstance;

    private Activity mCurrentActivity;

    public static StellarLifeCycleHandler get() {
        return sInstance;
    }

    static void register(Application application) {
        if (sInstance == null) {
            sInstance = new StellarLifeCycleHandler();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }
}
