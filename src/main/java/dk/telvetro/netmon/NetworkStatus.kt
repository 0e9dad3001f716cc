package dk.telvetro.netmon

/**
 * Snapshot of the connection: its type, and for Wi-Fi the network name and signal, for mobile the
 * mobile signal (null when not on that network).
 */
data class NetworkStatus(
    val type: NetworkType,
    val networkName: String?,
    val signalLevel: SignalLevel?,
    val mobileSignalLevel: SignalLevel?
)
