package se.tt2.vps.pub.models.modeltoevent

/**
 * Provides the default [ModelToEventParameters] settings used by the VPS.
 */
object VPSModelToEventParameters {
    /**
     * The default model-to-event parameters.
     */
    val default: ModelToEventParameters
        get() = ModelToEventParameters()
}
