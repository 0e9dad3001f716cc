/*
 * Pairs a source id with a target id as immutable strings, and equality compares both.
 */
package dk.sg.cp.api

data class CPFromToParam(val fromId: String, val toId: String)
