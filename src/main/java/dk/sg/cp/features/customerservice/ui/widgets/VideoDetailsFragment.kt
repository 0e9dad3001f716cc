/*
 * Shows a video's title under a back control that hands back navigation to the host activity.
 */
package dk.sg.cp.features.customerservice.ui.widgets

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseFragment
import dk.sg.cp.databinding.FragmentVideoDetailsBinding

class VideoDetailsFragment : BaseFragment<FragmentVideoDetailsBinding>(FragmentVideoDetailsBinding::inflate) {

    /**
     * Must be set before onViewCreated, since configure reads it once; later changes are not
     * shown.
     */
    var articleTitle = "n/a"
    var videoLink = "n/a"
    var closeListener: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        useDarkStatusBarText()
        binding.backView.backListener = {
            activity?.onBackPressed()
        }
        binding.textViewArticleTitle.text = articleTitle
    }
}
