/*
 * Runs the user settings screen. The activity shows a menu fragment, then checks the passcode.
 * Each menu action becomes a preference write, a presenter call, a pushed fragment or a started
 * activity. Its three Moxy presenters report back through the view callbacks: a profile update
 * starts an employee card update, and a membership result refreshes the menu and shows a message.
 * Each fragment is built lazily the first time it is used and then reused, so its listeners are
 * attached only once. Deleting a profile goes through a prompt, then a delete fragment, then a
 * confirmed result that resets the account.
 */
package dk.telvetro.scanandgo.kt.screen.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import dk.telvetro.idp.IDPHelper
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.BaseActivity
import dk.telvetro.scanandgo.kt.ClientProfile
import dk.telvetro.scanandgo.kt.screen.card.CardsActivity
import dk.telvetro.scanandgo.kt.util.BiometricUtils
import dk.telvetro.scanandgo.kt.util.IntentUtils
import dk.telvetro.scanandgo.kt.util.JwtUtil
import dk.telvetro.scanandgo.kt.util.RateUsUtils
import dk.telvetro.scanandgo.kt.util.RequestCode
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.EmptyBinding
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.startActivity

class UserSettingsActivity: BaseActivity<EmptyBinding>(EmptyBinding::inflate), ProfilePresenterView, UpdateProfilePresenterView,
    MembershipPresenterView {

    @InjectPresenter
    lateinit var profilePresenter: ProfilePresenter

    @InjectPresenter
    lateinit var updProfilePresenter: UpdateProfilePresenter

    @InjectPresenter
    lateinit var membershipPresenter:MembershipPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.decorView.backgroundColor = getColor(R.color.fpauth_bg)
        // The menu fragment is built and its listeners attached at this first access, and it is
        // shown before the passcode check runs.
        setFragment(userSettingsFragment)
        // If the passcode check reports false, the activity closes instead of leaving the settings
        // open.
        BiometricUtils.startPasscodeAuthentication(this, false) { v ->
            if (!v)
                finish()
        }
    }

    private val userSettingsFragment by lazy {
        UserMenuFragment().apply {
            userMenuCloseListener = {
                onBackPressed()
            }
            userMenuEditEmployeeCardClickListener = {
                onEditEmployeeId()
            }
            userMenuResetPinClickListener = {
            }
            editProfileClickListener = {
                onEditProfile()
            }
            enableFingerprintClickListener = {
                enabled -> Preferences.isFingerPrintEnabled = enabled
            }
            useMembershipListener = {
                use -> Preferences.isUseMembership = use
            }
            // The switch value is stored unchanged, and the warning appears only when the switch
            // is turned off.
            skipReceiptListener = {
                skip ->
                Preferences.isEmailReceiptSend = skip
                if (!skip)
                    showNeutral(R.string.UserSettings_SkipReceiptWarning)
            }
            openCardsListener = {
                if (!startEnroll(!AccountHolder.isAccountLinked())){
                    startActivity<CardsActivity>()
                }
            }
            contactSupportListener = {
                IntentUtils.runBrowserIntentOrShowError(this@UserSettingsActivity, Preferences.feedbackUrl)
            }
            rateUsListener = {
                RateUsUtils.openGooglePlay(this@UserSettingsActivity)
            }
            checkMembershipListener = {
                membershipPresenter.loadMemberId()
            }

            // The delete fragment opens only from the prompt's success callback, so dismissing the
            // prompt changes nothing.
            deleteProfileListener = {
                this@UserSettingsActivity.showMessage(
                    getString(R.string.DeleteProfilePrompt_Title),
                    getString(R.string.DeleteProfilePrompt_Body),
                    successCallback = {
                        openDeleteProfile()
                    }
                )
            }
        }
    }

    private fun onEditEmployeeId() {
        setFragment(employeeCardFragment, true, true)
    }

    private val employeeCardFragment by lazy {
        EmployeeCardFragment().apply {
            employeeCardScreenRejectListener = {
                onBackPressed()
            }
            employeeCardScreenAcceptListener = {
                employeeNumber ->

                profilePresenter.updateEmployeeId(employeeNumber)
                onBackPressed()
            }
        }
    }

    private fun onEditProfile() {
        // On failure, the stack trace is printed and the screen goes back. On success, the new
        // tokens are applied to the stored profile.
        IDPHelper.editUserProfile(this, { exception ->
            exception.printStackTrace()
            onBackPressed()
        } , { idToken, accessToken ->
            val profile = AccountHolder.profile
            profile.idToken = idToken
            val claims = JwtUtil.parseIdpToken(idToken ?: "")

            // This comparison must run before the email is overwritten on the next line, or it
            // would always find the emails equal.
            val isEmailChanged = profile.email != claims["email", String::class.java]

            profile.email = claims["email", String::class.java]
            // The changed profile is assigned back through the AccountHolder setter.
            AccountHolder.profile = profile

            // The server profile update runs only when the token carries a different email.
            if (isEmailChanged) {
                updProfilePresenter.updateEmployeeProfile()
            }

            onBackPressed()
        })
    }

    override fun onProfileUpdated(profile: ClientProfile) {
        // A finished profile update is followed by an employee card update.
        updProfilePresenter.updateEmployeeCard()
    }


    override fun onUserProfileUpdateError() {
    }

    override fun onUserProfileUpdateComplete() {
    }


    override fun onGotMembership(memberId: Long?) {
        // A null id means the user is not a member. A message is shown, and no state or preference
        // changes.
        if (memberId == null) {
            showNeutral(R.string.Loyalty_NotAMember)
        }
        else {
            userSettingsFragment.updateMembershipState()
            Preferences.memberDialogShown = true
            showSuccess(R.string.Loyalty_WelcomeMember)
        }
    }

    private fun openDeleteProfile() {
        setFragment(deleteProfileFragment, true, true)
    }


    // Returns true when an enrollment or add-card screen was started.
    private fun startEnroll(needCard: Boolean = true): Boolean {

        try
        {
            // The link check comes first, so an unlinked account always goes to enrollment
            // whatever needCard is.
            if (!AccountHolder.isAccountLinked())
                startActivity(enrollIntent().putExtra("checkCardsExists", false))
            else if (needCard && AccountHolder.getCards().isEmpty()) {
                startActivity(addCardIntent("pinRequired" to false))
            } else {
                return false
            }
        }
        catch (e:Exception)
        {
            // A failure to start a screen is logged and reported as false, so openCards then opens
            // the card list instead.
            AppLog.ex(LogCategory.Scan,e)
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request code is matched against the enum ordinal. Only RESULT_OK resets the account
        // and closes the screen, any other result is ignored, and all other codes go to the
        // superclass.
        if (requestCode == RequestCode.DELETE_CONFIRMATION.ordinal) {
            if (resultCode == Activity.RESULT_OK) {
                AccountHolder.reset("logout - delete profile")
                finish()
            }
        }
        else super.onActivityResult(requestCode, resultCode, data)
    }


    private val deleteProfileFragment by lazy {
        DeleteProfileFragment().apply {
            deleteProfileRequestReceivedListener = {
                Preferences.requiredDeleteProfileMessage = true
                finish()
            }

        }
    }
}
