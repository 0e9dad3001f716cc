/*
 * Supplies the app's logging configuration: flags, identity and environment values read from
 * bundled config resources, plus the two delegates the base config uses to send log entries and
 * record exceptions. A report merges the new entries with any still unsent, then posts the batch
 * on a background thread through the log API with a newly generated token. When the device is
 * offline, the call throws an IOException or the response is unsuccessful, the whole batch is kept
 * for the next report. Exceptions go straight to Firebase Crashlytics.
 */
package dk.telvetro.scanandgo.app

import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.api.dto.LogEntryDto
import dk.telvetro.scanandgo.scanner.log.BaseAppLogConfig
import dk.telvetro.scanandgo.scanner.log.CrashlyticsDelegate
import dk.telvetro.scanandgo.scanner.log.ReportDelegate
import dk.telvetro.scanandgo.scanner.util.NetworkState
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider
import org.jetbrains.anko.doAsync
import java.io.IOException
import java.util.ArrayList
import java.util.Collections

class SagAppLogConfig(private val parametersProvider: ParametersProvider? = null) : BaseAppLogConfig() {
    override val hasErrorReport: Boolean = ResourceProvider.getConfigValueBoolean(R.bool.HAS_ERROR_REPORT)

    override val isPlayStoreRelease: Boolean = ResourceProvider.getConfigValueBoolean(R.bool.IS_PLAYSTORE_RELEASE)

    override val traceId: String
        get() = Preferences.installId

    override val system: String = "scanandgo-android"

    override val version: String
        get() = parametersProvider?.loggerVersionString ?: "3.9.1178"

    // First letter of the API host, or "d" when it cannot be determined.
    override val environment: String = runCatching {
        // An empty host makes substring throw, which runCatching turns into null; a null host also
        // ends in the fallback.
        Uri.parse(ResourceProvider.getConfigValueString(R.string.VIKING_API_URL)).host?.substring(0, 1)
    }.getOrNull() ?: "d"

    override val tenantId: Int = ResourceProvider.getConfigValueInt(R.integer.TENANT_ID)

    override val reportDelegate: ReportDelegate =
        object : ReportDelegate {
            // Entries that could not be sent; they are prepended to the next report.
            private val failedEntries: MutableList<LogEntryDto> = Collections.synchronizedList(ArrayList())

            override fun report(entries: List<LogEntryDto>) {
                // A fresh list, so the async block owns its own batch and the caller's list is
                // left unchanged.
                val list = ArrayList<LogEntryDto>()
                list.addAll(entries)

                if (failedEntries.isNotEmpty()) {
                    // Older failures go first, e.g. 2 stored plus 3 new give a 5-entry batch in
                    // original order; the store is then emptied so they are not sent twice.
                    list.addAll(0, failedEntries)
                    failedEntries.clear()
                }

                doAsync({ }) {
                    if (NetworkState.isConnected()) {
                        try {
                            if (!ServiceApi.getLog().report(list, CryptoUtil.generateHeimdalJwt()).execute().isSuccessful)
                                failedEntries.addAll(list)
                        } catch (e: IOException) {
                            failedEntries.addAll(list)
                        }
                    } else {
                        failedEntries.addAll(list)
                    }
                }
            }
        }

    override val crashlyticsDelegate: CrashlyticsDelegate =
        object : CrashlyticsDelegate {
            override fun record(throwable: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }
}
