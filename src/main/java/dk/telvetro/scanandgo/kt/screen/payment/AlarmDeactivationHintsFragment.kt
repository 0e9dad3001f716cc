/*
 * Shows a full-screen, frameless dialog that cannot be cancelled and closes through its continue
 * button, notifying fragmentListener before and after its view is set up.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import dk.telvetro.scanandgo.kt.BaseDialogFragment
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.FragmentPaymentAlarmDeactivationHintsBinding

class AlarmDeactivationHintsFragment :
    BaseDialogFragment<FragmentPaymentAlarmDeactivationHintsBinding>(FragmentPaymentAlarmDeactivationHintsBinding::inflate) {

    var continueListener: (() -> Unit) = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and taps outside the dialog do not dismiss it, so the user leaves through
        // the continue button.
        isCancelable = false
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.sagFullScreenDialogStyle);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        fragmentListener?.onBeforeViewCreated(this)

        super.onViewCreated(view, savedInstanceState)

        binding.continueButton.setOnClickListener {
            // The listener runs before dismiss(), while the dialog is still showing, and by
            // default it does nothing.
            continueListener()
            dismiss()
        }

        fragmentListener?.onAfterViewCreated(this)
    }
}
