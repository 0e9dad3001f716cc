/*
 * Pairs nullable instore and webshop values; neither has a default, so callers must pass both.
 */
package dk.sg.cp.api

data class CPSallingInfo (
    var instore: CPInstore?,
    var webshop: CPWebshop?
)
