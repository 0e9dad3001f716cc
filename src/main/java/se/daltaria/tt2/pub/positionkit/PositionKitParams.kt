package se.daltaria.tt2.pub.positionkit

import se.daltaria.tt2.pub.positionkit.settings.AngleCorrectionSettings
import se.daltaria.tt2.pub.positionkit.settings.ConfidencePositionSettings
import se.daltaria.tt2.pub.positionkit.settings.PathfinderSettings

/**
 * Parameters used to initiate the PositionKit engine, changes settings within PositionKit.
 *
 * In most cases this can be left with the default arguments.
 *
 * [hardwareType] determines the hardware used to run the position engine, should be based on device
 *  category.
 *
 * [confidencePositionSettings] settings associated with the confidence position engine.
 *
 * [angleCorrectionSettings] settings associated with angle correction.
 *
 * [pathfinderSettings] settings associated with the pathfinder.
 *
 * [tt2EngineSettings] the TT2 engine to use internally. [TT2Engine.INDOOR] by default.
 *
 * [useWakeLockWithTimeout] if a wake lock with timeout should be used, by default on.
 *
 * [enablePowerStateManager] enables the tt2 engine's integrated power state manager. By default false.
 *
 * [useFusedLocationProvider] if the fused location provider should be used, by default off.
 *
 * [usePositionKitService] if the PositionKit service should be used, by default on.
 *
 */
data class PositionKitParams(
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Will be removed in future version, has no effect and can be ignored from now on.")
    var hardwareType: HardwareType = HardwareType.RETAIL,
    var confidencePositionSettings: ConfidencePositionSettings = ConfidencePositionSettings(),
    var angleCorrectionSettings: AngleCorrectionSettings = AngleCorrectionSettings(),
    var pathfinderSettings: PathfinderSettings = PathfinderSettings(),
    var tt2EngineSettings: TT2Engine = TT2Engine.INDOOR,
    var useWakeLockWithTimeout: Boolean = true,
    var enablePowerStateManager: Boolean = false,
    var useFusedLocationProvider: Boolean = false,
    var usePositionKitService: Boolean = true
) {

    /**
     * choose tt2 engine to use. Includes whether indoor or outdoor engine as well, as well as
     * support for multiple gnss engines. Default is Indoor mode.
     */
    enum class TT2Engine {
        /**
         * The order is not shown to carry meaning, but anything reading ordinal() or persisting
         * ordinals would change if entries were reordered or inserted; append new engines at the
         * end to be safe.
         */
        INDOOR, GNSS_FUSION, OPEN_TERRAIN, MULTI_GNSS
    }

}
