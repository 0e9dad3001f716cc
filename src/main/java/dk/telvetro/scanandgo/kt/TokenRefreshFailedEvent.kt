/*
 * Empty marker class whose instances carry no data, only their type.
 */
package dk.telvetro.scanandgo.kt

class TokenRefreshFailedEvent
