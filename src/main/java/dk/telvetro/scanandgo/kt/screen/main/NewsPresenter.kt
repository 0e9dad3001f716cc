/*
 * Holds the news screens' one action, marking a news item read in AccountHolder.
 */
package dk.telvetro.scanandgo.kt.screen.main

import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.News
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync

@InjectViewState
class NewsPresenter(
) : MvpPresenter<NewsPresenterView>() {

    public fun markAsRead(item: News) {
        // The write runs off the calling thread, and any exception from it is logged under News.
        doAsync({
            AppLog.ex(LogCategory.News, it)
        }){
            AccountHolder.markNewsItemRead(item)
        }
    }

}
