/*
 * Shows the news list with a toolbar and handles opening an entry: the entry is marked read, the
 * list reloads so its unread marker clears, and NewsActivity is started for that entry. Closing is
 * delegated to newsCloseListener, which the host sets.
 */
package dk.telvetro.scanandgo.kt.screen.news

import android.os.Bundle
import android.view.View

import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.kt.screen.main.NewsActivity
import dk.telvetro.scanandgo.lib.databinding.FragmentMainAllnewsBinding
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory

import org.jetbrains.anko.startActivity

open class NewsFragment : BaseFragment<FragmentMainAllnewsBinding>(
    FragmentMainAllnewsBinding::inflate) {

    var newsCloseListener: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        binding.ScanAllNewsToolbar.closeListener = {
            newsCloseListener()
        }
        binding.ScanAllNewsList.onShowNews = { item ->
            try {
                AccountHolder.markNewsItemRead(item)
                binding.ScanAllNewsList.refresh()
                activity?.startActivity<NewsActivity>("id" to item.pk, "fullscreen" to false)
            } catch (e: Exception) {
                AppLog.ex(LogCategory.News, e)
            }
        }
    }
}
