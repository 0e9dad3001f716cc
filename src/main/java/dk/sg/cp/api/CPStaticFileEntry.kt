/*
 * Pairs a filename with a url; both are nullable and default to empty strings.
 */
package dk.sg.cp.api

data class CPStaticFileEntry(var filename : String? = "", var url : String? = "")
