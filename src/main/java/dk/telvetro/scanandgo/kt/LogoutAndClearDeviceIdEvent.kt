/*
 * Event class holding only the errorName string passed at construction.
 */
package dk.telvetro.scanandgo.kt

class LogoutAndClearDeviceIdEvent(val errorName: String)
