/*
 * Fills the home list's combined stores and news block from a HomeItem. set puts up to six entries
 * into each of two grid widgets, orders their two sections inside one container, and hands every
 * widget callback and title click to the HomeListAdapter that owns this holder. set runs again on
 * every bind, so each call rebuilds the container's children and replaces every listener.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.newsfeed.ui.widgets.MyStoresGridView
import dk.sg.cp.features.newsfeed.ui.widgets.NewsFeedGridView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class HomeItemNewsFeedViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false)
    : FlexibleViewHolder(view, adapter, sticky) {

    private val layoutNewsContainer: LinearLayout = itemView.findViewById(R.id.layoutNewsContainer)

    private val layoutMyStoresPart: LinearLayout = itemView.findViewById(R.id.layoutMyStoresPart)
    private val tvMyStoresTitle: TextView = itemView.findViewById(R.id.tvMyStoresTitle)
    private val myStoresList: MyStoresGridView = itemView.findViewById(R.id.myStoresList)

    private val layoutNewsFeedPart: LinearLayout = itemView.findViewById(R.id.layoutNewsFeedPart)
    private val tvNewsFeedTitle: TextView = itemView.findViewById(R.id.tvNewsFeedTitle)
    private val tvNewsFeedTitleSeeAll: TextView = itemView.findViewById(R.id.tvNewsFeedTitleSeeAll)
    private val newsFeedList: NewsFeedGridView = itemView.findViewById(R.id.newsFeedList)

    fun set(homeItem: HomeItem) {

        tvMyStoresTitle.setSimpleTranslation("S170_my_stores_title")
        tvNewsFeedTitle.setSimpleTranslation("S170_news_feed_title")
        tvNewsFeedTitleSeeAll.setSimpleTranslation("S170_news_feed_see_more")

        homeItem.newsFeedData?.let {
            // On error both grids are emptied, but section order and visibility stay as the
            // previous bind left them.
            if (it.isError) {
                myStoresList.setEmptyData()
                newsFeedList.setEmptyData()
            } else {
                // A null response leaves the sections and grids as they were.
                it.newsResponse?.let { newsResponse ->
                    val storesList = newsResponse.storesList
                    val news = newsResponse.news

                    val myStoresPart = layoutMyStoresPart
                    val newsFeedPart = layoutNewsFeedPart

                    // Detaches both parts first, because addView throws if a view still has a
                    // parent and set runs on every rebind.
                    layoutNewsContainer.removeAllViews()

                    if (AppSettings.cpSettings.isNewsFeedOrderAvailable && AppSettings.cpSettings.isNewsFeedOrderValid) {
                        // The entry under key "1" picks the first section; equals on a null
                        // String? returns false, and any value other than News or MyStore (case
                        // ignored) leaves the container with no children.
                        val firstSection = AppSettings.cpSettings.config.newsfeedSectionsOrder["1"]
                        if (firstSection.equals("News", true)) {
                            layoutNewsContainer.addView(newsFeedPart)
                            layoutNewsContainer.addView(myStoresPart)
                        } else if (firstSection.equals("MyStore", true)){
                            layoutNewsContainer.addView(myStoresPart)
                            layoutNewsContainer.addView(newsFeedPart)
                        }
                    } else {
                        // With no usable order setting, the stores part comes first.
                        layoutNewsContainer.addView(myStoresPart)
                        layoutNewsContainer.addView(newsFeedPart)
                    }

                    if(storesList.isNotEmpty()) {
                        layoutMyStoresPart.setVisible(true)
                        // Only the first six are shown: ten stores give the first six, three give
                        // all three.
                        myStoresList.setData(storesList.take(6))
                    } else {
                        layoutMyStoresPart.setVisible(false)
                    }

                    if(news.isNotEmpty()) {
                        layoutNewsFeedPart.setVisible(true)
                        newsFeedList.setData(news.take(6))
                    } else {
                        layoutNewsFeedPart.setVisible(false)
                    }
                }
            }
        }

        // Each cast assumes the owning adapter is a HomeListAdapter and throws ClassCastException
        // when the callback fires if it is not; assigning here replaces the lambdas from the
        // previous bind.
        myStoresList.onMyStoreSelected = {
            (mAdapter as HomeListAdapter).onMyStoreSelected.invoke(it)
        }
        myStoresList.onSelectStorePicker = {
            (mAdapter as HomeListAdapter).onSelectStorePicker.invoke()
        }
        myStoresList.onShowLPR = {
            (mAdapter as HomeListAdapter).onShowLPR.invoke(it)
        }

        newsFeedList.onNewsFeedSelected = {
            (mAdapter as HomeListAdapter).onNewsFeedSelected.invoke(it)
        }
        newsFeedList.onNewsVideoPlay = {
            (mAdapter as HomeListAdapter).onNewsVideoPlay.invoke(it)
        }

        // A title tap runs whatever listener the see-all text holds, which is set just below, so
        // both taps reach viewSeeAllNewsFeed.
        tvNewsFeedTitle.setOnClickListener { tvNewsFeedTitleSeeAll.callOnClick() }
        tvNewsFeedTitleSeeAll.setOnClickListener {
            (mAdapter as HomeListAdapter).viewSeeAllNewsFeed.invoke()
        }
    }
}
