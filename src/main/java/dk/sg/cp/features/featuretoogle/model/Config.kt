/*
 * Holds remote configuration and decides whether the dead-switch is needed by combining the
 * Android switch flag, a forced logout for sessions that started before a cutoff, and an
 * outdated-app check. Forced logout reads the login date from the token and the login state from
 * app settings.
 */
package dk.sg.cp.features.featuretoogle.model

import dk.sg.cp.AppSettings
import dk.sg.cp.helpers.JwtUtil
import dk.sg.cp.util.StringUtils
import java.util.Date
import java.util.TimeZone

data class Config(
  var deadSwitchText: String = "",
  var forceLogoutDatetime: Date? = null,
  var deadSwitchForceLogout: Boolean = false,
  var isCPDeadSwitchEnabledAndroid: Boolean = false,
  var minimumCPAppVersionAndroid: String = "",
  var defaultStoreID: String = "",
  var seasonalImage: String = "",
  var seasonalGreetingEnabled: Boolean = false,
  var algoliaQsIndex: String = "",
  var algoliaDefaultIndex: String = "",
  var softUpdateMinimumAppVersionAndroid: String = "",
  val softUpdateAndroid: Boolean = false,
  var newsfeedSectionsOrder: Map<@JvmSuppressWildcards String, String> = LinkedHashMap()
) {

    fun deadSwitchShowRequired() = isCPDeadSwitchEnabledAndroid || forceLogoutRequired() || appOutdated()

    /**
     * Checks the flag first, so nothing is read from the token or settings when forced logout is
     * off.
     */
    fun forceLogoutRequired(): Boolean {
        if (!deadSwitchForceLogout)
            return false

        val loginDate = JwtUtil.loginDate()
        return if (AppSettings.isLoggedIn && loginDate != null && forceLogoutDatetime != null) {
            val cetForceLogoutDateTime = getCetForceLogoutDateTime()
            loginDate.before(cetForceLogoutDateTime!!)
        } else {
            false
        }
    }

    private fun getCetForceLogoutDateTime(): Date? {
        if (forceLogoutDatetime == null) {
            return null
        }

        // The offset is taken at the deadline instant itself, so daylight saving applies: 3600000
        // ms in winter and 7200000 ms in summer, moving the stored time that much earlier.
        val tz = TimeZone.getTimeZone("CET")
        val offset = tz.getOffset(forceLogoutDatetime!!.time)
        return Date(forceLogoutDatetime!!.time - offset)
    }

    fun appOutdated(): Boolean {
        return minimumCPAppVersionAndroid.length > 0 && StringUtils.compareVersions(
            "5.10.2.873",
            minimumCPAppVersionAndroid
        ) < 0
    }
}
