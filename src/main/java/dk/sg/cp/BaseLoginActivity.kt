/*
 * Gives login screens the AppTheme before the base activity is created and, for brandings that
 * support it, an opaque status bar with branding colors.
 */
package dk.sg.cp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import dk.sg.cp.helpers.BrandingUtil

abstract class BaseLoginActivity<VB: ViewBinding>(bindingInflater: (LayoutInflater) -> VB) : BaseActivity<VB>(bindingInflater) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the theme is in place before any views are created.
        setupTheme()
        super.onCreate(savedInstanceState)

        if (BrandingUtil.isDarkStatusBarOnLoginSupported) {
            // Clearing the translucent flag and enabling system bar backgrounds is required for
            // the statusBarColor set below to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.decorView?.systemUiVisibility = getLightStatusBarTextColor()
            window?.statusBarColor = BrandingUtil.getLoginStatusBarBgColor(this)
        }
    }

    /**
     * Subclasses may override this to use a different theme. It still runs before super.onCreate.
     */
    protected open fun setupTheme() {
        setTheme(R.style.AppTheme)
    }
}
