/*
 * Forwards beep, failure and default sounds to the scanner's sound player, supplying the shared
 * context from the parameters provider.
 */
package dk.telvetro.scanandgo.kt.util

import dk.telvetro.scanandgo.sdk.ParametersProvider

object SoundsEffects {
    fun beep() = dk.telvetro.scanandgo.scanner.util.SoundsEffects.beep(ParametersProvider.getContext())
    fun fail() = dk.telvetro.scanandgo.scanner.util.SoundsEffects.fail(ParametersProvider.getContext())
    fun playDefaultSound() = dk.telvetro.scanandgo.scanner.util.SoundsEffects.playDefaultSound(ParametersProvider.getContext())

}
