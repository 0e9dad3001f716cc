/*
 * Shows a bottom sheet in which the user enters birthdays and confirms an age checkbox before a
 * club activation request is sent through ClubsPresenter. Activating runs in three steps: the
 * button calls activateFFDS, then onClubActivated asks the presenter to reload club info, and only
 * onClubsInfoLoaded calls the host's onConfirm callback. The undo button and cancelling the dialog
 * both call the host's onCancel callback. Nothing in this class calls dismiss, so whether the
 * sheet closes depends on the callbacks the host assigns.
 */
package dk.sg.cp.features.clubs.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import dk.sg.cp.App
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.api.CPClubsInfo
import dk.sg.cp.databinding.ActivateFfdsClubBottomsheetBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.clubs.ClubsPresenter
import dk.sg.cp.features.clubs.ClubsPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

class ActivateFFDSSheetFragment : BaseBottomSheetDialogFragment<ActivateFfdsClubBottomsheetBinding>(
    ActivateFfdsClubBottomsheetBinding::inflate
), ClubsPresenterView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the bottom-sheet theme is
        // applied to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    @InjectPresenter
    lateinit var clubsPresenter: ClubsPresenter

    /**
     * Both callbacks default to no-ops, so a host that assigns nothing gets no reaction to confirm
     * or cancel.
     */
    var onConfirm: () -> Unit = {}
    var onCancel: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    fun configure() {
        // This listener also runs when the user unchecks the box, so the error text and error
        // drawable appear at once, not only after pressing the button.
        binding.cbConfirmAge.onCheckedChange { _, isChecked ->
            if (isChecked) {
                binding.textConfirmAgeError.visibility = View.GONE
                // The branding flag picks which drawable a checked box uses; an unchecked box
                // always gets the error drawable.
                if (BrandingUtil.isShowClubs) {
                    binding.cbConfirmAge.buttonDrawable = ContextCompat.getDrawable(
                        App.self, R.drawable.clubs_checkbox_selector
                    )
                } else
                    binding.cbConfirmAge.buttonDrawable = ContextCompat.getDrawable(
                        App.self, R.drawable.filter_checkbox_selector
                    )
                binding.textConfirmAge.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_primary
                    )
                )
            } else {
                binding.cbConfirmAge.buttonDrawable =
                    ContextCompat.getDrawable(App.self, R.drawable.clubs_checkbox_error)
                binding.textConfirmAgeError.visibility = View.VISIBLE
                binding.textConfirmAge.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.intput_fail
                    )
                )
            }
        }
        // Tapping anywhere on the row toggles the box, which fires the listener above.
        binding.layoutConfirmAge.onClick {
            binding.cbConfirmAge.isChecked = !binding.cbConfirmAge.isChecked
        }
        binding.viewBtnActivateFFDS.onClick {
            // Both checks run before the result is used, so a missing birthday and an unchecked
            // box are flagged together on one tap.
            var isValid = true

            val timestamps = binding.birthdayContainer.unixTimeStamps
            if (timestamps.isEmpty()) {
                isValid = false
                binding.birthdayContainer.showError()
            }
            // Unlike the listener, this path sets the error text and colour but does not swap the
            // checkbox drawable.
            if (!binding.cbConfirmAge.isChecked) {
                isValid = false
                binding.textConfirmAge.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.intput_fail
                    )
                )
                binding.textConfirmAgeError.visibility = View.VISIBLE
            }
            if (isValid) {
                // Success is not handled here; it arrives later through onClubActivated.
                clubsPresenter.activateFFDS(timestamps)
            }
        }
        binding.viewBtnUndo.underline()
        binding.viewBtnUndo.onClick {
            onCancel.invoke()
        }
        // Texts are replaced only when this flag is set; otherwise the layout's own texts stay.
        if (BrandingUtil.isWeblateScreen) {
            binding.ffdsBaby.text = getTranslationValue("S151a_Offers")
            binding.ffdsAlders.text = getTranslationValue("S151a_Suggestions")
            binding.ffdsBabyTitle.text = getTranslationValue("S152b_Birthday")
            binding.textConfirmAge.text = getTranslationValue("S151_ConfirmAge")
            binding.textConfirmAgeError.text = getTranslationValue("S151_ConfirmAgeError")
            binding.viewBtnActivateFFDS.text = getTranslationValue("S151a_SignUp")
            binding.viewBtnUndo.text = getTranslationValue("S152b_GoBack")
        }
    }

    /**
     * Errors are only logged, so the sheet stays open and the user can press the button again.
     */
    override fun onClubsError(err: Throwable) {
        EventLogger.logError(err)
    }

    override fun onClubActivated(clubName: String) {
        clubsPresenter.loadClubsInfo()
    }

    override fun onClubsInfoLoaded(clubsInfo: CPClubsInfo) {
        onConfirm()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Here onCancel resolves to the function-typed property rather than this override, so the
        // call does not recurse.
        onCancel.invoke()
    }
}
