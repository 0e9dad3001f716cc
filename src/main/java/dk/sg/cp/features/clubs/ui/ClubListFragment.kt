/*
 * Shows a list of clubs the user can still join, with one tappable row per club whose membership
 * flag in AppSettings is false. Tapping a row opens that club's activation sheet. Confirming the
 * sheet dismisses it and shows a one-button dialog naming the club, whose OK re-runs configure so
 * the rows refresh from settings. configure runs once when the view is created and again after
 * each confirmation, and the back view hands leaving the screen to onQuitClubListFragment.
 */
package dk.sg.cp.features.clubs.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.components.BackView
import dk.sg.cp.components.CommonYesNoDialog
import dk.sg.cp.ext.setVisible
import dk.sg.cp.helpers.BrandingUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

class ClubListFragment : BaseFragment<ViewBinding>({ inflater, container, attach ->
    ViewBinding { inflater.inflate(R.layout.fragment_clubs, container, attach) }
}) {
    // Runs when back is tapped; it defaults to doing nothing, so the host must set it for back to
    // leave this screen.
    var onQuitClubListFragment: () -> Unit = {}

    // backView yields null while there is no view, but the three container getters use requireView
    // and throw then, so they may only be read between onViewCreated and view destruction.
    private val backView get() = view?.findViewById<BackView>(R.id.backView)
    private val gardenClubContainer get() = requireView().findViewById<LinearLayout>(R.id.gardenClubContainer)
    private val billiesClubContainer get() = requireView().findViewById<LinearLayout>(R.id.billiesClubContainer)
    private val wineClubContainer get() = requireView().findViewById<LinearLayout>(R.id.wineClubContainer)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun showConfirmPopup(clubName: String) {
        val dialog = CommonYesNoDialog()
        // The 16f text argument is set only when the language picker is shown; otherwise the
        // dialog gets no arguments at all.
        if (BrandingUtil.isShowLangPicker) {
            val bundle = Bundle()
            bundle.putFloat("text", 16.0f)
            dialog.arguments = bundle
        }
        dialog.cancelBtnVisible = false
        dialog.titleStr = String.format(getString(R.string.S153_Title), clubName)
        dialog.messageStr = String.format(getString(R.string.S153_Description), clubName)
        dialog.confirmButtonStr = getString(R.string.S153_Okay)
        dialog.onConfirm = {
            configure()
            dialog.dismissAllowingStateLoss()
        }
        // showNow adds the dialog synchronously, and the force-unwrap throws if this fragment is
        // no longer attached to a manager.
        dialog.showNow(fragmentManager!!, null)
    }

    private fun showActivateBilliesDialog() {
        val sheet = ActivateBilliesSheetFragment()
        sheet.onConfirm = {
            sheet.dismiss()
            showConfirmPopup("Acme Kids Circle")
        }
        sheet.onCancel = {
            sheet.dismiss()
        }
        // If fragmentManager is null, the sheet is silently not shown.
        sheet.apply{ fragmentManager?.let { manager -> sheet.show(manager,"dsh") }
        }
    }

    private fun showActivateWineDialog() {
        val sheet = ActivateWineSheetFragment()
        sheet.onConfirm = {
            sheet.dismiss()
            showConfirmPopup("Acme Cellar Circle")
        }
        sheet.onCancel = {
            sheet.dismiss()
        }
        sheet.apply{ fragmentManager?.let { manager -> sheet.show(manager,"dsh") }
        }
    }

    private fun showActivateGardenDialog() {
        val sheet = ActivateGardenSheetFragment()
        sheet.onConfirm = {
            sheet.dismiss()
            showConfirmPopup("Acme Green Circle")
        }
        sheet.onCancel = {
            sheet.dismiss()
        }
        sheet.apply{ fragmentManager?.let { manager -> sheet.show(manager,"dsh") }
        }
    }

    // Each call sets the click listeners again, and Anko's onClick replaces the previous listener
    // rather than adding one.
    private fun configure() {
        useDarkStatusBarText()

        backView?.backListener = {
            onQuitClubListFragment()
        }

        // Only clubs explicitly known as not joined are offered
        gardenClubContainer.setVisible(AppSettings.clubsInfo.isClubGardenMember == false)
        billiesClubContainer.setVisible(AppSettings.clubsInfo.isClubBilliesMember == false)
        wineClubContainer.setVisible(AppSettings.clubsInfo.isClubWineMember == false)



        gardenClubContainer.onClick {
            showActivateGardenDialog()
        }

        billiesClubContainer.onClick {
            showActivateBilliesDialog()
        }

        wineClubContainer.onClick {
            showActivateWineDialog()
        }
    }
}
