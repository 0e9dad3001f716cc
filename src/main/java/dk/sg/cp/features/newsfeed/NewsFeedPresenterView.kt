/*
 * These are the callbacks the news-feed presenter uses to deliver a response or an error. Under
 * SkipStrategy, neither is replayed to a view that attaches later.
 */
package dk.sg.cp.features.newsfeed

import dk.sg.cp.api.CPNewsResponse

import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface NewsFeedPresenterView : MvpView {
    @StateStrategyType(SkipStrategy::class)
    fun onNewsFeedResponse(newsResponse: CPNewsResponse)
    @StateStrategyType(SkipStrategy::class)
    fun onNewsFeedError(err: Throwable)
}
