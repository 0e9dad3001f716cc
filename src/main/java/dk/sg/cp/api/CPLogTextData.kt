/*
 * Wraps a single free-text log string, which is empty by default.
 */
package dk.sg.cp.api

data class CPLogTextData(var log: String = "")
