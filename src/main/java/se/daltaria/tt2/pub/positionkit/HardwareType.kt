package se.daltaria.tt2.pub.positionkit

/**
 * Determines with what hardware the position engine runs on. Deprecated and will
 * be removed at a later point.
 */
enum class HardwareType {
    /**
     * Older iOS or Android devices
     */
    PS20,

    /**
     * Mainstream iOS or Android devices
     */
    RETAIL,

    /**
     * Worn devices, smartwatches etc.
     */
    WAREHOUSE,

    /**
     * Custom preset for specific client.
     */
    CLIENT_SPECIFIC_1
}
