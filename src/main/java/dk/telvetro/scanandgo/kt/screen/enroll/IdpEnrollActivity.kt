/*
 * Drives enrolment. After showing a progress fragment, it either asks EnrollPresenter to enrol at
 * once, when the profile is logged in, or first starts the IDP login for a result. The presenter
 * answers through onEnrollCompleted or onEnrollError, and the add-card result ends the flow. Each
 * handled outcome ends in finishEnroll, which sets RESULT_OK or RESULT_CANCELED and closes the
 * screen.
 */
package dk.telvetro.scanandgo.kt.screen.enroll

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.BaseActivity
import dk.telvetro.scanandgo.kt.util.RequestCode
import dk.telvetro.scanandgo.kt.util.StringUtils
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.SagActivityDefaultBinding
import moxy.presenter.InjectPresenter

/**
 * Enrolment: signs the user in through the IDP login screen when needed, enrols the device with
 * the backends and then offers to add a payment card. Finishes with RESULT_OK once enrolled.
 */
open class IdpEnrollActivity : BaseActivity<SagActivityDefaultBinding>(SagActivityDefaultBinding::inflate),
    EnrollPresenterView {

    @InjectPresenter
    lateinit var presenter: EnrollPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the flow is already under way, so starting the login or enrolment again
        // would run it twice.
        if (savedInstanceState != null) return
        setFragment(R.id.content, ProgressFragment())
        if (AccountHolder.profile.isLoggedIn) {
            presenter.enrollIdp()
        } else {
            startActivityForResult(idpLoginIntent(), RequestCode.IDP_LOGIN.ordinal)
        }
    }

    override fun onEnrollCompleted(result: Int?) {
        // The card check runs unless the caller passes checkCardsExists=false. If the account
        // already has a card, enrolment ends at once.
        if (intent.getBooleanExtra("checkCardsExists", true) && AccountHolder.getCards().isEmpty()) {
            onAddCard()
        } else {
            finishEnroll(Activity.RESULT_OK)
        }
    }

    override fun onEnrollError(t: Throwable) {
        showError(StringUtils.getErrorMessageResource(t)) { finishEnroll(Activity.RESULT_CANCELED) }
    }

    /** Opens the add-card screen; enrolment ends when it returns. */
    open fun onAddCard() {
        startActivityForResult(addCardIntent(), RequestCode.ADD_CARD.ordinal)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            RequestCode.IDP_LOGIN.ordinal ->
                if (resultCode == Activity.RESULT_OK) presenter.enrollIdp() else finishEnroll(Activity.RESULT_CANCELED)
            // Enrolment counts as done whatever the add-card screen returns, including a cancel.
            RequestCode.ADD_CARD.ordinal -> finishEnroll(Activity.RESULT_OK)
        }
    }

    private fun finishEnroll(result: Int) {
        setResult(result)
        finish()
    }
}
