/*
 * Shows one news item, picked by the "id" long extra on the host activity's intent, with its
 * title, message, creation time and an optional call-to-action button that opens ctaLink. When the
 * view is created, configure looks the item up, asks the presenter to mark it read and fills the
 * views. Any exception on that path is logged and closeListener is called, the same callback the
 * close button uses.
 */
package dk.telvetro.scanandgo.kt.screen.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.kt.News
import dk.telvetro.scanandgo.lib.databinding.FragmentMainNewsBinding
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.Date

class NewsFragment : BaseFragment<FragmentMainNewsBinding>(FragmentMainNewsBinding::inflate), NewsPresenterView {

    @InjectPresenter
    lateinit var presenter: NewsPresenter

    lateinit var item: News

    /**
     * Defaults to a no-op, so if the host has not set it before the view is created, a setup
     * failure is only logged.
     */
    var closeListener: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
                configure()
        } catch (e:Exception){
            AppLog.ex(LogCategory.News, e)
            closeListener()
        }
    }

    private fun configure() {
        // A missing activity or a missing extra both fall back to id 0.
        item = AccountHolder.findNews(activity?.intent?.getLongExtra("id", 0) ?: 0)
        presenter.markAsRead(item)
        binding.btnClose.onClick {
            accept()
        }

        if (item.ctaButtonTitle != null) {
            binding.ctaButton.setText(item.ctaButtonTitle)
            binding.ctaButton.visibility = View.VISIBLE
            binding.ctaButton.onClick {
                openCtaLink()
            }
        } else {
            binding.ctaButton.visibility = View.GONE
        }

        binding.ScanNewsTitle.setText(item.title)
        binding.ScanNewsMessage.setText(item.message)
        // A null createdAt shows the current time instead.
        binding.ScanNewsDate.setText(DateUtils.formatDateTime(context, (item.createdAt ?: Date()).time, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NUMERIC_DATE))
    }

    private fun accept() {
        closeListener()
    }

    private fun openCtaLink() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.ctaLink)))
    }

}
