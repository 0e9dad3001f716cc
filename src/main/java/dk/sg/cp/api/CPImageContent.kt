package dk.sg.cp.api

/**
 * Image content made of a background and a foreground image asset
 */
data class CPImageContent(
    var backgroundAsset: CPImageAsset,
    var foregroundAsset: CPImageAsset
)
