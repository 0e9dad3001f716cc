/*
 * Wraps one News entry as a row using the view_news_item layout. Binding hands the entry to
 * NewsItemViewHolder, and equality and hashing depend only on the wrapped entry, so rows holding
 * equal entries compare equal across dataset updates.
 */
package dk.telvetro.scanandgo.kt.screen.news

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.telvetro.scanandgo.kt.News
import dk.telvetro.scanandgo.lib.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

internal class NewsItem(private val news: News?)
    : AbstractFlexibleItem<NewsItemViewHolder>()
{
    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: NewsItemViewHolder,
        position: Int,
        payloads: MutableList<Any?>?)
    {
        // With a null entry nothing is bound.
        news?.let { holder.set(it) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        other as NewsItem

        if (news != other.news) return false

        return true
    }

    override fun hashCode(): Int {
        // Null entries hash to 0, consistent with equals treating two null-entry rows as equal.
        return news?.hashCode() ?: 0
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): NewsItemViewHolder {
        return NewsItemViewHolder(view, adapter)
    }

    override fun getLayoutRes(): Int {
        return R.layout.view_news_item
    }
}
