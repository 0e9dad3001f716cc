/*
 * Performs one ephemerides sync by delegating to internal.syncEphemerides. It has no retry of its
 * own, because syncEphemeridesIfNeeded wraps it in one.
 */
package se.daltaria.tt2.pub

internal suspend fun TT2.syncEphemeridesOnce() {
    internal.syncEphemerides()
}
