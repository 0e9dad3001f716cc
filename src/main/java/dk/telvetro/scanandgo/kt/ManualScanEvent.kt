/*
 * Event class holding only the list of EAN strings passed at construction.
 */
package dk.telvetro.scanandgo.kt

class ManualScanEvent(val eans: List<String>)
