/*
 * Shows Zendesk help-centre sections and articles through FAQPresenter. configure hides the
 * header, shows the spinner, wires click and back listeners, and then asks the presenter to load
 * one category. The presenter reports back through onDataAppended, onDataCleared and onError.
 * Clicking an article passes its title and body to openDetailsListener, which the host sets.
 */
package dk.sg.cp.features.customerservice.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentFaqBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.ZendeskUtil
import moxy.presenter.InjectPresenter
import zendesk.support.Article
import zendesk.support.Section

class FAQFragment : BaseFragment<FragmentFaqBinding>(FragmentFaqBinding::inflate), FAQListPresenterView {
    /**
     * The default does nothing, so clicks made before the host assigns a listener are dropped.
     */
    var openDetailsListener: (header: String, body: String) -> Unit = { _, _ -> }
    @InjectPresenter
    lateinit var faqPresenter: FAQPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    override fun getDarkStatusBarBgColor(ctx: Context): Int {
        // Branding with clubs uses the main background colour, and all other branding keeps the
        // base colour.
        return if (BrandingUtil.isShowClubs) {
            ContextCompat.getColor(ctx, R.color.bg_main)
        } else {
            super.getDarkStatusBarBgColor(ctx)
        }
    }

    override fun onError(errorMessage: String?) {
        // A null message still shows the generic error text, but only a non-null message is
        // logged, wrapped in an Error.
        showMessage(errorMessage ?: getString(R.string.unexpected_error_generic_text))
        errorMessage?.let {
            EventLogger.logError(Error(it))
        }
    }

    override fun onDataAppended(sec: Section, articles: List<Article>) {
        binding.viewFAQList.appendData(sec, articles)
        // The first appended section hides the spinner, and later appends leave it hidden.
        binding.progressView.visibility = View.GONE
    }

    override fun onDataCleared() {
        // The spinner's visibility is left unchanged.
        binding.viewFAQList.clearData()
    }

    private fun configure() {
        useLightStatusBarText()
        // The header starts fully transparent.
        binding.backView.alpha = 0f
        binding.backView.backListener = { activity?.onBackPressed() }
        applyFadeHeaderToRecycleView(binding.viewFAQList)
        binding.progressView.visibility = View.VISIBLE
        // The click's third argument is ignored.
        binding.viewFAQList.itemClickListener = { title, body, _ ->
            openDetailsListener.invoke(title, body)
        }
        binding.viewFAQList.backListener = { activity?.onBackPressed() }
        val zendeskFAQCatID = ZendeskUtil.zendeskFAQCatID
        val zendeskVideoCatID = ZendeskUtil.zendeskVideoCatID
        // Falls back to the video category when no FAQ category is configured.
        if (zendeskFAQCatID.isNotBlank()) {
            // toLong throws NumberFormatException when the ID is not numeric.
            faqPresenter.connectHelpCenter(specificCatIds = listOf(zendeskFAQCatID.toLong()))
        } else {
            faqPresenter.connectHelpCenter(listOf(zendeskVideoCatID.toLong()))
        }
        // The title is set after loading has been requested.
        configureTranslation()
    }

    private fun configureTranslation() {
        if (BrandingUtil.isWeblateScreen) {
            binding.backView.title = getTranslationValue("S111_FAQHeader")
        } else {
            binding.backView.title = requireContext().resources.getString(R.string.S111_FAQHeader)
        }
    }
}
