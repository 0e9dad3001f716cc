/*
 * Shows a debug overlay inside a MapView. A layout is inflated once at construction and holds a
 * container of named text rows plus a RecyclerView list of timestamped log lines. Named rows are
 * kept in debugTextOutputs by id and are created on first use by setDebugTextValue. Log lines are
 * appended to debugLog, which the private adapter renders. showDebugText and hideDebugText attach
 * and detach the whole overlay, while reset removes every named row, empties the log and hides the
 * list.
 */
package se.daltaria.lib_map.internal.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import se.daltaria.lib_map.R
import se.daltaria.lib_map.pub.view.MapView
import se.daltaria.tt2_domain.util.TimeFormatterUtils
import se.daltaria.tt2_domain.util.extensions.layoutInflater

internal class DebugView(
    val mapView: MapView
) {
    private var debugView: View? = null
    private var recyclerView: RecyclerView? = null
    /**
     * updateData hands the adapter the debugLog list itself, so the adapter reads the same list
     * that addDebugTextLogOutput appends to.
     */
    private val adapter = DebugTextRecyclerAdapter(context = mapView.context)
    /**
     * Maps each caller-chosen id to its inflated row, with one row per id, so repeated
     * setDebugTextValue calls with the same id overwrite the same row.
     */
    private val debugTextOutputs = mutableMapOf<String, DebugTextOutput>()
    private val debugLog = mutableListOf<DebugLogEvent>()

    init {
        // The layout is inflated without a parent, so MATCH_PARENT params are set here to make it
        // fill the MapView once showDebugText adds it.
        debugView = mapView.context.layoutInflater().inflate(R.layout.layout_debug, null).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        recyclerView = debugView?.requireViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(mapView.context)
    }

    private var isShowing: Boolean = false

    fun showDebugText() {
        // Android views allow only one parent, so calling this while the overlay is already
        // attached throws.
        mapView.addView(debugView)
        isShowing = true
    }

    fun hideDebugText() {
        mapView.removeView(debugView)
        isShowing = false
    }

    /**
     * Each named row is removed from debug_container before the map is cleared, so views and
     * entries stay in step. The log is then emptied and the list hidden until the next
     * addDebugTextLogOutput.
     */
    fun reset() {
        debugView?.let {
            debugTextOutputs.forEach { (id, output) ->
                it.requireViewById<LinearLayout>(R.id.debug_container)
                    .removeView(output.textContainer)
            }
        }

        debugTextOutputs.clear()
        debugLog.clear()
        adapter.updateData(debugLog)
        recyclerView?.visibility = View.GONE
    }

    fun addDebugTextOutput(id: String) {
        debugView?.let {
            val textOutput = mapView.context.layoutInflater()
                .inflate(R.layout.layout_debug_textview, null)
                .requireViewById<LinearLayout>(R.id.debug_text_view)
            // The id is registered here so that the retry in setDebugTextValue finds it.
            debugTextOutputs[id] = DebugTextOutput(id = id, textContainer = textOutput)
            it.requireViewById<LinearLayout>(R.id.debug_container).addView(
                textOutput
            )
        }
    }

    /**
     * Writes the current formatted time and the value into the row for id. An unknown id creates
     * the row and retries once; because init always assigns debugView, the retry finds the new
     * entry.
     */
    fun setDebugTextValue(id: String, value: String) {
        debugTextOutputs[id].let { output ->
            if (output != null) {
                output.textContainer.requireViewById<TextView>(R.id.debug_time).text =
                    TimeFormatterUtils.formatTime(System.currentTimeMillis())
                output.textContainer.requireViewById<TextView>(R.id.debug_text).text = value
            } else {
                addDebugTextOutput(id)
                setDebugTextValue(id, value)
            }
        }
    }

    fun addDebugTextLogOutput(text: String) {
        debugLog.add(
            DebugLogEvent(
                time = TimeFormatterUtils.formatTime(System.currentTimeMillis()),
                text = text
            )
        )
        adapter.updateData(debugLog)
        // The list is made visible on every new entry, because reset leaves it GONE.
        recyclerView?.visibility = View.VISIBLE
        recyclerView?.smoothScrollToPosition(adapter.itemCount)
    }

    data class DebugTextOutput(
        val id: String,
        val textContainer: LinearLayout
    )

    data class DebugLogEvent(
        val time: String,
        val text: String
    )

    private class DebugTextRecyclerAdapter(
        val context: Context
    ) : RecyclerView.Adapter<DebugTextRecyclerAdapter.ViewHolder>() {

        var items: List<DebugLogEvent> = listOf()
            private set


        fun updateData(items: List<DebugLogEvent>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder.from(parent)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(item = items[position])
        }

        override fun getItemCount() = items.size

        class ViewHolder(val root: View) : RecyclerView.ViewHolder(root) {

            companion object {
                /**
                 * The row is inflated without a parent, so it takes default layout params rather
                 * than ones generated by the RecyclerView.
                 */
                fun from(parent: ViewGroup): ViewHolder {
                    val view = parent.context
                        .layoutInflater()
                        .inflate(R.layout.layout_debug_textview, null)
                    return ViewHolder(
                        root = view
                    )
                }
            }

            fun bind(item: DebugLogEvent) {
                root.requireViewById<TextView>(R.id.debug_time).text = item.time
                root.requireViewById<TextView>(R.id.debug_text).text = item.text
            }
        }
    }


}
