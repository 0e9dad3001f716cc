/*
 * Gives the rate library one shared AppRateDialogManager, held by a weak reference so it can be
 * collected once nothing else holds it. createDialogManager builds a new manager only when none
 * exists or the old one was collected. Otherwise it points the existing one at the caller's
 * current context. clearDialogManager drops the reference, so the next call builds a new manager.
 */
package dk.telvetro.scanandgo.kt.util

import android.content.Context
import com.vorlonsoft.android.rate.DefaultDialogManager
import com.vorlonsoft.android.rate.DialogManager
import com.vorlonsoft.android.rate.DialogOptions
import com.vorlonsoft.android.rate.StoreOptions
import java.lang.ref.WeakReference

class AppRateDialogManagerFactory : DialogManager.Factory {
    @Volatile
    private lateinit var singleton: WeakReference<AppRateDialogManager>

    init {
        if (::singleton.isInitialized) {
            singleton.clear()
        }
    }

    override fun clearDialogManager() {
        if (::singleton.isInitialized) {
            singleton.clear()
        }
    }

    override fun createDialogManager(context: Context,
                                     dialogOptions: DialogOptions, storeOptions: StoreOptions
    ): DialogManager {
        if (!::singleton.isInitialized ||
                singleton.get() == null
        ) {
            // The check is repeated under the lock so that two threads which both found no manager
            // end up creating only one.
            synchronized(DefaultDialogManager::class.java) {
                if (!::singleton.isInitialized ||
                        singleton.get() == null
                ) {
                    if (::singleton.isInitialized) {
                        singleton.clear()
                    }
                    // Any stale reference is cleared first, then replaced by a fresh manager built
                    // with the options from this call.
                    singleton = WeakReference(
                            AppRateDialogManager(context, dialogOptions, storeOptions))
                } else {
                    singleton.get()!!.setContext(context)
                }
            }
        } else {
            // Fast path: a live manager is reused, and only its context is updated.
            singleton.get()!!.setContext(context)
        }
        return singleton.get()!!
    }
}
