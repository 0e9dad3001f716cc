/*
 * Callbacks a presenter uses to clear the FAQ list, report errors, and append sections or bare
 * articles.
 */
package dk.sg.cp.features.customerservice.ui

import moxy.MvpView
import zendesk.support.Article
import zendesk.support.Section

interface FAQListPresenterView : MvpView {
    fun onError(errorMessage: String?)
    fun onDataCleared()
    fun onDataAppended(sec: Section, articles: List<Article>) {}
    fun onArticlesAppended(articles: List<Article>) {}
}
