package dk.telvetro.scanandgo.kt

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import dk.telvetro.scanandgo.lib.R

/**
 * Base of the screens opened on top of the scanner: slides in on open and slides back out when
 * finished.
 */
open class SlideTransitionActivity<VB : ViewBinding>(
    bindingInflater: (LayoutInflater) -> VB,
) : BaseActivity<VB>(bindingInflater) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
    }
}
