package dk.telvetro.scanandgo.kt.util

import dk.telvetro.scanandgo.sdk.ParametersProvider

object SoundsEffects {
    fun beep() = dk.telvetro.scanandgo.scanner.util.SoundsEffects.beep(ParametersProvider.context)
    fun fail() = dk.telvetro.scanandgo.scanner.util.SoundsEffects.fail(ParametersProvider.context)
    fun playDefaultSound() = dk.telvetro.scanandgo.scanner.util.SoundsEffects.playDefaultSound(ParametersProvider.context)

}
