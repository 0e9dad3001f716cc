/*
 * Float latitude and longitude with a title, describing a mock GPS location.
 */
package dk.telvetro.scanandgo.sdk

data class SAGMockGpsData (
        val lat: Float,
        val lon: Float,
        val title: String
)
