/*
 * A RecyclerView that owns its NewsAdapter in a vertical linear layout and loads the account's
 * news as soon as it is constructed; refresh reloads on demand.
 */
package dk.telvetro.scanandgo.kt.screen.news

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dk.telvetro.scanandgo.kt.News

internal class NewsList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    var onShowNews: (News) -> Unit = {}

    private val adapter = NewsAdapter()

    /**
     * The forwarding lambda reads onShowNews at call time, so a listener assigned after
     * construction still receives selections.
     */
    init {
        // Forward item selections from the adapter to this list's listener
        adapter.onShowNews = { onShowNews(it) }
        setAdapter(adapter)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        refresh()
    }

    fun refresh() {
        adapter.refresh()
    }
}
