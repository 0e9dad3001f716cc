// Stand-in for the unserved Algolia Insights 2.x library (search analytics): registration and
// click/conversion events, kept in memory for the registered index; nothing is sent.
package com.algolia.instantsearch.insights

import android.content.Context
import com.algolia.instantsearch.insights.event.EventObjects

class Insights private constructor(
    val appId: String,
    val apiKey: String,
    val indexName: String,
    val configuration: Configuration
) {
    class Configuration(val connectTimeoutInMilliseconds: Int, val readTimeoutInMilliseconds: Int, val defaultUserToken: String? = null)

    data class Event(val kind: String, val eventName: String, val queryId: String, val objectIds: List<String>, val positions: List<Int>)

    /**
     * Nothing here ever removes entries, so the list grows with every event. The real library
     * deletes its stored events once it has uploaded them.
     */
    val events = mutableListOf<Event>()

    fun clickedAfterSearch(eventName: String, queryId: String, objectIDs: EventObjects.IDs, positions: List<Int>) {
        synchronized(events) { events.add(Event("click", eventName, queryId, objectIDs.values.toList(), positions)) }
    }

    fun convertedAfterSearch(eventName: String, queryId: String, objectIDs: EventObjects.IDs) {
        synchronized(events) { events.add(Event("conversion", eventName, queryId, objectIDs.values.toList(), emptyList())) }
    }

    companion object {
        private var shared: Insights? = null

        @JvmStatic
        fun register(context: Context, appId: String, apiKey: String, indexName: String, configuration: Configuration): Insights =
            Insights(appId, apiKey, indexName, configuration).also { shared = it }

        @JvmStatic
        fun shared(): Insights? = shared
    }
}
