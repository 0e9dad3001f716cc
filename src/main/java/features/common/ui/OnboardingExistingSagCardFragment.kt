/*
 * Onboarding screen that shows the user's first saved payment card and lets them continue. When
 * the view is created, the Next button is wired up and the cards presenter is asked to load cards.
 * The presenter answers through onCadsLoaded, which fills in or hides the card view. Tapping Next
 * only calls onContinue, which the host sets.
 */
package features.common.ui

import android.os.Bundle
import android.view.View
import dk.telvetro.scanandgo.api.cc.PaymentMeans
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.kt.screen.card.CardsPresenter
import dk.telvetro.scanandgo.kt.screen.card.CardsPresenterView
import dk.sg.cp.databinding.SagFragmentOnboardingSagCardBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.util.StringUtils
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class OnboardingExistingSagCardFragment : BaseFragment<SagFragmentOnboardingSagCardBinding>(SagFragmentOnboardingSagCardBinding::inflate) , CardsPresenterView {
    @InjectPresenter
    lateinit var cardsPresenter: CardsPresenter

    /**
     * The host assigns this before the user can tap Next; until then the default empty lambda
     * makes taps do nothing.
     */
    var onContinue: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
        // The button is wired first so Next works before the load finishes; results come back
        // through onCadsLoaded.
        cardsPresenter.loadCards(false, false)
    }

    private fun configure() {
        binding.btnNext.onClick {
            onContinue()
        }
    }

    override fun onCadsLoaded(cards: PaymentMeans) {
        // Only the first card is shown; when none are returned, card is null and the card view is
        // hidden.
        val card = cards.toList().firstOrNull()

        binding.ccCard.setVisible(card != null)

        if (card != null) {
            // The middle digits are masked before formatting, e.g. BIN 123456 and last4 7890 give
            // "123456XXXXXX7890".
            binding.cardBin.text = StringUtils.formatCCNumber("${card.cardBinNumber}XXXXXX${card.last4}")
            binding.cardExpired.visibility = View.GONE
            binding.cardLogo.imageResource = card.paymentCardType.imageResource

        }
    }

    /**
     * Required by CardsPresenterView; it does nothing on this screen.
     */
    override fun onCardRemoved() {
    }
}
