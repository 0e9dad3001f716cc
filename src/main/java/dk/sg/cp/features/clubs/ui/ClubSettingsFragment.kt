/*
 * Shows the club membership switches on a settings screen and keeps them in step with
 * AppSettings.clubsInfo and the injected ClubsPresenter. On each resume, configure sets visibility
 * and labels and passes the stored club info to onClubsInfoLoaded, which sets the switches while
 * their handlers are detached and then reattaches them. Turning a switch on opens an activation
 * sheet: confirming leads to a one-button dialog, and cancelling restores the switch. Turning a
 * switch off asks the presenter to deactivate the club, and the presenter callbacks write the new
 * membership back into the shared clubsInfo.
 */
package dk.sg.cp.features.clubs.ui

import android.os.Bundle
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.api.CPClubsInfo
import dk.sg.cp.components.CommonYesNoDialog
import dk.sg.cp.databinding.FragmentClubSettingsBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.clubs.ClubsPresenter
import dk.sg.cp.features.clubs.ClubsPresenterView
import dk.sg.cp.helpers.BrandingUtil
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

class ClubSettingsFragment : BaseFragment<FragmentClubSettingsBinding>(
    FragmentClubSettingsBinding::inflate
),
    ClubsPresenterView {

    @InjectPresenter
    lateinit var clubsPresenter: ClubsPresenter

    /**
     * Called by the back button; it does nothing by default, so the host must assign it for back
     * to leave the screen.
     */
    var onQuitClubListFragment: () -> Unit={ }

    /**
     * Formats the translated S153 strings with clubName as their argument; the dialog shows only
     * the confirm button, which just closes it.
     */
    private fun showConfirmPopup(clubName: String) {
        val alert = CommonYesNoDialog().apply {
            if (BrandingUtil.isShowLangPicker) {
                arguments = Bundle().apply {
                    putFloat("text", 16f)
                }
            }
            cancelBtnVisible = false
            titleStr = String.format(getTranslationValue("S153_Title"), clubName)
            messageStr = String.format( getTranslationValue("S153_Description"), clubName)
            confirmButtonStr = getTranslationValue("S153_Okay")
            onConfirm = {
                dismissAllowingStateLoss()
            }
        }
        alert.showNow(requireFragmentManager(), null)
    }

    /**
     * Uses the same translated strings as showConfirmPopup, but without formatting them.
     */
    private fun showConfirmFFDSPopup() {
        val alert = CommonYesNoDialog().apply {
            if (BrandingUtil.isShowLangPicker) {
                arguments = Bundle().apply {
                    putFloat("text", 16f)
                }
            }
            cancelBtnVisible = false
            titleStr = getTranslationValue("S153_Title")
            messageStr = getTranslationValue("S153_Description")
            confirmButtonStr = getTranslationValue("S153_Okay")
            onConfirm = {
                dismissAllowingStateLoss()
            }
        }
        alert.showNow(requireFragmentManager(), null)
    }


    private fun showActivateBilliesDialog() {
        ActivateBilliesSheetFragment().apply {
            onConfirm = {
                dismiss()
                showConfirmPopup("Billies Bedste Børneklub")
            }
            // Cancelling sets the switch back to the stored Billies membership, so it does not
            // stay on without an activation.
            onCancel = {
                reloadBillies()
                dismiss()
            }
        }.show(fragmentManager ?: return, "dsh")
    }

    private fun showActivateFFDSDialog() {
        ActivateFFDSSheetFragment().apply {
            onConfirm = {
                dismiss()
                showConfirmFFDSPopup()
            }
            onCancel = {
                reloadFFDS()
                dismiss()
            }
        }.show(fragmentManager ?: return, "dsh")
    }

    // Swap in no-op handlers so programmatic switch updates don't trigger club changes
    private fun stopListeners() {
        // The switches stay disabled until initListeners enables them again, so the user cannot
        // toggle them while no real handler is set.
        binding.switchClubsFFDS.isEnabled = false
        binding.switchClubsBillies.isEnabled = false

        binding.switchClubsFFDS.onCheckedChange{ buttonView, isChecked -> }
        binding.switchClubsBillies.onCheckedChange{ buttonView, isChecked -> }
    }


    private fun initListeners() {
        // Each call replaces the previous handler. Switching off calls deactivateClub directly,
        // while switching on only opens the sheet, which then decides what happens.
        binding.switchClubsFFDS.onCheckedChange{ buttonView, isChecked ->
            if (isChecked)
                showActivateFFDSDialog()
             else
                clubsPresenter.deactivateClub("cpfot_club_ffds")

        }
        binding.switchClubsBillies.onCheckedChange{ buttonView, isChecked ->
            if (isChecked)
                showActivateBilliesDialog()
            else {
                // Billies membership is cleared locally before the presenter answers, whereas FFDS
                // membership changes only in onClubDeactivated.
                AppSettings.clubsInfo.isClubBilliesMember = false
                clubsPresenter.deactivateClub("cpblk_club_billies")
            }
        }
        binding.switchClubsFFDS.isEnabled = true
        binding.switchClubsBillies.isEnabled = true
    }

    private fun configure() {
        useDarkStatusBarText()
        binding.backView.backListener = {
            onQuitClubListFragment()
        }

        binding.containerClubsFFDS.setVisible(BrandingUtil.isShowFFDSClub)
        binding.containerClubGroup.setVisible(BrandingUtil.isShowClubs)

        // Uses the cached club info, so the switches show the last stored state on every resume.
        onClubsInfoLoaded(AppSettings.clubsInfo)

        if (BrandingUtil.isWeblateScreen) {
            binding.wineSmallTitle.setSimpleTranslation("S38_Description")
            binding.wineFFDS.setSimpleTranslation("S38_FFDS")
            binding.wineBillies.setSimpleTranslation("S38_Billies")
            binding.wineFoother.setSimpleTranslation("S38_Footer")
            binding.backView.title = getTranslationValue("S151_Title")
        }
    }

    override fun onClubsError(err: Throwable) {
        showError(err)
    }

    /**
     * Any name other than the two club ids is ignored.
     */
    private fun switchActive(clubName: String, active: Boolean) {
        if (clubName == "cpfot_club_ffds")
            AppSettings.clubsInfo.isClubFfdsMember = active
        else if (clubName == "cpblk_club_billies")
            AppSettings.clubsInfo.isClubBilliesMember = active
    }

    override fun onClubActivated(clubName: String) {
        switchActive(clubName, true)
    }

    override fun onClubDeactivated(clubName: String) {
        switchActive(clubName, false)
    }

    private fun reloadFFDS(){
        binding.switchClubsFFDS.isChecked = AppSettings.clubsInfo.isClubFfdsMember == true
    }

    private fun reloadBillies(){
        binding.switchClubsBillies.isChecked = AppSettings.clubsInfo.isClubBilliesMember == true
    }

    override fun onClubsInfoLoaded(clubsInfo: CPClubsInfo) {

        // Handlers are detached first so that setting isChecked below does not open activation
        // sheets or send deactivation requests.
        stopListeners()

        // A club whose id is in the presenter's backgroundProcesses keeps its current switch
        // position instead of the loaded value. A null membership counts as off through the ==
        // true comparison.
        if (!clubsPresenter.backgroundProcesses.contains("cpfot_club_ffds")) {
            binding.switchClubsFFDS.isChecked = clubsInfo.isClubFfdsMember == true
        }

        if (!clubsPresenter.backgroundProcesses.contains("cpblk_club_billies")) {
            binding.switchClubsBillies.isChecked = clubsInfo.isClubBilliesMember == true
        }

        initListeners()
    }

    override fun onResume() {
        super.onResume()
        configure()
    }
}
