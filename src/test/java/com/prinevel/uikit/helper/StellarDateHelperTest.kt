package com.prinevel.uikit.helper

import android.app.NotificationManager
import com.prinevel.corekit.helpers.StellarNotify
import com.prinevel.corekit.rest.StellarEndpoint
import com.prinevel.corekit.sdk.StellarSdk
import com.prinevel.corekit.sdk.StellarSdkConfig
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StellarDateHelperTest {

    @Test
    fun ageOfADateNotInYearMonthDayFormIsNoNumber() {
        assertTrue(StellarDateHelper.computeAge("").isNaN())
        assertTrue(StellarDateHelper.computeAge("17/05/1990").isNaN())
    }

    @Test
    fun aKitNotificationIsPostedOnAChannelTheSystemKnows() {
        val app = RuntimeEnvironment.getApplication()
        StellarSdk.initialize(app, StellarSdkConfig.Builder().setStellarEndpoint(StellarEndpoint("http://127.0.0.1/", "id", "secret"))
            .setStellarEndpointCustom("http://127.0.0.1/").setUserAgentString("test").createStellarSdkConfig())
        StellarNotify.createNotification(app, android.R.drawable.ic_dialog_info, 0, "Title", "Message", true, null)
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val posted = manager.allNotifications.single()
        assertTrue(manager.notificationChannels.any { it.id == posted.channelId })
    }
}
