/*
 * Holds one webshop product's details; every field is nullable and has no default, so each must be
 * passed.
 */
package dk.sg.cp.api

data class CPWebshop(
    var description: String?,
    var imageUrl: String?,
    var name: String?,
    var price: Double?,
    var productId: Int?,
    var productUrl: String?,
    var stockStatus: String?,
    var thumbnailUrl: String?
)
