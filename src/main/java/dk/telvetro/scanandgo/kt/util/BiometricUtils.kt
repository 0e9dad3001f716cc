package dk.telvetro.scanandgo.kt.util

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import java.util.UUID

/**
 * Device passcode confirmation through the system keyguard, used before payment and before
 * opening the user settings.
 */
object BiometricUtils {

    fun isPasscodeSet(context: Context): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure

    fun openPasscodeSettingsScreen(context: Context) {
        context.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
    }

    /** Registers the keyguard result with the activity; call from onCreate, launch later. */
    fun prepareDelayedPasscodeAuthentication(host: AppCompatActivity): PasscodeAuthLauncher {
        val authLauncher = PasscodeAuthLauncher()
        authLauncher.launcher = host.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            authLauncher.onLauncherResult(it.resultCode == Activity.RESULT_OK)
        }
        return authLauncher
    }

    fun startPasscodeAuthentication(host: AppCompatActivity, mandatory: Boolean, onResult: (success: Boolean) -> Unit) {
        val authLauncher = PasscodeAuthLauncher()
        lateinit var registered: ActivityResultLauncher<Intent>
        registered = host.activityResultRegistry.register(
            "passcode_auth_" + UUID.randomUUID(), ActivityResultContracts.StartActivityForResult()
        ) {
            registered.unregister()
            authLauncher.onLauncherResult(it.resultCode == Activity.RESULT_OK)
        }
        authLauncher.launcher = registered
        authLauncher.launch(host, mandatory, onResult)
    }
}
