/*
 * Describes one game prize with mutable, nullable fields that default to zero or empty text rather
 * than null.
 */
package dk.sg.cp.api

import java.io.Serializable

/**
 * Implementing Serializable lets instances go through Java object serialization.
 */
data class CPGamePrize(
        var id: Long? = 0L,
        var internal_name: String? = "",
        var label: String? = "",
        var image_url: String? = "",
        var thumb_image_url: String? = "",
        var prize_type: String? = "",
        var prize: String?  = "",
        var prize_instances: Long? = 0L,
        var prize_instances1: Long? = 0L,
        var offerPmr: String? = ""): Serializable
