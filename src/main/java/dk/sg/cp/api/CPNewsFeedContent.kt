/*
 * Holds one news feed content entry as strings; only the expiry label and date can be changed
 * after construction.
 */
package dk.sg.cp.api

import java.io.Serializable

/**
 * Every parameter has a default, so the class can be built with no arguments.
 */
data class CPNewsFeedContent(
    val backgroundColor: String = "",
    val captionTxt: String = "",
    val contentType: String = "",
    val imageURL: String = "",
    val previewImageUrl: String = "",
    val text: String = "",
    val textColor: String = "",
    val videoUrl: String = "",
    var showExpiryLabel: String = "false",
    var expiryDateTxt: String = ""
) : Serializable
