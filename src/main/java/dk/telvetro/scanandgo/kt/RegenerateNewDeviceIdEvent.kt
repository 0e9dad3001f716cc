/*
 * Holds one read-only errorName string, set at construction and never changed.
 */
package dk.telvetro.scanandgo.kt

class RegenerateNewDeviceIdEvent(val errorName: String)
