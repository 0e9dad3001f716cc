/*
 * Forwards vibration calls to the scanner Vibe helper, passing the context from ParametersProvider
 * so callers need none.
 */
package dk.telvetro.scanandgo.kt.util

import dk.telvetro.scanandgo.sdk.ParametersProvider

object Vibe {
    fun vibe() {
        dk.telvetro.scanandgo.scanner.util.Vibe.vibe(ParametersProvider.getContext())
    }

    fun vibeError() {
        dk.telvetro.scanandgo.scanner.util.Vibe.vibeError(ParametersProvider.getContext())
    }
}
