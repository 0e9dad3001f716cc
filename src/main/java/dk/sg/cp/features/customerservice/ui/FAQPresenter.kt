/*
 * Loads the Zendesk help-center FAQ in three nested asynchronous stages: categories, then the
 * sections of each kept category, then the articles of each section. The results are fed to the
 * view. The view is cleared first and then gets one append per section, in the order the replies
 * arrive. Every view call goes through App.self.runOnUiThread, and a failure at any stage reports
 * its reason through onError.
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
import zendesk.support.Section
import zendesk.support.Support

@InjectViewState
class FAQPresenter : MvpPresenter<FAQListPresenterView>(), KoinComponent {

    /**
     * Exclusion wins over selection, and an empty specificCatIds keeps every category that is not
     * excluded; categories 1,2,3 with excluded [2] and specific [2,3] keep only 3.
     */
    fun connectHelpCenter(
            excludedCatIds: List<Long> = emptyList(),
            specificCatIds: List<Long> = emptyList(),
            showArticlesOnly: Boolean = false
    ) {
        // Throws if Support has not been initialised, because provider() is forced non-null.
        val provider = Support.provider()!!.helpCenterProvider()

        // Clears the list before any request is made, so a repeated call starts from an empty
        // list.
        App.self.runOnUiThread { viewState.onDataCleared() }

        provider.getCategories(object : ZendeskCallback<List<Category>>() {
            override fun onSuccess(categoryList: List<Category>?) {
                // No categories ends the load silently: the view stays empty and gets no error.
                if (categoryList.isNullOrEmpty()) return

                // Keep categories that are not excluded and, if a selection is given, are part of it
                val catIds = categoryList.filter {
                    !excludedCatIds.contains(it.id) && (specificCatIds.isEmpty()
                            || specificCatIds.contains(it.id))
                }.map { it.id }

                // Each request is sent without waiting for earlier replies, so sections need not
                // arrive in category order.
                for (categoryId in catIds) {
                    provider.getSections(categoryId!!,
                            object : ZendeskCallback<List<Section>>() {
                                override fun onSuccess(secList: List<Section>?) {
                                    if (secList.isNullOrEmpty()) return

                                    for (sec in secList) {
                                        val secId = sec.id!!
                                        provider.getArticles(secId,
                                                object : ZendeskCallback<List<Article>>() {
                                                    override fun onSuccess(articles: List<Article>?) {
                                                        // A section with no articles reaches the view too, so
                                                        // its spinner ends; the list shows no rows for it.
                                                        if (articles == null) return
                                                        App.self.runOnUiThread {
                                                            // With showArticlesOnly the section is dropped and
                                                            // only its articles are passed on; both append
                                                            // methods default to no-ops, so the view must
                                                            // override the one used.
                                                            if (showArticlesOnly) viewState.onArticlesAppended(articles)
                                                            else viewState.onDataAppended(sec, articles)
                                                        }
                                                    }

                                                    override fun onError(error: ErrorResponse?) {
                                                        App.self.runOnUiThread { viewState.onError(error?.reason) }
                                                    }
                                                })
                                    }
                                }

                                override fun onError(error: ErrorResponse?) {
                                    App.self.runOnUiThread { viewState.onError(error?.reason) }
                                }
                            }
                    )
                }
            }

            override fun onError(error: ErrorResponse?) {
                App.self.runOnUiThread { viewState.onError(error?.reason) }
            }
        })
    }
}
