/*
 * Single callback, onQuitSag, which receives whether headless mode is on.
 */
package dk.telvetro.scanandgo.sdk

interface OuterNavigationManager {
    fun onQuitSag(headlessMode: Boolean)
}
