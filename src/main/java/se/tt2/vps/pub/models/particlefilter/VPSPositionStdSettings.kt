/*
 * Builds PositionStdSettings presets from the constructor defaults; the PDA preset changes
 * strategy, enables a constant std and sets positionalErrorStd to 8.
 */
package se.tt2.vps.pub.models.particlefilter

object VPSPositionStdSettings {

    fun getDefault(): PositionStdSettings {
        return PositionStdSettings()
    }

    fun getPositionStdSettingsPDA(): PositionStdSettings {
        return getDefault().copy(
            strategy = PositionStdSettings.Strategy.REPORT_TESCO_SPECIAL,
            useConstantStd = true,
            positionalErrorStd = 8f,
        )
    }
}
