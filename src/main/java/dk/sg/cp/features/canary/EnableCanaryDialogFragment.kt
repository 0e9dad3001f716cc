/*
 * A bottom-sheet dialog that turns canary mode on or off, hides that switch behind a password, and
 * shows canary and production build details fetched by CanaryPresenter. onViewCreated wires every
 * listener, sets the switch from AppSettings and starts loadVersion. The presenter reports back
 * through onVersionSuccess or onVersionError, and both hide the loading indicator. The switch
 * writes AppSettings.isCanaryUser directly, and a correct password swaps the password layout for
 * the canary layout.
 */
package dk.sg.cp.features.canary

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.DialogUtils
import dk.sg.cp.R
import dk.sg.cp.api.VersionsListResponseDto
import dk.sg.cp.databinding.FragmentEnableCanaryDialogBinding
import dk.sg.cp.ext.copyToClipboard
import dk.sg.cp.ext.setVisible
import dk.sg.cp.setWidthPercent
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick

class EnableCanaryDialogFragment :
    BaseBottomSheetDialogFragment<FragmentEnableCanaryDialogBinding>(FragmentEnableCanaryDialogBinding::inflate),
    CanaryPresenterView {

    companion object {
        /**
         * Compared with the trimmed input; only an exact, case-sensitive match unlocks the canary
         * layout.
         */
        const val CANARY_PASSWORD = "0R&7A&dQw"
    }

    @InjectPresenter
    lateinit var canaryPresenter: CanaryPresenter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setWidthPercent(90)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.enableCanarySwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Toast.makeText(
                    context,
                    getString(R.string.canary_switch_message_on),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    context,
                    getString(R.string.canary_switch_message_off),
                    Toast.LENGTH_SHORT
                ).show()
            }
            AppSettings.isCanaryUser = isChecked
        }
        binding.enableCanarySwitch.isChecked = AppSettings.isCanaryUser
        // Back presses and taps outside no longer close the dialog; only closeCanaryDialog and
        // btnClose dismiss it.
        isCancelable = false
        binding.closeCanaryDialog.onClick {
            dismiss()
        }
        // The result comes back through onVersionSuccess or onVersionError.
        canaryPresenter.loadVersion()

        binding.btnClose.onClick {
            dismiss()
        }

        binding.btnSubmitPassword.onClick {
            // Trimming lets " abc " match "abc"; a null text value falls into the error branch
            // below.
            val password = binding.etCanaryPassword.text?.trim()
            // Empty or whitespace-only input shows the same error as a wrong password.
            if (password.isNullOrBlank()) {
                binding.tvCanaryPasswordError.setVisible(true)
            } else if (password.toString() == CANARY_PASSWORD) {
                binding.layoutPasswordProtection.setVisible(false)
                binding.layoutCanaryView.setVisible(true)
            } else {
                binding.tvCanaryPasswordError.setVisible(true)
            }
        }

        binding.etCanaryPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The error hides as soon as the field holds non-blank text and comes back only on
                // the next failed submit.
                if (!s.isNullOrBlank()) binding.tvCanaryPasswordError.setVisible(false)
            }
        })
    }

    override fun onVersionSuccess(version: VersionsListResponseDto) {
        binding.canaryLoading.visibility = View.GONE
        // The canary and production rows use the same two templates, filled from version.canary
        // and version.production respectively.
        binding.canaryTrackBuild.text =
            getString(R.string.track_value_template, version.canary.commitId)
        binding.canaryTrackFrom.text = getString(R.string.track_date_template, version.canary.date)
        binding.productionTrackBuild.text =
            getString(R.string.track_value_template, version.production.commitId)
        binding.productionTrackFrom.text =
            getString(R.string.track_date_template, version.production.date)
        // The trace ID and its copy action are set only on success, so after an error both stay
        // unfilled.
        binding.traceIdValue.text = AppSettings.installId
        binding.traceIdCopy.setOnClickListener {
            AppSettings.installId.copyToClipboard("Client Trace ID was copied to clipboard")
        }
    }

    override fun onVersionError(err: Throwable) {
        binding.canaryLoading.visibility = View.GONE
        // The error is shown through the hosting activity, and the dialog stays open.
        DialogUtils.showError(activity, err)
    }
}
