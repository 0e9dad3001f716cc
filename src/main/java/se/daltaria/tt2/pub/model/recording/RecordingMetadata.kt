/*
 * Metadata fields for a recording, each defaulting to a placeholder string when unset.
 */
package se.daltaria.tt2.pub.model.recording

data class RecordingMetadata(
    val comments: String = "Undefined",
    val firstName: String = "Undefined",
    val userID: String = "Undefined",
    val deviceModel: String = "Android",
    val activity: String = "Undefined",
    val route: String = "undefinedRoute"
)
