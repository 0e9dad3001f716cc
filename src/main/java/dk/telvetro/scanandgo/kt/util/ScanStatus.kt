/*
 * Lists the four states a product scan can be in.
 */
package dk.telvetro.scanandgo.kt.util

enum class ScanStatus{
    IMPOSSIBLE, IN_PROGRESS, SUCCESS, WAIT_FOR_SYNC
}
