/*
 * Holds a commit id and deploy time, both defaulting to empty strings.
 */
package dk.sg.cp.api

data class CPVersionInfo(
    var commitId: String = "",
    var deployTime: String = ""
)
