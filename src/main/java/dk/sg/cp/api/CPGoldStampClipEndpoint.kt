package dk.sg.cp.api

/**
 * Only goldStampId has no default, so every construction must supply it; clipEndpoint starts
 * empty.
 */
data class CPGoldStampClipEndpoint(
    var clipEndpoint: String = "",
    /**
     * Id of the gold stamp
     */
    var goldStampId: String
)
