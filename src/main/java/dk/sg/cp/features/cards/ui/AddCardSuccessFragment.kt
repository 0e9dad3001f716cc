/*
 * Shows the confirmation screen after a card is added. When the view is created it logs an
 * analytics event, then either shows a spinner and asks the injected presenter to enroll, or
 * finishes at once. The presenter's success and error callbacks both end in onCardRegistered,
 * which hides the spinner, marks that the user has cards and only then wires the success button to
 * onSuccess. Translated texts replace the layout's strings when the branding flag is set.
 */
package dk.sg.cp.features.cards.ui

import android.os.Bundle
import android.view.View

import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentAddCardSuccessBinding
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.cards.AddCardPresenter
import dk.sg.cp.features.cards.AddCardPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.sdk.SAGSDKWrapper

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.sdk27.coroutines.onClick

class AddCardSuccessFragment : BaseFragment<FragmentAddCardSuccessBinding>(FragmentAddCardSuccessBinding::inflate), AddCardPresenterView {

    /**
     * Defaults to a no-op, so the host must assign it before the button is tapped for the tap to
     * have any effect.
     */
    var onSuccess = fun() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun sendLogCardAdded(){
        val data = mutableMapOf<String,Any?>()
        data["currency"] = BrandingUtil.getCurrency()
        val user = mutableMapOf<String, Any?>()
        user["payment_card_status"] = "active"
        EventLogger.logFirebaseAnalyticsEventMap("add_payment_card", data, user)
    }

    private fun configure() {

        sendLogCardAdded()
        // Enrollment runs only when all three conditions hold; if any is false the screen
        // completes immediately without calling the presenter.
        if (BrandingUtil.isCardEnrollEnabled && AppSettings.isScanAndGoFeatureAvailable && SAGSDKWrapper.isLoggedIn()) {
            binding.viewLoadingSpinnerContainer.visibility = View.VISIBLE
            addCardPresenter.enrollPsp()
        } else {
            onCardRegistered()
        }

        if (BrandingUtil.isWeblateScreen){
            binding.tvSuccessTitle.setSimpleTranslation("S23_Title")
            binding.tvSuccessMessage.setSimpleTranslation("S23_message")
            binding.tvNotesTitle.setSimpleTranslation("S23_Title2")
            binding.tvNotesMessage.setSimpleTranslation("S23_message2")
            binding.success.setSimpleTranslation("S23_btn_txt")
        }
    }

    @InjectPresenter
    lateinit var addCardPresenter: AddCardPresenter

    override fun onEnrollSuccess() {
        onCardRegistered()
    }

    /**
     * A failed enroll still ends in registration after the message, so the user is never left on
     * the spinner with an inactive button.
     */
    override fun onEnrollError(err: Throwable?) {
        if (err != null) EventLogger.logError(err)
        showMessage(R.string.S206_Enroll_Error)
        onCardRegistered()
    }

    /**
     * The success button has no click handler until this runs, so during enrollment the user
     * cannot leave through it.
     */
    private fun onCardRegistered() {
        binding.viewLoadingSpinnerContainer.visibility = View.GONE
        AppSettings.hasCards = true
        binding.success.onClick {
            onSuccess()
        }
    }

}
