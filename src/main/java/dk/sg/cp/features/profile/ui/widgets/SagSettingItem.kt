/*
 * A settings entry identified by its id. Only "employeeCard" is recognised, which makes
 * isEmployeeCard return true and gives the entry a branding-dependent icon.
 */
package dk.sg.cp.features.profile.ui.widgets

import dk.sg.cp.R
import dk.sg.cp.helpers.BrandingUtil

data class SagSettingItem(
        val id: String,
        val label: String
) {
    fun isEmployeeCard(): Boolean {
        return when (this.id) {
            "employeeCard" -> true
            else -> false
        }
    }
    fun leftIconId(): Int? {
        return when (this.id) {
            "employeeCard" -> {
                // The first true flag decides the icon: isShowClubs takes priority over
                // isAnimationSupported, and profile_icon is used when neither is set. Any other id
                // returns null.
                when{
                    BrandingUtil.isShowClubs -> R.drawable.icon_sag_employee_card
                    BrandingUtil.isAnimationSupported -> R.drawable.ic_profile_name
                    else           -> R.drawable.profile_icon
                }
            }
            else -> null
        }
    }
}
