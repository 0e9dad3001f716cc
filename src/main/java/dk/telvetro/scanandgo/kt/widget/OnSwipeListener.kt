/*
 * Receives one callback for each swipe direction: right, left, top and bottom.
 */
package dk.telvetro.scanandgo.kt.widget

interface OnSwipeListener {
    fun swipeRight()
    fun swipeLeft()
    fun swipeTop()
    fun swipeBottom()
}
