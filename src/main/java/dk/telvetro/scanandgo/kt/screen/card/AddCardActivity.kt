/*
 * Hosts an AddCardFragment in R.id.content and maps its two outcomes onto the activity's result.
 * The close listener finishes without calling setResult, so the caller gets Android's default
 * RESULT_CANCELED. The completion listener sets RESULT_OK before finishing.
 */
package dk.telvetro.scanandgo.kt.screen.card

import android.app.Activity
import android.os.Bundle
import androidx.core.view.WindowCompat
import dk.telvetro.scanandgo.kt.BaseActivity
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.SagActivityDefaultBinding

open class AddCardActivity
    : BaseActivity<SagActivityDefaultBinding>(SagActivityDefaultBinding::inflate) {

    // The fragment is lazy, so the "showCancelButton" extra is read from the intent on first use
    // in onCreate. The listeners are assigned before the fragment is attached, so they are already
    // set when its onViewCreated reads them.
    private val addCardFragment: AddCardFragment by lazy {
        AddCardFragment().apply {
            showCancelButton = intent.getBooleanExtra("showCancelButton", false)
            addCardCloseListener = {
                finish()
            }
            addCardCompletedListener = {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configure()
        setFragment(R.id.content, addCardFragment)
    }

    private fun configure() {
        //statusbar icons dark
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = true
    }
}
