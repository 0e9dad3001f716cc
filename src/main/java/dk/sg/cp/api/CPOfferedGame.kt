/*
 * Carries one offered game; every field except id has a default, lists start empty and userCanPlay
 * false.
 */
package dk.sg.cp.api

data class CPOfferedGame (
    var id : Long?,
    var genericBlob: String? = "{}",
    var challengePrizes: List<CPGamePrize>? = listOf(),
    var staticFiles: List<CPStaticFileEntry>? = listOf(),
    var userCanPlay: Boolean? = false
)
