/*
 * Shows one marketing-consent switch, loads its current state from the presenter and sends changes
 * back. configure runs from onViewCreated: it fills the texts, wires the back, switch and link
 * clicks, then asks the presenter for the profile and shows the spinner. The presenter answers
 * through onUserProfile, onUserUpdated or onUserDataError, and each of these hides the spinner
 * again. The switch's checked state links the steps: the profile sets it, a click sends it, and
 * onUserUpdated reads it to pick the snackbar text.
 */
package dk.sg.cp.features.marketingconsent.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import com.google.android.material.snackbar.Snackbar
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.Lang
import dk.sg.cp.api.idp.CPUserProfile
import dk.sg.cp.api.idp.UserData
import dk.sg.cp.databinding.FragmentMarketingConsentBinding
import dk.sg.cp.extensions.customizeView
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.marketingconsent.MarketingConsentDataClass
import dk.sg.cp.features.marketingconsent.MarketingConsentPresenter
import dk.sg.cp.features.marketingconsent.MarketingConsentPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick

class MarketingConsentFragment : BaseFragment<FragmentMarketingConsentBinding>(FragmentMarketingConsentBinding::inflate), MarketingConsentPresenterView {

    /**
     * Moxy creates and binds this presenter, so it is ready before configure calls getUserProfile.
     */
    @InjectPresenter
    lateinit var marketingConsentPresenter: MarketingConsentPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun showSnackBarMessage(isConsentGiven: Boolean) {
        // Raises the container above its siblings so the snackbar is drawn on top of the other
        // views.
        binding.snackbarContainer.bringToFront()
        // true picks the subscribe hint and false picks the unsubscribe hint.
        val msg = when {
            isConsentGiven -> getTranslationValue("S30_MarketingConsent_SuscribeHint")
            else -> getTranslationValue("S30_MarketingConsent_UnsubscribeHint")
        }
        val snackBar = Snackbar.make(binding.snackbarContainer, msg, Snackbar.LENGTH_LONG)
        if (BrandingUtil.isShowLangPicker) {
            snackBar.view.setBackgroundColor(android.R.color.transparent)
        }
        snackBar.customizeView("")
        snackBar.dismiss()
        snackBar.show()
    }

    private fun configure() {
        useDarkStatusBarText()
        binding.backView.backListener = {
            activity?.onBackPressed()
        }
        if (BrandingUtil.isWeblateScreen) {
            binding.backView.title = getTranslationValue("S30_5_Title")
        }
        binding.tvInfo.text = getTranslationValue("S30_MarketingConsent_Title")
        binding.consentInfo.text = getTranslationValue("S30_MarketingConsent_Body")
        binding.gpsSwitchTitle.text = getTranslationValue("S30_MarketingConsent_ToggleText")
        // Each click sends the switch's new checked state. If the built consent info has no
        // userData, an empty UserData is sent instead. The spinner stays visible until a presenter
        // callback hides it.
        binding.btnMarketingConsent.onClick {
            binding.viewLoadingSpinner.visibility = View.VISIBLE
            marketingConsentPresenter.updateUserProfile(
                MarketingConsentDataClass.updateAndSaveConsentInfo(binding.btnMarketingConsent.isChecked).userData
                    ?: UserData())
        }
        binding.consentInfoLink.text = getTranslationValue("S30_MarketingConsent_Body_Selected_Item")
        // Wraps the translated text set just above and underlines it from index 0 to its full
        // length.
        binding.consentInfoLink.text =
            SpannableString(binding.consentInfoLink.text).apply {
                setSpan(UnderlineSpan(), 0, length, 0)
            }
        binding.consentInfoLink.onClick {
            // German app language opens the German privacy page, and every other language opens
            // the other page.
            val webLink = when {
                AppSettings.nettoAppLang == Lang.DE.code -> "https://www.discounter.example/plus/datenschutz/"
                else -> "https://www.retailgroup.example/privatlivspolitik"
            }
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(webLink)
            })
        }
        // The spinner shown next is hidden by onUserProfile on success or by onUserDataError on
        // failure.
        marketingConsentPresenter.getUserProfile()
        binding.viewLoadingSpinner.visibility = View.VISIBLE
    }

    private fun showAndSaveConsentInfo(resp: CPUserProfile) {
        // The branches are checked in order, so if both isShowFFDSClub and isShowClubs are true,
        // the foetex flag is used. A null at any level of the chain leaves the switch unchecked.
        when {
            BrandingUtil.isShowFFDSClub -> {
                binding.btnMarketingConsent.isChecked = resp.userData?.preferences?.newsletter?.dk?.foetex?.customerprogram?.isConsentGranted ?: false
            }
            BrandingUtil.isShowClubs -> {
                binding.btnMarketingConsent.isChecked = resp.userData?.preferences?.newsletter?.dk?.bilka?.customerprogram?.isConsentGranted ?: false
            }
            AppSettings.nettoAppLang == Lang.DE.code -> {
                binding.btnMarketingConsent.isChecked = resp.userData?.preferences?.newsletter?.de?.netto?.customerprogram?.isConsentGranted
                        ?: false
            }
            else -> {
                binding.btnMarketingConsent.isChecked = resp.userData?.preferences?.newsletter?.dk?.netto?.customerprogram?.isConsentGranted
                        ?: false
            }
        }
    }

    override fun onUserProfile(resp: CPUserProfile) {
        showAndSaveConsentInfo(resp)
        binding.viewLoadingSpinner.visibility = View.GONE
    }

    /**
     * Uses the switch's current state rather than the server reply to choose the message.
     */
    override fun onUserUpdated() {
        showSnackBarMessage(binding.btnMarketingConsent.isChecked)
        binding.viewLoadingSpinner.visibility = View.GONE
    }

    /**
     * Logs the error and hides the spinner. The switch keeps whatever state it already shows.
     */
    override fun onUserDataError(err: Throwable) {
        EventLogger.logError(err, "MarketingConsentChangeError")
        binding.viewLoadingSpinner.visibility = View.GONE
    }


}
