/*
 * Lets any Activity post normal or sticky events through App's helpers.
 */
package dk.sg.cp.ext

import android.app.Activity
import dk.sg.cp.App

inline fun Activity.postEvent(event: Any) = App.postEvent(event)

inline fun Activity.postStickyEvent(event: Any) = App.postStickyEvent(event)
