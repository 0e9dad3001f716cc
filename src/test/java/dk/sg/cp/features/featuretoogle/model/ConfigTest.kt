/*
 * Checks Config's dead-switch and forced-logout decisions on objects built directly, with the
 * sign-in time read from an unsigned token placed in AppSettings.
 */
package dk.sg.cp.features.featuretoogle.model

import dk.sg.cp.AppSettings
import io.jsonwebtoken.Jwts
import java.util.Date
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The settings' kill-switch rules: dead switch, outdated app, forced logout. */
@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    @After
    fun tearDown() = stopKoin()

    private fun signedInAt(epochSeconds: Long) {
        // auth_time is in epoch seconds, as OpenID Connect defines it.
        AppSettings.userToken = Jwts.builder().setSubject("s").claim("auth_time", epochSeconds).compact()
    }

    @Test
    fun deadSwitchAndMinimumVersion() {
        assertFalse(Config().deadSwitchShowRequired())
        assertTrue(Config(isCPDeadSwitchEnabledAndroid = true).deadSwitchShowRequired())
        // The test expects a minimum version above the app's own to demand the dead screen, and
        // one at or below it not to.
        assertTrue(Config(minimumCPAppVersionAndroid = "5.10.10").deadSwitchShowRequired())
        assertFalse(Config(minimumCPAppVersionAndroid = "5.10.2.873").deadSwitchShowRequired())
    }

    @Test
    fun forcedLogoutOnlyForLoginsBeforeTheDeadline() {
        // Date takes milliseconds, so the deadline is 1_800_000_000 seconds: a sign-in at
        // 1_700_000_000 s falls before it, one at 1_900_000_000 s after it.
        val deadline = Date(1_800_000_000_000)
        signedInAt(1_700_000_000)
        assertTrue(Config(deadSwitchForceLogout = true, forceLogoutDatetime = deadline).forceLogoutRequired())
        assertFalse(Config(deadSwitchForceLogout = false, forceLogoutDatetime = deadline).forceLogoutRequired())
        signedInAt(1_900_000_000)
        assertFalse(Config(deadSwitchForceLogout = true, forceLogoutDatetime = deadline).forceLogoutRequired())
    }
}
