/*
 * Groups view, zoom and thumb image strings; each may be null.
 */
package dk.sg.cp.api

data class CPOfferImageSet (
        var view: String?,
        var zoom: String?,
        var thumb: String?
)
