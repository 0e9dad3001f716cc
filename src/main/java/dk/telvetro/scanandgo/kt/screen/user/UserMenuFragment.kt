/*
 * Builds a user settings menu whose buttons and checkboxes forward each tap or toggle to callback
 * properties that the host assigns, while the privacy policy and terms buttons open links from
 * Preferences directly. The view is wired once in onViewCreated through configure. Initial
 * checkbox states and which rows are visible come from Preferences and AccountHolder.profile. The
 * host can call updateMembershipState again after a membership check to refresh those rows.
 */
package dk.telvetro.scanandgo.kt.screen.user

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.kt.util.IntentUtils.runBrowserIntentOrShowError
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.FragmentUserActionBinding
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

class UserMenuFragment : BaseFragment<FragmentUserActionBinding>(
    FragmentUserActionBinding::inflate
) {

    /**
     * Each callback defaults to a no-op, so an unassigned action does nothing. Each click handler
     * reads the property when it fires, so the host can assign callbacks before or after the view
     * is created.
     */
    var userMenuCloseListener: (() -> Unit) = { }
    var userMenuEditEmployeeCardClickListener: (() -> Unit) = { }
    var userMenuResetPinClickListener: (() -> Unit) = { }
    var editProfileClickListener: (() -> Unit) = { }
    var enableFingerprintClickListener: ((Boolean) -> Unit) = { }
    var useMembershipListener: ((Boolean) -> Unit) = { }
    var checkMembershipListener: (() -> Unit) = { }
    /**
     * Receives the current checked state of cbSendReceipt.
     */
    var skipReceiptListener: ((Boolean) -> Unit) = { }
    var openCardsListener: (() -> Unit) = { }
    var contactSupportListener: (() -> Unit) = { }
    var rateUsListener: (() -> Unit) = { }
    var deleteProfileListener: (() -> Unit) = { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() = with(binding) {
        // With no attached context, configure returns early and no listener or visibility below is
        // applied.
        val context = this@UserMenuFragment.context ?: return@with

        toolbar.closeListener = {
            userMenuCloseListener()
        }
        // The employee card button is shown only when the account profile has an employee id.
        btnEditEmployeeCard.isVisible = AccountHolder.profile.hasEmployeeId()
        btnEditEmployeeCard.setOnClickListener {
            userMenuEditEmployeeCardClickListener()
        }
        btnResetPin.setOnClickListener {
            userMenuResetPinClickListener()
        }
        btnEditProfile.setOnClickListener {
            editProfileClickListener()
        }
        btnMyCards.setOnClickListener {
            openCardsListener()
        }
        btnFeedback.setOnClickListener {
            contactSupportListener()
        }
        btnRateUs.setOnClickListener {
            rateUsListener()
        }
        btnPrivacyPolicy.setOnClickListener {
            runBrowserIntentOrShowError(Preferences.privacyPolicyLink)
        }
        btnTermsAndConditions.setOnClickListener {
            runBrowserIntentOrShowError(Preferences.termsAndConditionsLink)
        }

        // These are hidden unconditionally, after btnResetPin already got its click listener.
        enableFingerPrintContainer.isVisible = false
        btnResetPin.isVisible = false

        updateMembershipState()
        btnCheckMembership.onClick {
            checkMembershipListener()
        }
        // The saved state is set before the change listener is attached, so restoring it does not
        // fire the callback.
        cbEnableFingerprint.isChecked = Preferences.isFingerPrintEnabled
        cbEnableFingerprint.onCheckedChange { _, isChecked ->
            enableFingerprintClickListener(isChecked)
        }
        cbEnableFingerprint.typeface = ResourcesCompat.getFont(context, R.font.bold)

        cbSendReceipt.isChecked = Preferences.isEmailReceiptSend
        cbSendReceipt.onCheckedChange { _, isChecked ->
            skipReceiptListener(isChecked)
        }
        cbSendReceipt.typeface = ResourcesCompat.getFont(context, R.font.bold)

        cbDropMembership.isChecked = Preferences.isUseMembership
        cbDropMembership.onCheckedChange { _, isChecked ->
            useMembershipListener(isChecked)
        }
        cbDropMembership.typeface = ResourcesCompat.getFont(context, R.font.bold)

        btnDeleteProfile.onClick {
            deleteProfileListener()
        }
    }

    /**
     * Can be called repeatedly after the view is bound, because it only sets visibility from the
     * current Preferences.
     */
    fun updateMembershipState() = with(binding) {
        val showMembershipNumber = Preferences.hasMembership()
        // The membership number row and the check-membership row are never both shown. With
        // membership enabled and none stored, only the check row appears. With one stored, only
        // the number row appears.
        val showCheckMembershipButton = Preferences.membershipEnabled() && !showMembershipNumber
        membershipContainer.isVisible = showMembershipNumber
        membershipDelimeter.isVisible = showMembershipNumber
        checkMembershipContainer.isVisible = showCheckMembershipButton
        checkMembershipDelimeter.isVisible = showCheckMembershipButton
    }
}
