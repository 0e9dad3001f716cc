/*
 * Screen that shows a grid of video items from the help-center video category, driven by the
 * injected VideoPresenter. It starts loading in onViewCreated, and the presenter answers through
 * VideoListPresenterView: appended items fill the grid and hide the progress view, a clear empties
 * it, and errors become a message.
 */
package dk.sg.cp.features.customerservice.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentVideoBinding
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.ZendeskUtil
import moxy.presenter.InjectPresenter

class VideoFragment : BaseFragment<FragmentVideoBinding>(FragmentVideoBinding::inflate),
    VideoListPresenterView {

    /**
     * Receives the title and content of a tapped item; it is a no-op until the host replaces it.
     */
    var openDetailsListener: ((String, String) -> Unit) = { _, _ -> }

    @InjectPresenter()
    lateinit var videoPresenter: VideoPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    override  fun onError(errorMessage: String?) {
        val toastMessage: String = if (errorMessage != null) {
            errorMessage
        } else {
            getString(R.string.unexpected_error_generic_text)
        }
        showMessage(toastMessage)
        if (errorMessage != null) EventLogger.logError(Error(errorMessage))
    }

    override fun onDataAppended(data: List<FAQVideoListItem>) {
        binding.viewVideoGrid.appendData(data)
        binding.progressView.visibility = View.GONE
    }

    override fun onDataCleared() {
        binding.viewVideoGrid.clearData()
    }

    private fun configure() {
        useDarkStatusBarText()
        binding.backView.backListener = {
            activity?.onBackPressed()
        }
        binding.progressView.visibility = View.VISIBLE
        // Unlike the articles screen, no articles-only flag is passed here.
        videoPresenter.connectHelpCenter(specificCatIds = listOf(ZendeskUtil.zendeskVideoCatID.toLong()))
        binding.viewVideoGrid.itemClickListener = { title, content ->
            openDetailsListener(title, content)
        }
    }
}
