/*
 * Asks the user to confirm the device passcode before continuing. The host must register launcher
 * and route its result to onLauncherResult, which calls the callback saved by the latest launch.
 * If the launcher is disabled, or no passcode exists and the check isn't mandatory, the callback
 * gets true at once. A mandatory check without a passcode reports false and offers the security
 * settings.
 */
package dk.telvetro.scanandgo.kt.util

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity

import dk.telvetro.scanandgo.kt.DialogUtils
import dk.telvetro.scanandgo.lib.R

class PasscodeAuthLauncher {
    var launcher: ActivityResultLauncher<Intent>? = null
    var enabled = true
    /**
     * Replaced on every launch, so only the most recent caller receives the result.
     */
    var userResult: (success: Boolean) -> Unit = { _: Boolean -> }

    fun onLauncherResult(success: Boolean) {
        userResult(success)
    }

    fun launch(host: AppCompatActivity, mandatory: Boolean = true, onResult: (success: Boolean) -> Unit = {}) {
        userResult = onResult
        val keyguardManager = host.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (!enabled) {
            userResult(true)
            return
        }
        if (BiometricUtils.isPasscodeSet(host)) {
            launcher?.launch(
                keyguardManager.createConfirmDeviceCredentialIntent(
                    host.getString(R.string.Pin_AuthReasonAny),
                    host.getString(R.string.Touch_ID_For, host.getString(R.string.Common_AppName))
                )
            )
        } else {
            // Non-mandatory callers proceed as if confirmed when the device has no passcode.
            if (!mandatory) {
                userResult(true)
                return
            }

            // The failure is reported before the alert opens, so the caller does not wait on the
            // dialog.
            userResult(false)
            DialogUtils.showSmallAlert(
                host,
                host.getString(R.string.Warning_Title),
                host.getString(R.string.Warning_MissingSystemSecurity),
                null,
                host.getString(R.string.Common_Settings),
                host.getString(R.string.Common_Cancel),
                null,
                {
                    BiometricUtils.openPasscodeSettingsScreen(host)
                }
            )
        }
    }

}
