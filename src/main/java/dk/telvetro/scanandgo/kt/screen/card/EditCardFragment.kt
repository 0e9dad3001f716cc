/*
 * Lets the user rename one payment card and delete it. The host must set card and the three
 * listeners before the view is created, because configure reads them once and copies closeListener
 * into the toolbar. Save validates the name, renames the card in place and passes it to
 * saveListener. Delete asks for confirmation and calls presenter.delete. The presenter's
 * onCardRemoved callback then hands the card to deleteListener.
 */
package dk.telvetro.scanandgo.kt.screen.card

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import dk.telvetro.scanandgo.api.cc.PaymentCardType
import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.api.cc.PaymentMeans
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.kt.DialogUtils
import dk.telvetro.scanandgo.kt.util.setVisible
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.FragmentCardEditBinding
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class EditCardFragment : BaseFragment<FragmentCardEditBinding>(FragmentCardEditBinding::inflate), CardsPresenterView {

    //region vars
    @InjectPresenter
    lateinit var presenter: CardsPresenter

    /**
     * When null, the title and name stay blank, the expiry is hidden, the generic icon shows, and
     * save and delete do nothing.
     */
    var card: PaymentMean? = null

    /**
     * The empty defaults mean a host that sets no listener gets no reaction.
     */
    var saveListener: (PaymentMean) -> Unit = { }
    var closeListener: () -> Unit = { }
    var deleteListener: (PaymentMean) -> Unit = { }
    //endregion --> vars

    //region lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        binding.toolbar.setTitle(card?.calculateDispalyName(context) ?: "")
        binding.toolbar.closeListener = closeListener

        binding.fieldCardName.addValidator(CardNameEmptyValidator())
        binding.fieldCardName.useDefaultErrorAppearance = false
        binding.fieldCardName.setText(card?.calculateDispalyName(context) ?: "")
        binding.fieldCardNumber.setText("XXXX XXXX XXXX ${card?.last4}")
        // Pressing Done on the keyboard takes the same path as tapping Save, and returning true
        // marks the action as handled.
        binding.fieldCardName.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding?.btnSave?.performClick()
                true
            } else {
                false
            }
        }

        // Both parts are needed, and %s prints them as stored, so 03 and 27 give 03/27.
        if (card?.expirationMonth != null && card?.expirationYear != null) {
            binding.fieldExpireDate.setVisible(true)
            binding.fieldExpireDate.setText(String.format("%s/%s", card?.expirationMonth, card?.expirationYear))
        } else {
            binding.fieldExpireDate.setVisible(false)
        }

        binding.btnSave.onClick {
            card?.let {
                // Because the field's own error appearance was turned off above, a failed check is
                // reported only through showError.
                if (binding.fieldCardName.validate()) {
                    // Card names are trimmed and limited to 20 characters
                    val newName = binding.fieldCardName.getText().trim().toString().take(20)
                    // The old name is logged before setDisplayName replaces it. For example, "  My
                    // Visa card for travel " trims and is cut to "My Visa card for tra".
                    AppLog.event(LogCategory.Card, "Card Name updated: from ${it.calculateDispalyName(context)} to $newName")
                    it.setDisplayName(newName)
                    saveListener(it)
                } else {
                    showError(binding.fieldCardName.errorText ?: "")
                }
            }
        }
        binding.btnDelete.onClick {
            // Locals let the dialog callback delete the card that was shown when the button was
            // tapped.
            val ctx = context ?: return@onClick
            val card = card ?: return@onClick
            DialogUtils.createAlertDialog(ctx, getString(R.string.Warning_Title), getString(R.string.CardDetails_DeleteCard), null,
                    R.drawable.ic_delete_black, getString(R.string.CardDetails_Delete), getString(R.string.Common_Cancel), null,
                    successCallback = { presenter.delete(card) }).apply {
                // The dialog can be closed only through its buttons.
                this.setCancelable(false)
            }.show()

        }
        binding.icon.imageResource = (card?.paymentCardType ?: PaymentCardType.GENERIC).imageResource
    }
    //endregion

    //region presenter callbacks

    override fun onCardRemoved() {
        // Passes the current card property rather than the one given to delete.
        card?.let {
            deleteListener(it)
        }
    }

    override fun onCadsLoaded(cards: PaymentMeans) {}

    //endregion
}
