/*
 * Implements every swipe callback as a no-op, so subclasses override only some.
 */
package dk.telvetro.scanandgo.kt.widget

open class OnSwipeAdapter : OnSwipeListener {
    override fun swipeRight() {}
    override fun swipeLeft() {}
    override fun swipeTop() {}
    override fun swipeBottom() {}
}
