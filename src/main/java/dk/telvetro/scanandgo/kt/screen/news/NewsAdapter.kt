/*
 * Turns the account's current news into list rows and carries the callback that rows invoke when a
 * news entry is opened.
 */
package dk.telvetro.scanandgo.kt.screen.news

import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.News

import eu.davidea.flexibleadapter.FlexibleAdapter

internal class NewsAdapter: FlexibleAdapter<NewsItem>(null, null, true) {

    var onShowNews: (News) -> Unit = { }

    fun refresh() {
        val news = AccountHolder.getNews()
        updateDataSet(news.map { NewsItem(it) })
    }
}
