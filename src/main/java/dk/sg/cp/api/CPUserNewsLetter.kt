/*
 * Holds one mutable consent version string, empty unless set.
 */
package dk.sg.cp.api

data class CPUserNewsLetter(
    var consentVersion: String = ""
)
