package dk.sg.cp.api

/**
 * One image of an image content; name is the image's address.
 */
data class CPImageAsset(
    var name: String = ""
)
