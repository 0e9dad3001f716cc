package se.tt2.vps.pub.parameters

/**
 * Process-wide VPS flags. Every VPS instance sets [debugMode] and [extendedDebugMode] when it is
 * built, so the last one built wins.
 */
object VPSParams {
    /** The platform the VPS runs on; sensor axes and units differ between them. */
    enum class System { ANDROID, IOS }

    @JvmStatic
    @Volatile
    var debugMode: Boolean = false

    @JvmStatic
    @Volatile
    var extendedDebugMode: Boolean = false

    val description: String
        get() = "VPSParams(debugMode=$debugMode, extendedDebugMode=$extendedDebugMode)"
}
