/*
 * Wraps the AppRate library to set up, feed and show the rate-us dialog. initRateUsDialog sets the
 * timing, the texts and the custom dialog factory, then starts monitoring. updateHasPaymentsEvent
 * feeds the "hasPurchases" event, and showDialogIfNeeded asks AppRate to show the dialog if its
 * conditions are met. All three return early when ParametersProvider reports that rate-us is
 * unsupported, while reset and openGooglePlay skip that check.
 */
package dk.telvetro.scanandgo.kt.util

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.vorlonsoft.android.rate.AppRate
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.sdk.ParametersProvider
import java.util.concurrent.TimeUnit

object RateUsUtils {

    /**
     * This is the count of "hasPurchases" events that setMinimumEventCount requires.
     */
    private const val MIN_PURCHASES: Short = 3

    fun initRateUsDialog(activity: Activity) {
        if (!ParametersProvider.instance.supportsRateUs) {
            return
        }

        val value = TypedValue()
        AppRate.with(activity)
                .setTimeToWait(TimeUnit.HOURS.toMillis(24), 0.toShort())
                .setLaunchTimes(0.toByte())
                .setRemindTimeToWait(TimeUnit.DAYS.toMillis(1), 7.toShort())
                .setSelectedAppLaunches(1.toByte())
                .setTextLater(R.string.RateUs_LaterBtn)
                .setTextRateNow(R.string.RateUs_RateNowBtn)
                .setTextNever(R.string.RateUs_NoBtn)
                .setTitle(R.string.RateUs_Title)
                .setMessage(R.string.RateUs_Message)
                .setThemeResId(value.resourceId)
                .setDialogManagerFactory(AppRateDialogManagerFactory())
                .monitor()
        // The event threshold is added through a second with() call, after monitor() has run.
        AppRate.with(activity)
                .setMinimumEventCount("hasPurchases", MIN_PURCHASES)
    }

    fun updateHasPaymentsEvent(context: Context) {
        if (!ParametersProvider.instance.supportsRateUs) {
            return
        }

        // One increment per call that finds payments, so three such calls reach MIN_PURCHASES.
        if (AccountHolder.hasPayments()) {
            AppRate.with(context)
                    .incrementEventCount("hasPurchases")
        }
    }

    fun showDialogIfNeeded(activity: Activity) {
        if (!ParametersProvider.instance.supportsRateUs) {
            return
        }

        // The dialog is blocked only when Play services are missing entirely, and any other
        // availability result still lets AppRate decide.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != ConnectionResult.SERVICE_MISSING) {
            AppRate.showRateDialogIfMeetsConditions(activity)
        }
    }

    fun reset(context: Context) {
        AppRate.with(context).clearSettingsParam()
    }

    fun openGooglePlay(activity: Activity?) {
        if (activity != null) {
            AppRate.with(activity).rateNow(activity)
        }
    }
}
