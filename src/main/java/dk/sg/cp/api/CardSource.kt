/*
 * Lists three card source values: CP, SAG and BOTH.
 */
package dk.sg.cp.api

enum class CardSource {
    CP,
    SAG,
    BOTH
}
