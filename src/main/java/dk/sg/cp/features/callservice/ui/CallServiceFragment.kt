/*
 * Shows a call-service screen whose texts all come from translation keys, with a button that
 * phones a fixed number and an underlined link that closes the screen through a host-supplied
 * callback. Tapping the call button dials at once if phone-call permission is already held;
 * otherwise it asks for CALL_PHONE and dials only if the user grants it.
 */
package dk.sg.cp.features.callservice.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import dk.sg.cp.BaseFragment
import dk.sg.cp.databinding.FragmentCallServiceBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.helpers.PermissionUtils
import org.jetbrains.anko.sdk27.coroutines.onClick

class CallServiceFragment :
    BaseFragment<FragmentCallServiceBinding>(FragmentCallServiceBinding::inflate) {

    /**
     * The default does nothing, so the close link has no effect unless the host assigns this.
     */
    var onQuitReceiptDetail: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    /**
     * Registered as a field initializer so it exists before the fragment starts, as
     * registerForActivityResult requires; a denial is ignored and the screen stays as it is.
     */
    var requestSinglePermission: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            makeCall()
        }
    }

    private fun configure() {

        binding.notCallQuit.underline()
        binding.notCallQuit.onClick {
            onQuitReceiptDetail()
        }

        binding.callServiceBtn.onClick {
            if (PermissionUtils.isPhoneCallGranted(requireActivity() as AppCompatActivity)) {
                makeCall()
            } else {
                // The answer arrives in requestSinglePermission's callback, which places the call
                // only when granted.
                requestSinglePermission.launch(Manifest.permission.CALL_PHONE)
            }
        }

        binding.serviceTitle.setText(getTranslationValue("S102c_Title"))
        binding.serviceMessage.setText(getTranslationValue("S102c_Message"))
        binding.callServiceBtn.setText(getTranslationValue("S102c_ButtonMessage"))
        binding.notCallQuit.setText(getTranslationValue("S102c_CloseButtonMessage"))

    }

    private fun makeCall() {
        val intent = Intent(Intent.ACTION_CALL)
        // ACTION_CALL dials without a confirmation step, which is why every path here checks or
        // requests CALL_PHONE first.
        intent.data = Uri.parse("tel:+4500000000")
        startActivity(intent)
    }
}
