/*
 * Plain mutable holder for a store's numeric key, identifier and name.
 */
package dk.telvetro.scanandgo.kt

data class Store(
    var pk: Long = 0,
    var id: String = "",
    var name: String = ""
)
