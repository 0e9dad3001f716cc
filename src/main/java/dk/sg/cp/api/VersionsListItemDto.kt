/*
 * Pairs a commit id with its date, both kept as strings.
 */
package dk.sg.cp.api

data class VersionsListItemDto(val commitId: String, val date: String)
