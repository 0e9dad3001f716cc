/*
 * BLE packet string paired with a display title, used as mock data.
 */
package dk.telvetro.scanandgo.sdk

data class SAGMockBleData (
        val blePacket: String,
        val title: String
)
