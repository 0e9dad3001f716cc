/*
 * Loads Zendesk Help Center content as a three-level fan-out, fetching categories first, then the
 * sections of each kept category, then the articles of each section, with each level started only
 * from the success callback of the level above. Article bodies are scanned line by line for
 * YouTube embeds, and each section's articles become one batch of FAQVideoListItem sent to the
 * view state on the main thread. The view is told to clear its data before the category request is
 * made. Batches then append in whatever order the callbacks complete. A failure at any level
 * reports its possibly null reason through onError, while other branches keep appending.
 */
package dk.sg.cp.features.customerservice.ui

import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import dk.sg.cp.App
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import zendesk.support.Article
import zendesk.support.Category
import zendesk.support.HelpCenterProvider
import zendesk.support.Section
import zendesk.support.Support

@InjectViewState
class VideoPresenter() : MvpPresenter<VideoListPresenterView>(), KoinComponent {

    /**
     * Exclusion is applied before the whitelist, and an empty specificCatIds keeps every remaining
     * category; with excluded [1] and specific [1, 2], only category 2 is fetched.
     */
    fun connectHelpCenter(excludedCatIds: List<Long> = emptyList(), specificCatIds: List<Long> = emptyList()) {
        // Support must already be initialised, otherwise the !! here throws before any request is
        // made.
        val provider: HelpCenterProvider = Support.INSTANCE.provider()!!.helpCenterProvider()

        val mainContext = App.self
        mainContext.runOnUiThread {
            viewState.onDataCleared()
        }

        provider.getCategories(object : ZendeskCallback<List<Category>>() {
            override fun onSuccess(cats: List<Category>?) {
                // A null or empty category list sends nothing to the view, so it stays in its
                // cleared state.
                if (!cats.isNullOrEmpty()) {
                    cats.filterNot { excludedCatIds.contains(it.id) }
                        .filter { specificCatIds.isEmpty() || specificCatIds.contains(it.id) }
                        .map { it.id }
                        .forEach { catId ->
                            provider.getSections(catId!!, object : ZendeskCallback<List<Section>>() {
                                override fun onSuccess(sections: List<Section>?) {
                                    if (!sections.isNullOrEmpty()) {
                                        sections.map { it.id }
                                            .forEach { sectionId ->
                                                provider.getArticles(sectionId!!, object : ZendeskCallback<List<Article>>() {
                                                    override fun onSuccess(articles: List<Article>?) {
                                                        if (!articles.isNullOrEmpty()) {
                                                            // Each YouTube embed line is titled by the last non-blank line before it
                                                            val videos = articles.fold(mutableListOf<FAQVideoListItem>(), { allItems, vid ->
                                                                var videoTitle = ""
                                                                // Every article must have a body, because the !!
                                                                // throws inside the callback otherwise; the fold
                                                                // shares one list across all articles of the
                                                                // section.
                                                                vid.body!!.split("\n")
                                                                    .forEach { line ->
                                                                        when {
                                                                            line.contains("youtube") -> {
                                                                                val url = line.substringAfter("embed").substringBefore("\"")
                                                                                val description = videoTitle
                                                                                allItems.add(FAQVideoListItem(description, "vnd.youtube:/$url"))
                                                                                // Resetting the title means each embed needs its own
                                                                                // title line; an embed with none gets an empty
                                                                                // description.
                                                                                videoTitle = ""
                                                                            }
                                                                            // A line is only taken while the title is blank, so
                                                                            // this keeps the first qualifying line after the
                                                                            // previous embed, and paragraphs holding only a
                                                                            // non-breaking space are skipped.
                                                                            videoTitle.isBlank() && line != "<p>\u00a0</p>" -> {
                                                                                videoTitle = line
                                                                            }
                                                                        }
                                                                    }
                                                                allItems
                                                            })
                                                            (App.self).runOnUiThread {
                                                                // The batch is sent even when no article in the
                                                                // section held an embed, in which case it is empty.
                                                                viewState.onDataAppended(videos)
                                                            }
                                                        }
                                                    }

                                                    // Only this section's batch is lost; other sections
                                                    // still append their results.
                                                    override fun onError(error: ErrorResponse?) {
                                                        (App.self).runOnUiThread {
                                                            viewState.onError(error?.reason)
                                                        }
                                                    }
                                                })
                                            }
                                    }
                                }

                                override fun onError(error: ErrorResponse?) {
                                    (App.self).runOnUiThread {
                                        viewState.onError(error?.reason)
                                    }
                                }
                            })
                        }
                }
            }

            // Failure here happens before any section is fetched, so the view gets only this error
            // after being cleared.
            override fun onError(error: ErrorResponse?) {
                (App.self).runOnUiThread {
                    viewState.onError(error?.reason)
                }
            }
        })
    }
}
