/*
 * Result of the splash logout check, passed to onDone.
 */
package dk.telvetro.scanandgo.kt.screen.main

enum class LogoutReason { NONE, RELEASE_DATE }
