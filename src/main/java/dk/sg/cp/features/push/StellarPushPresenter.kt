/*
 * Clears every posted notification and the stored "badge_count" value on a background thread,
 * removing that key through StellarSharedPrefsHelper and from the default shared preferences.
 */
package dk.sg.cp.features.push

import android.content.Context
import android.preference.PreferenceManager
import com.prinevel.corekit.helpers.StellarNotificationsHelper
import com.prinevel.corekit.helpers.StellarSharedPrefsHelper
import org.jetbrains.anko.doAsync
import org.koin.core.KoinComponent

class StellarPushPresenter : KoinComponent {

    fun resetBadges(context: Context) {
        // The empty handler swallows any exception, and a throwing step skips the removals after
        // it.
        doAsync(exceptionHandler = {})
        {
            StellarNotificationsHelper.removeAllNotification(context)
            StellarSharedPrefsHelper(context).remove("badge_count")
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            prefs.edit().remove("badge_count").commit()
        }
    }
}
