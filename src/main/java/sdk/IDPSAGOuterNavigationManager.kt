/*
 * Forwards the SDK's quit callback by posting a QuitCPSAGEvent carrying the headless flag on the
 * default EventBus.
 */
package sdk

import dk.telvetro.scanandgo.sdk.OuterNavigationManager

import org.greenrobot.eventbus.EventBus
import org.koin.core.KoinComponent

object IDPSAGOuterNavigationManager: OuterNavigationManager, KoinComponent {

    override fun onQuitSag(headlessMode: Boolean) {
        EventBus.getDefault().post(QuitCPSAGEvent(headlessMode))
    }

}
