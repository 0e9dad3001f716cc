/*
 * Onboarding screen that shows the current user's first saved card, or hides the card view when
 * there is none. The card view shows a formatted number, a formatted expiry and a logo chosen from
 * the card's numeric type id. The next button calls onContinue, which the host must set before the
 * tap.
 */
package features.common.ui

import android.os.Bundle
import android.view.View
import dk.telvetro.scanandgo.api.cc.PaymentCardType
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.databinding.SagFragmentOnboardingCpCardBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.util.StringUtils
import org.jetbrains.anko.sdk27.coroutines.onClick

class OnboardingExistingCpCardFragment : BaseFragment<SagFragmentOnboardingCpCardBinding>(SagFragmentOnboardingCpCardBinding::inflate) {

    var onContinue : (() -> Unit) = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configure()
    }

    private fun configure() {

        binding.btnNext.onClick {
            onContinue.invoke()
        }

        // Only the first card is shown; any others are ignored, and an empty list gives null.
        val card = AppSettings.currentUser.cards.firstOrNull()
        binding.ccCard.setVisible(card != null)

        if (card != null)
        {
            // The number goes through StringUtils.formatCCNumber rather than being shown raw.
            binding.cardBin.text = StringUtils.formatCCNumber(card.cardNumber)
            // Month and year are joined with a slash, as in 5/27, and passed as one argument to
            // the string resource's format.
            val expire = getString(R.string.S33_ExpireOn).format(
                "${card.expiryMonth}/${card.expiryYear}")
            binding.cardExpired.text = expire

            // The type id picks the logo through the mapping below.
            binding.cardLogo.setImageResource(card.cardTypeId.toSagCardType().imageResource)
        }


    }

    /**
     * Maps card type ids to logo types: ids 2 and 17 both give DANKORT, and any id not listed,
     * such as 5, falls back to GENERIC.
     */
    private fun Int.toSagCardType(): PaymentCardType = when (this)
    {
        1 -> PaymentCardType.DANKORT_VISA
        2 -> PaymentCardType.DANKORT
        3 -> PaymentCardType.VISA
        4 -> PaymentCardType.MASTERCARD
        6 -> PaymentCardType.JCB
        7 -> PaymentCardType.MAESTRO
        8 -> PaymentCardType.DINERS_CLUB
        9 -> PaymentCardType.AMERICAN_EXPRESS

        17 -> PaymentCardType.DANKORT
        else -> PaymentCardType.GENERIC
    }
}
