package se.daltaria.tt2_domain.map

/**
 * Used within the [DecorationController] for creating, updating, and certain actions related to [Route]
 * and started position visualizations.
 */
interface Decoration {
    /** Drawable resource */
    val icon: Int

    /** Must be unique */
    val id: String
}
