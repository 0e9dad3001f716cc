/*
 * Shows the employee card screen supplied by SAGSDKWrapper inside an otherwise empty layout, and
 * closes itself when that screen signals it is done. The first callback handed to the fragment
 * only finishes the activity. The second callback stores the updated card through SAGSDKWrapper
 * and then finishes. Each resume restyles the status bar to white with dark icons, and back
 * presses also go through finish, so every exit plays the same transition.
 */
package dk.sg.cp.features.common.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import dk.telvetro.scanandgo.lib.databinding.EmptyBinding
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.sdk.SAGSDKWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CPSAGEmployeeCardActivity : BaseActivity<EmptyBinding>({ EmptyBinding.inflate(it) }) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The update callback passes the card to SAGSDKWrapper.updateEmployeeCard before finish,
        // so the hand-off happens while the activity is still open.
        val employeeCardFragment = SAGSDKWrapper.employeeCardFragment(
            {
                finish()
            }, { updatedEmployeeCard ->
                SAGSDKWrapper.updateEmployeeCard(updatedEmployeeCard)
                finish()
            }
        )

        addFragment(employeeCardFragment)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finish()
    }

    override fun onResume() {
        super.onResume()

        GlobalScope.launch(Dispatchers.Main) {
            // The short wait lets the resume complete before the window is restyled. Any Throwable
            // raised while restyling is caught and ignored, so a failure here leaves the screen
            // open.
            delay(100)
            try {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window?.statusBarColor = Color.WHITE
                // From API 30 the insets controller sets dark status bar icons. Older versions OR
                // the light-status-bar flag into the current systemUiVisibility, so flags already
                // set are kept.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.decorView.windowInsetsController?.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                } else {
                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            } catch (e: Throwable) {
            }
        }
    }


    override fun finish() {
        super.finish()
        // Overriding finish means back and both fragment callbacks all close with these same
        // transition animations.
        overridePendingTransition(R.anim.empty_animation, R.anim.slide_from_right_out)
    }
}
