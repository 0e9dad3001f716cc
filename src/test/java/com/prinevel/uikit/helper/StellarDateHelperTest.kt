/*
 * Checks several kit helpers under Robolectric. StellarDateHelper.computeAge should give NaN for
 * dates it cannot read, and StellarThemeSelector should carry a chosen theme into the screen it
 * restarts. StellarNotify should post on a registered channel, and StellarNullTokenInterceptor
 * should pass token responses through. Each test builds what it needs itself; the notification
 * test first initializes StellarSdk with a loopback endpoint.
 */
package com.prinevel.uikit.helper

import android.app.Activity
import android.app.NotificationManager
import android.os.Bundle
import com.prinevel.corekit.helpers.StellarNotify
import com.prinevel.corekit.rest.StellarEndpoint
import com.prinevel.corekit.rest.interceptors.StellarNullTokenInterceptor
import com.prinevel.corekit.sdk.StellarSdk
import com.prinevel.corekit.sdk.StellarSdkConfig
import com.prinevel.uikit.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StellarDateHelperTest {

    @Test
    fun ageOfADateNotInYearMonthDayFormIsNoNumber() {
        // Empty input and a day/month/year date both give NaN, not an exception or a number.
        assertTrue(StellarDateHelper.computeAge("").isNaN())
        assertTrue(StellarDateHelper.computeAge("17/05/1990").isNaN())
    }

    /** A screen that applies the kit's stored theme as it is created, as the kit asks of its screens. */
    class ThemedActivity : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // This runs before super.onCreate so the theme is set before the platform builds the
            // window and its views.
            StellarThemeSelector.onActivityCreateSetTheme(this)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun theThemeChangedToIsTheThemeOfTheRestartedScreen() {
        val screen = Robolectric.buildActivity(ThemedActivity::class.java).setup().get()
        StellarThemeSelector.changeToTheme(screen, R.style.AppTheme_NoActionBar)
        // changeToTheme leaves the restart intent as the screen's next started activity; building
        // from that intent gives the screen it would open.
        val restarted = Robolectric.buildActivity(ThemedActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // getThemeResId is not part of Android's public API, so it is called by reflection.
        assertEquals(R.style.AppTheme_NoActionBar, ReflectionHelpers.callInstanceMethod<Int>(restarted, "getThemeResId"))
    }

    @Test
    fun aKitNotificationIsPostedOnAChannelTheSystemKnows() {
        val app = RuntimeEnvironment.getApplication()
        StellarSdk.initialize(app, StellarSdkConfig.Builder().setStellarEndpoint(StellarEndpoint("http://127.0.0.1/", "id", "secret"))
            .setStellarEndpointCustom("http://127.0.0.1/").setUserAgentString("test").createStellarSdkConfig())
        StellarNotify.createNotification(app, android.R.drawable.ic_dialog_info, 0, "Title", "Message", true, null)
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val posted = manager.allNotifications.single()
        // Android does not show a notification whose channel was never created, so the posted
        // notification's channel must be among the registered ones.
        assertTrue(manager.notificationChannels.any { it.id == posted.channelId })
    }

    @Test
    fun aTokenResponseThatIsNoJsonObjectIsHandedOnAsItIs() {
        val reported = mutableListOf<String>()
        // The token endpoint's answer as the interceptor passes it on.
        fun answer(body: String): String = OkHttpClient.Builder()
            .addInterceptor(StellarNullTokenInterceptor { reported.add(it) })
            .addInterceptor { Response.Builder().request(it.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody("application/json".toMediaType())).build() }
            .build().newCall(Request.Builder().url("http://127.0.0.1/oauth/token").build()).execute().body!!.string()
        // The second interceptor answers each call itself, so nothing leaves the process. The
        // token interceptor, added first, wraps it and sees that answer. Bodies that are not a
        // JSON object come back unchanged and nothing is reported.
        assertEquals("", answer(""))
        assertEquals("[]", answer("[]"))
        assertEquals(emptyList<String>(), reported)
        // An empty access token is still reported, its refresh token cut short.
        answer("""{"access_token":"","refresh_token":"ab"}""")
        // From "ab" the report keeps "ab" and appends "..."; the rest of the object is unchanged.
        assertEquals(listOf("""{"access_token":"","refresh_token":"ab..."}"""), reported)
    }
}
