/*
 * A vertical RecyclerView that owns its own MoreAdapter. init attaches the adapter, forwards the
 * adapter's back callback to this view's backListener and adds the decorations. setData and
 * setOnItemClickListener pass data and the click handler on to the adapter.
 */
package dk.sg.cp.features.more.ui.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R
import dk.sg.cp.api.CPMenuItem
import dk.sg.cp.helpers.BrandingUtil

class MoreListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): RecyclerView(context, attrs, defStyleAttr) {

    val menuAdapter = MoreAdapter()
    var backListener:()->Unit = {}

    init {
        adapter = menuAdapter
        // The lambda reads backListener at call time, so assigning a new backListener later still
        // takes effect.
        menuAdapter.backListener = {
            backListener()
        }
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The background decoration is added only when the language picker is shown, and before
        // the delimiter decoration.
        if(BrandingUtil.isShowLangPicker) {
            val backDecorator = MoreBgDecorator()
            addItemDecoration(backDecorator)
        }

        val delimeterDecorator = MoreDelimeterDecorator(context, context.resources.getDimensionPixelSize(R.dimen.more_menu_item_delimeter_padding))
        addItemDecoration(delimeterDecorator)


    }

    fun setData(data: List<CPMenuItem>){
        menuAdapter.setData(data)
        // Forces a full refresh once the adapter has the list; a non-empty list then scrolls to
        // its first row, while an empty one skips scrolling.
        menuAdapter.notifyDataSetChanged()
        if(data.isNotEmpty()){
            scrollToPosition(0)
        }
    }

    /**
     * Calling with no argument installs an empty handler, so clicks then do nothing.
     */
    fun setOnItemClickListener(onItemClickListener: (CPMenuItem)->Unit = {}){
        menuAdapter.onItemClickListener = onItemClickListener
    }
}
