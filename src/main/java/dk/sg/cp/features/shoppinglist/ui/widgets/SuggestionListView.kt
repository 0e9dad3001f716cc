/*
 * Lists product suggestions vertically, each row showing the name and category name. Data goes in
 * through setData, which the nested adapter copies before redrawing every row. A row tap passes
 * its suggestion to the adapter's onClickSuggestion, which is read when the tap happens.
 */
package dk.sg.cp.features.shoppinglist.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.data.CPProductSuggestion
import org.jetbrains.anko.sdk27.coroutines.onClick

class SuggestionListView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var adapter: SuggestionsAdapter = SuggestionsAdapter(context)

    init {
        // Hands the typed adapter to RecyclerView itself
        super.setAdapter(adapter)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    // Delegates to the adapter, which clears its rows when given null or an empty list.
    fun setData(items: List<CPProductSuggestion>? = emptyList()) {
        adapter.setData(items)
    }

    class SuggestionViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val viewSuggestionName: TextView = view.findViewById(R.id.viewSuggestionName)
        val viewSuggestionCategory: TextView = view.findViewById(R.id.viewSuggestionCategory)
    }

    class SuggestionsAdapter(val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var onClickSuggestion: (CPProductSuggestion) -> Unit = {}
        /**
         * Separate copy of the last list from setData, so the positions used in binding match what
         * getItemCount reported.
         */
        private val dataSnapshot: MutableList<CPProductSuggestion> = mutableListOf()

        override fun getItemCount() = dataSnapshot.size

        fun setData(items: List<CPProductSuggestion>? = listOf()) {
            dataSnapshot.clear()
            items?.let { dataSnapshot.addAll(items) }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
            val view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.view_suggestion_list_row, parent, false)
            return SuggestionViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val suggestion = dataSnapshot[position]
            // The cast holds because onCreateViewHolder only ever creates SuggestionViewHolder
            // rows.
            val holder = holder as SuggestionViewHolder

            holder.viewSuggestionName.text = suggestion.name
            holder.viewSuggestionCategory.text = suggestion.categoryName

            // A new listener is set on each bind, so a recycled row reports the suggestion it now
            // shows, not the one it held before.
            holder.itemView.onClick { onClickSuggestion.invoke(suggestion) }
        }

    }

}
