/*
 * Base class for the dead-switch fragments that supplies their status bar styling: a text color
 * value derived from the hosting activity's current system UI flags, and a dark background color
 * taken from the theme.
 */
package dk.sg.cp.features.deadswitch.ui

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import dk.sg.cp.BaseFragment
import dk.sg.cp.R

abstract class BaseDeadSwitchFragment<VB : ViewBinding>(
    bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseFragment<VB>(bindingInflater) {
    override fun getLightStatusBarTextColor(): Int {
        val systemUiFlags = activity?.window?.decorView?.systemUiVisibility ?: 0
        // Returns the current flags with only the light-status-bar bit cleared, or 0 when there is
        // no activity or window yet.
        return systemUiFlags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    override fun getDarkStatusBarBgColor(ctx: Context): Int {
        val outValueBg = TypedValue()
        ctx.theme?.resolveAttribute(R.attr.statusBarDarkColor, outValueBg, true)
        // The attribute is resolved with resolveRefs true, so resourceId points at the final color
        // resource.
        return ContextCompat.getColor(ctx, outValueBg.resourceId)
    }
}
