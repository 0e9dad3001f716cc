/*
 * A bottom sheet that collects the children's birthdays and an age confirmation, then asks
 * `ClubsPresenter` to activate the club. Calls run in a fixed chain: `activateBillies`, then
 * `onClubActivated` triggers `loadClubsInfo`, and only `onClubsInfoLoaded` fires `onConfirm`.
 * Cancelling the dialog or tapping undo runs `onCancel`. A presenter error is only logged, so
 * neither callback runs and the sheet stays open.
 */
package dk.sg.cp.features.clubs.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import dk.sg.cp.App
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.api.CPClubsInfo
import dk.sg.cp.databinding.ActivateBilliesClubBottomsheetBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.clubs.ClubsPresenter
import dk.sg.cp.features.clubs.ClubsPresenterView
import dk.sg.cp.helpers.EventLogger
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

class ActivateBilliesSheetFragment : BaseBottomSheetDialogFragment<ActivateBilliesClubBottomsheetBinding>(
    ActivateBilliesClubBottomsheetBinding::inflate),
                                     ClubsPresenterView {
	@InjectPresenter
	lateinit var clubsPresenter: ClubsPresenter

	/**
	 * Back press or an outside tap cancels the dialog, and forwarding it to `onCancel` gives the
	 * host the same notice as the undo button.
	 */
	override fun onCancel(dialog: DialogInterface) {
		super.onCancel(dialog)
		onCancel.invoke()
	}

	/**
	 * The host assigns these callbacks before showing the sheet; left unassigned, they do nothing.
	 */
	var onConfirm: () -> Unit = {}
	var onCancel: () -> Unit = {}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// `setStyle` must run before the dialog is created, which is why it sits in `onCreate` and
		// not in `onViewCreated`.
		setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		configure()
	}
	fun configure() {
		// When the box is unchecked, this swaps in the error drawable and shows the error text;
		// checking it again restores the normal drawable and hides the error.
		binding.cbConfirmAge.onCheckedChange { _, isChecked ->
			if (isChecked) {
				binding.textConfirmAgeError.visibility = View.GONE
				binding.cbConfirmAge.buttonDrawable = ContextCompat.getDrawable(
					App.self,
					R.drawable.clubs_checkbox_selector
				)
			} else {
				binding.cbConfirmAge.buttonDrawable = ContextCompat.getDrawable(
					App.self,
					R.drawable.clubs_checkbox_error
				)
				binding.textConfirmAgeError.visibility = View.VISIBLE
			}
		}
		binding.layoutConfirmAge.onClick {
			// Toggling here fires the checked-change listener above, so tapping the row also
			// updates the error state.
			binding.cbConfirmAge.isChecked = !binding.cbConfirmAge.isChecked
		}
		binding.viewBtnActivateBillies.onClick {
			// Both checks run before the decision, so both errors appear together. For example, an
			// empty birthday list with an unticked box marks both fields and sends nothing.
			var dataOk = true
			val birthDays = binding.birthdayContainer.unixTimeStamps
			if (birthDays.isEmpty()) {
				dataOk = false
				binding.birthdayContainer.showError()
			}
			if (!binding.cbConfirmAge.isChecked) {
				dataOk = false
				binding.textConfirmAgeError.visibility = View.VISIBLE
			}
			if (dataOk) {
				// The outcome comes back through `onClubActivated` or `onClubsError`.
				clubsPresenter.activateBillies(birthDays)
			}
		}
		binding.viewBtnUndo.underline()
		// This only notifies the host; the sheet does not dismiss itself here.
		binding.viewBtnUndo.onClick { onCancel.invoke() }

		binding.clubBilliesTxt.text = getTranslationValue("S152b_Leaflet")
		binding.clubPekleTxt.text = getTranslationValue("S152b_Icecream")
		binding.clubActiveTxt.text = getTranslationValue("S152b_Birthday")


		binding.textConfirmAge.text = getTranslationValue("S151_ConfirmAge")
		binding.textConfirmAgeError.text = getTranslationValue("S151_ConfirmAgeError")

		binding.viewBtnActivateBillies.text = getTranslationValue("S152b_SignUp")
		binding.viewBtnUndo.text = getTranslationValue("S152b_GoBack")
	}

	override fun onClubsError(err: Throwable) {
		EventLogger.logError(err)
	}

	override fun onClubActivated(clubName: String) {
		// `clubName` is unused; the reload is what leads to `onConfirm`.
		clubsPresenter.loadClubsInfo()
	}

	override fun onClubsInfoLoaded(clubsInfo: CPClubsInfo) {
		// The loaded info is discarded; only the signal to the host matters.
		onConfirm.invoke()
	}
}
