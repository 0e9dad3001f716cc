/*
 * Full-screen form of the news view: it finds the item from the "id" extra on the host activity's
 * intent, marks it read through the presenter, and shows the title in the toolbar and the header
 * and message in the body, plus an optional call-to-action button that opens ctaLink. Closing
 * comes only from the toolbar, which is routed to closeListener. A setup exception is logged and
 * also calls closeListener.
 */
package dk.telvetro.scanandgo.kt.screen.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.kt.News
import dk.telvetro.scanandgo.lib.databinding.FragmentMainFullscreenNewsBinding
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick

class NewsFullscreenFragment : BaseFragment<FragmentMainFullscreenNewsBinding>(FragmentMainFullscreenNewsBinding::inflate), NewsPresenterView {

    @InjectPresenter
    lateinit var presenter: NewsPresenter

    lateinit var item: News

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
        item = AccountHolder.findNews(activity?.intent?.getLongExtra("id", 0) ?: 0)
        // Read marking is scheduled before the views are filled, so it still happens if a later
        // step throws.
        presenter.markAsRead(item)

        if (item.ctaButtonTitle != null) {
            binding.ctaButton.setText(item.ctaButtonTitle)
            binding.ctaButton.visibility = View.VISIBLE
            binding.ctaButton.onClick {
                openCtaLink()
            }
        } else {
            binding.ctaButton.visibility = View.GONE
        }

        // The lambda reads closeListener when the toolbar fires, so a listener assigned after
        // setup is still used.
        binding.ScanNewsFullscreenToolbar.closeListener = { closeListener() }
        binding.ScanNewsFullscreenToolbar.setTitle(item.title)
        binding.ScanNewsHeader.setText(item.header)
        binding.ScanNewsMessage.setText(item.message)
    }

    private fun openCtaLink() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.ctaLink)))
    }

}
