/*
 * Holds the views of one news row and fills them from a News entry in set, which also remembers
 * that entry. Tapping the row or its underlined see-more link passes the remembered entry to the
 * owning NewsAdapter's onShowNews.
 */
package dk.telvetro.scanandgo.kt.screen.news

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import dk.telvetro.scanandgo.kt.News
import dk.telvetro.scanandgo.kt.util.underline
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.sdk.ParametersProvider

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import java.util.Date

internal class NewsItemViewHolder(
    view: View,
    adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>)
    : FlexibleViewHolder(view, adapter, false)
{
    private val title: TextView = itemView.findViewById(R.id.ScanNews_Title)
    private val seeMore: TextView = itemView.findViewById(R.id.ScanNews_SeeMore)
    private val date: TextView = itemView.findViewById(R.id.ScanNews_Date)
    private val message: TextView = itemView.findViewById(R.id.ScanNews_Message)
    private val unread: View = itemView.findViewById(R.id.ScanNews_Unread)
    /**
     * Stays null until set is first called, so clicks before binding do nothing.
     */
    private var currentItem: News? = null

    init {
        // Both click handlers assume this holder's adapter is a NewsAdapter; the cast fails for
        // any other adapter.
        seeMore.setOnClickListener {
            currentItem?.let {
                (mAdapter as NewsAdapter).onShowNews(it)
            }
        }
        seeMore.underline()
        view.setOnClickListener {
            currentItem?.let {
                (mAdapter as NewsAdapter).onShowNews(it)
            }
        }
    }

    fun set(news: News) {
        currentItem = news
        title.text = news.title
        message.text = news.message
        // A missing createdAt falls back to the current time, shown numerically with date, year
        // and time.
        date.text = DateUtils.formatDateTime(
            ParametersProvider.getContext(),
            (news.createdAt ?: Date()).time,
            DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NUMERIC_DATE)
        // The unread marker is hidden only when read is true; false or null shows it.
        unread.visibility = if (news.read == true) View.GONE else View.VISIBLE
    }
}
