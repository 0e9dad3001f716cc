/*
 * Shows a help article whose title and HTML body arrive as fragment arguments set by newInstance.
 * The back bar title comes from either a translation lookup or a string resource. configure runs
 * from onViewCreated, after the binding exists.
 */
package dk.sg.cp.features.customerservice.ui

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.os.bundleOf
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentArticleBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.helpers.BrandingUtil

class ArticleFragment : BaseFragment<FragmentArticleBinding>(FragmentArticleBinding::inflate) {

    var closeListener: () -> Unit = {}

    companion object {
        fun newInstance(title: String, content: String): ArticleFragment {
            return ArticleFragment().apply {
                arguments = bundleOf(
                    TITLE_ARG to title, CONTENT_ARG to content
                )
            }
        }

        private const val TITLE_ARG = "TITLE_ARG"
        private const val CONTENT_ARG = "CONTENT_ARG"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        useDarkStatusBarText()

        // activity is null once the fragment is detached, and then the tap does nothing.
        binding.backView.backListener = {
            activity?.onBackPressed()
        }

        // A missing argument shows "n/a" instead of failing; requireArguments still throws when no
        // arguments bundle was set.
        val title = requireArguments().getString(TITLE_ARG) ?: "n/a"
        val content = requireArguments().getString(CONTENT_ARG) ?: "n/a"

        binding.textViewArticleTitle.text = title
        // The HTML is parsed into styled text and trimmed at both ends, dropping blank lines that
        // block tags can leave.
        binding.textViewArticleContent.text = Html.fromHtml(content).trim()
        configureTranslation()
    }


    private fun configureTranslation() {
        // Both branches use the same S111_FAQHeader key, once as a translation key and once as a
        // bundled string resource.
        if (BrandingUtil.isWeblateScreen) {
            val faqHeader = getTranslationValue("S111_FAQHeader")
            binding.backView.title = faqHeader
        } else {
            binding.backView.title = requireContext().resources.getString(R.string.S111_FAQHeader)
        }
    }
}
