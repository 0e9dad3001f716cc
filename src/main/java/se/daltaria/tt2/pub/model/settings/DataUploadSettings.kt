package se.daltaria.tt2.pub.model.settings

/**
 * Plain settings holder; uploadInterval is a Long that defaults to 15_000, and at most
 * replayFileUploadLimit replay files are set per upload by default.
 */
data class DataUploadSettings(
    val requiresCharging: Boolean = false,
    val uploadInterval: Long = 15_000L,
    val replayFileUploadLimit: Int = 20,
    val stopUploaderWhenEmpty: Boolean = true /** Stops the uploader after finishing replay file upload work **/
)
