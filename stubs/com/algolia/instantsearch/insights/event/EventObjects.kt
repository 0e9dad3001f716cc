// Stand-in for the unserved Algolia Insights 2.x library: the objects an event is about.
package com.algolia.instantsearch.insights.event

sealed class EventObjects {
    class IDs(vararg val values: String) : EventObjects()
}
