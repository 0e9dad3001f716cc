/*
 * Hosts the developer options list. A tapped action runs with this activity as context, then
 * either closes the screen or redraws the list. While the screen is started,
 * DeveloperItemsDataChangedEvent from EventProvider redraws the list on the main thread, so titles
 * and visibility follow changes made elsewhere.
 */
package dk.telvetro.scanandgo.kt.screen.dev

import android.os.Bundle
import dk.telvetro.scanandgo.kt.BaseActivity
import dk.telvetro.scanandgo.kt.DeveloperItemsDataChangedEvent
import dk.telvetro.scanandgo.lib.databinding.FragmentDevSupportBinding
import dk.telvetro.scanandgo.sdk.EventProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Developer menu: runs a [TestAction]; actions marked autoclose close the menu afterwards. */
class DeveloperActivity : BaseActivity<FragmentDevSupportBinding>(FragmentDevSupportBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.listActions.onActionClick = { action ->
            action.execute(this)
            if (action.autoclose) finish() else binding.listActions.refresh()
        }
        binding.listActions.refresh()
    }

    override fun onStart() {
        super.onStart()
        // Pairing this subscription with the unsubscribe in onStop keeps events from reaching a
        // stopped screen.
        EventProvider.subscribe(this)
    }

    override fun onStop() {
        EventProvider.unsubscribe(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemsChanged(event: DeveloperItemsDataChangedEvent) {
        binding.listActions.refresh()
    }
}
