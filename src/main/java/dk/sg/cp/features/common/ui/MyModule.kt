/*
 * Bridges scan-and-go SDK callbacks into the app. A scanned item is posted on the default EventBus
 * only while in-store navigation is enabled, and a completed purchase stops the visit and
 * navigation.
 */
package dk.sg.cp.features.common.ui

import dk.telvetro.scanandgo.sdk.ScanAndGoModule
import dk.sg.cp.AppSettings
import features.tt2.TT2Service
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class MyModule : ScanAndGoModule {
    override fun onAddToBasket(ean: String, scanDate: Date, vikingStoreId: Int) {
        print("onAddToBasket")
        if (AppSettings.cpSettings.isInStoreNavigationEnabled){
            EventBus.getDefault().post(ItemScannedEvent(ean, scanDate, vikingStoreId))
        }
    }

    override fun onPurchaseCompleted() {
        // A new IO-dispatcher scope lets the SDK callback return without waiting for the service
        // call.
        CoroutineScope(Dispatchers.IO).launch {
            TT2Service.stopVisitAndNavigation()
        }
    }

}
