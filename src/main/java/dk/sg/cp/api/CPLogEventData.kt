/*
 * Named, categorized event; each instance gets its own data map, pre-filled with tenant "2".
 */
package dk.sg.cp.api

data class CPLogEventData(var name: String = "", val eventCategory: String = "", val eventData: MutableMap<String, Any?> = mutableMapOf("tenant" to "2"))
