// Stand-in for the unserved Restring library: only the members the scan-and-go SDK calls. Strings
// that have no resource id (server translations) get managed ids kept in managedStrings.
package dev.b3nedikt.restring

import android.content.Context
import android.content.ContextWrapper

object Restring {

    /** Managed resource id -> string resource name. */
    val managedStrings: MutableMap<Int, String> = mutableMapOf()

    /** The context the activity's views inflate with; resources come from the base context. */
    fun wrapContext(context: Context): Context = ContextWrapper(context)
}
