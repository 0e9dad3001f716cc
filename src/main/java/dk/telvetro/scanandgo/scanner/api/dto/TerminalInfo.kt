package dk.telvetro.scanandgo.scanner.api.dto

/**
 * - storeName: The store name
 * - vikingStoreNumber: The ID for the store
 * - terminalLabel: The label set on the terminal
 */

data class TerminalInfo(
    val blePacket: String?,
    val active: Boolean?,
    val storeName: String?,
    val vikingStoreNumber: Int?,
    val terminalLabel: String?
)
