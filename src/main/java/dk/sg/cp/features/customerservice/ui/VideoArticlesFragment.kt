/*
 * Screen that lists help-center articles from the video category and passes a tapped article's
 * title and URL to openDetailsListener. On view creation it shows a progress view and asks the
 * injected FAQPresenter to load that one category, articles only. The presenter then answers
 * through the FAQListPresenterView callbacks, which clear the list, append to it or show an error.
 */
package dk.sg.cp.features.customerservice.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentVideoArticlesBinding
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.ZendeskUtil
import moxy.presenter.InjectPresenter
import zendesk.support.Article

class VideoArticlesFragment : BaseFragment<FragmentVideoArticlesBinding>(FragmentVideoArticlesBinding::inflate),
    FAQListPresenterView {

    /**
     * No-op by default, so taps do nothing until the host assigns a handler; it receives title,
     * then URL.
     */
    var openDetailsListener: ((String, String) -> Unit) = { _, _ -> }

    @InjectPresenter()
    lateinit var faqPresenter: FAQPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    override fun onError(errorMessage: String?) {
        val toastMessage: String = if (errorMessage != null) {
            errorMessage
        } else {
            getString(R.string.unexpected_error_generic_text)
        }
        showMessage(toastMessage)
        // Only a real message is logged; the generic fallback text is shown but never sent to the
        // logger.
        if (errorMessage != null) EventLogger.logError(Error(errorMessage))
    }

    override fun onArticlesAppended(articles: List<Article>) {
        binding.viewFAQList.appendArticles(articles)
        // Hides the progress view made visible in configure once a batch arrives; clearing data
        // does not show it again.
        binding.progressView.visibility = View.GONE
    }

    override fun onDataCleared() {
        binding.viewFAQList.clearData()
    }

    private fun configure() {
        useLightStatusBarText()
        binding.backView.alpha = 0F
        applyFadeHeaderToRecycleView(binding.viewFAQList)
        binding.backView.backListener = {
            activity?.onBackPressed()
        }
        binding.progressView.visibility = View.VISIBLE
        // The list reports three values; the middle one is dropped, so only title and URL go on.
        binding.viewFAQList.itemClickListener = { title, _, url ->
            openDetailsListener(title, url)
        }
        binding.viewFAQList.backListener = {
            activity?.onBackPressed()
        }
        faqPresenter.connectHelpCenter(
            specificCatIds = listOf(ZendeskUtil.zendeskVideoCatID.toLong()),
            showArticlesOnly = true
        )
    }

    override fun getDarkStatusBarBgColor(ctx: Context): Int {
        return if (BrandingUtil.isShowClubs) {
            ContextCompat.getColor(ctx, R.color.bg_main)
        } else {
            super.getDarkStatusBarBgColor(ctx)
        }
    }
}
