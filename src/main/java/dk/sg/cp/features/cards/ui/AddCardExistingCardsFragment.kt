/*
 * Shows one existing card's formatted number and expiry, and passes the user's choice to use it or
 * to enter details manually to listeners that the host assigns. The card must be given through
 * setCard before the view is created, because configure reads it only once from onViewCreated.
 * Texts come from translation keys or Android resources, depending on BrandingUtil flags. A
 * background video plays only when the language picker is off.
 */
package dk.sg.cp.features.cards.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentAddCardExistingCardsBinding
import dk.sg.cp.ext.setupReadMoreLinkExistingCard
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setFormattedTranslation
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.cards.model.CPLinkedCard
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.util.StringUtils
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.sdk27.coroutines.onClick

class AddCardExistingCardsFragment : BaseFragment<FragmentAddCardExistingCardsBinding>(FragmentAddCardExistingCardsBinding::inflate) {

    /**
     * Stays null until setCard is called; configure then shows an empty number and expiry rather
     * than failing.
     */
    private var card: CPLinkedCard? = null
    /**
     * Called on each tap of btnUseThisCard; the default does nothing, so the host must replace it.
     */
    var useThisCardListener: () -> Unit = {}
    var manualScanListener: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useLightStatusBarText()
        configure()
    }

    private fun configure() {
        // A missing card or pan formats an empty string.
        binding.viewCardPan.text = StringUtils.formatCCNumber(card?.pan ?: "")

        // Both branches put exp into the S33_ExpireOn text; a null exp becomes an empty string.
        if (BrandingUtil.isWeblateScreen) binding.viewCardExp.setFormattedTranslation("S33_ExpireOn", card?.exp ?: "")
        else binding.viewCardExp.text = String.format(resources.getString(R.string.S33_ExpireOn), card?.exp ?: "")

        binding.btnScanManual.onClick {
            manualScanListener()
        }
        binding.btnUseThisCard.onClick {
            useThisCardListener()
        }

        if (!BrandingUtil.isShowLangPicker) {
            binding.root.backgroundDrawable = resources.getDrawable(R.drawable.mask, null)
            startAnimation()
        } else {
            binding.mediaView.visibility = View.GONE
        }
        if (BrandingUtil.isWeblateScreen) {
            binding.firstTimeSignupTitle.setSimpleTranslation("S19b_FirstTimeSignup_Title")
            val contextText = getTranslationValue("S19b_ScreenContextText")
            // Translations carry escaped line breaks
            val setMarkdownText = contextText.replace("\\n", "\n")
            binding.readMoreText.text = setMarkdownText
            binding.btnUseThisCard.setSimpleTranslation("S19b_ScanCard")
            binding.btnScanManual.setSimpleTranslation("S19b_EnterInfo")
        }
        binding.readMoreText.setupReadMoreLinkExistingCard(activity)
    }

    private fun startAnimation() {
        // Plays the raw resource letters_stops from this app's package, starting only once the
        // player reports it is prepared.
        binding.mediaView.setVideoPath("android.resource://" + activity?.packageName + "/raw/" + "letters_stops")
        binding.mediaView.setOnPreparedListener {
            binding.mediaView.start()
        }
    }

    /**
     * Only stores the card and does not refresh the views, so a call made after onViewCreated is
     * not shown.
     */
    fun setCard(card: CPLinkedCard) {
        this.card = card
    }
}
