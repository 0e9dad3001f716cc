/*
 * Hosts one blocking screen chosen from the global settings at creation: a dead-switch notice, a
 * forced logout or a forced update. The window and status bar are set up before the base onCreate.
 * The fragments only raise callbacks, and this activity supplies the logout and store-opening
 * actions for them. When member settings later report that the screen is no longer needed, it
 * replaces itself with the main activity.
 */
package dk.sg.cp.features.deadswitch.ui

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.databinding.ActivitySimpleFragmentBinding
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.common.ui.MainActivityV2
import dk.sg.cp.features.featuretoogle.model.CPMemberSettings
import dk.sg.cp.helpers.BrandingUtil

class DeadSwitchActivity : BaseActivity<ActivitySimpleFragmentBinding>(
    ActivitySimpleFragmentBinding::inflate
) {
    override var shouldCheckForToggle: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme and window flags are applied before super.onCreate so the base class and the
        // first layout pass see them.
        setTheme(R.style.AppTheme)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        useLightStatusBarText()

        super.onCreate(savedInstanceState)

        val cpSettings = AppSettings.cpSettings

        // The branches are checked in order, so the dead switch wins over forced logout, which
        // wins over forced update. If none match, no fragment is added and the content area stays
        // empty.
        when {
            cpSettings.config.isCPDeadSwitchEnabledAndroid -> {
                // Passing savedInstanceState lets setFragment decide whether to add a fresh
                // fragment after recreation.
                setFragment(savedInstanceState, R.id.viewContent, getDeadSwitchFragment(), false)
            }
            cpSettings.config.forceLogoutRequired() -> {
                setFragment(savedInstanceState, R.id.viewContent, getDeadSwitchForceLogoutFragment(), false)
            }
            cpSettings.config.appOutdated() -> {
                setFragment(savedInstanceState, R.id.viewContent, getDeadSwitchForceUpdateFragment(), false)
            }
        }
    }

    override fun getLightStatusBarTextColor(): Int {
        val systemUiFlags = window?.decorView?.systemUiVisibility ?: 0
        return systemUiFlags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    override fun getDarkStatusBarBgColor(): Int {
        val outValueBg = TypedValue()
        theme?.resolveAttribute(R.attr.statusBarDarkColor, outValueBg, true)
        return ContextCompat.getColor(this, outValueBg.resourceId)
    }

    /**
     * Back does nothing, so the user cannot leave the blocking screen this way.
     */
    override fun onBackPressed() {
        // Explicitly override an empty state
    }

    private fun getDeadSwitchFragment() = DeadSwitchFragment()

    /**
     * The callback is set on a new instance here. After the fragment is recreated from saved
     * state, its callback is the default no-op.
     */
    private fun getDeadSwitchForceLogoutFragment() = DeadSwitchForceLogoutFragment().apply {
        onLogout = {
            this@DeadSwitchActivity.logout()
        }
    }

    private fun getDeadSwitchForceUpdateFragment() = DeadSwitchForceUpdateFragment().apply {
        // The store app URI is tried first, then the web page, then a toast. The activity finishes
        // in all three cases.
        onUpdate = {
            val marketUri = "market://details?id=com.example.storefront".toUri()
            val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
            if (marketIntent.resolveActivity(packageManager) != null) {
                this@DeadSwitchActivity.startActivity(marketIntent)
            } else {
                val webUri = "https://play.google.com/store/apps/details?id=com.example.storefront".toUri()
                val webIntent = Intent(Intent.ACTION_VIEW, webUri)
                if (webIntent.resolveActivity(packageManager) != null) {
                    this@DeadSwitchActivity.startActivity(webIntent)
                } else {
                    this@DeadSwitchActivity.showToast("Cannot open Play Store or web browser", true)
                }
            }
            finish()
        }
    }

    /**
     * Runs when member settings change. Once the dead switch no longer has to be shown, the
     * activity opens the main screen and finishes itself.
     */
    override fun memberSettingsUpdated(settings: CPMemberSettings) {
        if (!settings.config.deadSwitchShowRequired()) {
            val clazz = if (BrandingUtil.requiresSpecialMainActivity()) {
                MainActivityV2::class.java
            } else {
                MainActivity::class.java
            }
            val intent = Intent(this, clazz)
            // NEW_TASK together with CLEAR_TASK starts the main activity in a fresh task and drops
            // this blocking screen from the back stack.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }
}
