/*
 * Holds one required, read-only Stores value, so a Favorites cannot be built without one.
 */
package dk.sg.cp.api.idp

data class Favorites(val stores: Stores)
