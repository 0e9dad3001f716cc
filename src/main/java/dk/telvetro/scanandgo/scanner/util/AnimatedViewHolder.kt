/*
 * Gives view holders optional animation hooks for adding, moving and removing items: begin,
 * animate, cancel and default variants for each. All of them have default bodies (no-ops, false
 * results, or only setting the duration), so an implementer overrides just the hooks it needs.
 */
package dk.telvetro.scanandgo.scanner.util

import android.view.ViewPropertyAnimator

interface AnimatedViewHolder {
    /**
     * Called to animate Views.
     *
     * @param animation Animator of the animation.
     * @param duration Duration of the animation in milliseconds.
     */
    fun animateAdd(animation: ViewPropertyAnimator, duration: Long) {
        animation.duration = duration
    }

    fun animateMove(animation: ViewPropertyAnimator, duration: Long) {
        animation.duration = duration
    }

    fun animateRemove(animation: ViewPropertyAnimator, duration: Long) {
        animation.duration = duration
    }

    /**
     * Each begin and default hook returns false unless it is overridden.
     */
    fun beginAdd(): Boolean {
        return false
    }

    fun beginMove(deltaX: Int, deltaY: Int): Boolean {
        return false
    }

    fun beginRemove(): Boolean {
        return false
    }

    fun cancelAdd() {

    }

    fun cancelMove() {

    }

    fun cancelRemove() {

    }

    fun defaultAdd(): Boolean {
        return false
    }

    fun defaultMove(): Boolean {
        return false
    }

    fun defaultRemove(): Boolean {
        return false
    }
}
