/*
 * Hosts SAGSunsetFragment in an activity whose own layout is an empty binding, and callers start
 * it through createIntent.
 */
package dk.telvetro.scanandgo.kt.screen.sunset

import android.content.Context
import android.content.Intent
import android.os.Bundle
import dk.telvetro.scanandgo.kt.SlideTransitionActivity
import dk.telvetro.scanandgo.lib.databinding.EmptyBinding

open class SAGSunsetScreen : SlideTransitionActivity<EmptyBinding>(EmptyBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment(SAGSunsetFragment())
    }

    companion object {
        /**
         * Constant request code offered next to createIntent; nothing in this class reads it.
         */
        const val RequestCode = 1902
        fun createIntent(context: Context): Intent {
            return Intent(context, SAGSunsetScreen::class.java)
        }
    }
}
