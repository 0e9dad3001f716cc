/*
 * Extends the inherited payment screen by replacing two of its callbacks and restyling the status
 * bar. The confirm view's card-management action either opens CardsActivity or restarts at
 * MainActivity, and closing the receipt sends the user to the home tab. Each resume recolours the
 * status bar after a short delay. EventBus registration spans onCreate to onDestroy, so a
 * QuitCPSAGEvent finishes the screen.
 */
package dk.sg.cp.features.common.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.screen.card.CardsActivity
import dk.telvetro.scanandgo.kt.screen.payment.PaymentActivity
import dk.sg.cp.R
import dk.sg.cp.features.common.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import sdk.QuitCPSAGEvent

class CPPaymentActivity : PaymentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        // With external cards management, CardsActivity opens above this screen, which stays open.
        // Otherwise the cards are shown inside MainActivity through the "showCards" extra.
        confirm.onCardsManagementClick = {
            if (Preferences.supportsExternalCardsManagement()) {
                startActivity<CardsActivity>()
            } else {
                val intent = Intent(baseContext, MainActivity::class.java)
                // NEW_TASK with CLEAR_TASK empties the current task, so MainActivity starts as its
                // only activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtra("showCards", true)
                startActivity(intent)
                finish()
            }
        }

        receipt.closeReceiptListener = {
            openHome()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on the main thread about 100 ms after each resume.
        GlobalScope.launch(Dispatchers.Main) {
            delay(100)
            try {
                // statusBarColor only takes effect when translucent status is cleared and system
                // bar backgrounds are drawn, so these two flags are set first.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window?.statusBarColor = Color.parseColor("#E6121212")
            } catch (ignored: Throwable) {
                // failures while styling the status bar are ignored
            }
        }
    }

    /**
     * Does not finish this activity; the receipt listener calls finish() right after it.
     */
    private fun openHome() {
        val intent = Intent(baseContext, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("menuItem", R.id.menu_navigation_home)
        startActivity(intent)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitCPSAGEvent(event: QuitCPSAGEvent) {
        finish()
    }
}
