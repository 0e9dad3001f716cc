/*
 * Places the app can go after a web game ends; the object cases carry no data, and the leaflet
 * cases carry a catalog id and optionally a page.
 */
package dk.sg.cp.features.web.ui

sealed class EndOfGameDestination {

    object Home : EndOfGameDestination()

    object MembershipOffers : EndOfGameDestination()

    object LeafletOverview : EndOfGameDestination()

    object PersonalizedOffers : EndOfGameDestination()

    object Newsfeed : EndOfGameDestination()

    data class LeafletCatalog(
        val catalogId: String,
    ) : EndOfGameDestination()

    data class LeafletPage(
        val catalogId: String,
        val page: Int,
    ) : EndOfGameDestination()
}
