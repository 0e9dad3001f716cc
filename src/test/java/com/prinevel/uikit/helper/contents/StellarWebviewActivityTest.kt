/*
 * Starts StellarWebviewActivity under Robolectric with the extras a caller would pass and checks
 * what it shows. With a title, the page shows it in the action bar and uses the default screen
 * name. Without one, the address stands in as title, and a screen name passed under the plain key
 * webview_screen_name replaces the default.
 */
package com.prinevel.uikit.helper.contents

import android.content.Intent
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.prinevel.uikit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StellarWebviewActivityTest {

    private fun start(intent: Intent) = Robolectric.buildActivity(StellarWebviewActivity::class.java, intent).setup().get()

    @Test
    fun showsTheGivenPageUnderItsTitle() {
        val intent = Intent(RuntimeEnvironment.getApplication(), StellarWebviewActivity::class.java)
            .putExtra(StellarWebviewActivity.EXTRA_URL, "http://localhost/terms.html")
            .putExtra(StellarWebviewActivity.EXTRA_TITLE, "Terms")
        val activity = start(intent)

        val webView = activity.findViewById<WebView>(R.id.content_webview)
        // The shadow WebView records the last address given to loadUrl, so this checks the page
        // was loaded without any network.
        assertEquals("http://localhost/terms.html", shadowOf(webView).lastLoadedUrl)
        assertEquals("Terms", activity.supportActionBar!!.title)
        assertEquals(R.string.screen_webview, activity.screenName)
    }

    @Test
    fun untitledPageIsTitledByItsUrlAndNamedByTheCaller() {
        // No title extra is given here, only the address and a screen name.
        val intent = Intent(RuntimeEnvironment.getApplication(), StellarWebviewActivity::class.java)
            .putExtra(StellarWebviewActivity.EXTRA_URL, "http://localhost/faq.html")
            .putExtra("webview_screen_name", R.string.screen_youtube_content)
        val activity = start(intent)

        // With no title extra, the URL itself becomes the action bar title.
        assertEquals("http://localhost/faq.html", activity.supportActionBar!!.title)
        assertEquals(R.string.screen_youtube_content, activity.screenName)
    }
}
