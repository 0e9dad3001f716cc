/*
 * Builds a terminal signature and signal strength from a scan record or, in fake check-in mode
 * with no record, from a Base64 packet in preferences. The bytes are kept only when they pass
 * isValidNgRecord, so isValid and encodedSignature both depend on that check.
 */
package dk.telvetro.scanandgo.kt.checkin

import android.bluetooth.le.ScanRecord
import android.util.Base64

import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory

/**
 * Terminal signature read from the manufacturer data of a BLE scan record, or from the
 * simulated terminal when fake check-in is enabled and no scan record is given.
 */
class BleInfo(sr: ScanRecord?, srcRssi: Int?) {
    val signature: ByteArray?
    private var simulated: Boolean? = false
    val rssi: Int

    init {
        val simInfo = Preferences.devSimulatedBleTerminal()
        var adv: ByteArray? = null
        val packet: String? = simInfo?.blePacket
        if (sr == null && Preferences.devIsFakeCheckin() && packet != null) {
            simulated = true
            // Simulated sightings use a fixed RSSI of -9, the same value used when the source
            // gives none.
            rssi = -9
            adv = Base64.decode(packet, Base64.DEFAULT)
        } else {
            rssi = srcRssi ?: -9
            var tryDefault = false
            if (sr != null) {
                try {
                    adv = sr.getManufacturerSpecificData(0x0FFF)
                } catch (e: Exception) {
                    // A throwing first lookup skips the second one; a null result falls through to
                    // the second manufacturer id.
                    tryDefault = true
                    AppLog.ex(LogCategory.Checkin, e)
                }
            }
            if (!tryDefault && adv == null && sr != null) {
                try {
                    adv = sr.getManufacturerSpecificData(89)
                } catch (e: Exception) {
                    AppLog.ex(LogCategory.Checkin, e)
                }
            }
        }
        signature = if (isValidNgRecord(adv)) adv else null
    }

    fun isSimulated(): Boolean? {
        return simulated
    }

    val encodedSignature: String
        get() = signature?.let { Base64.encodeToString(it, Base64.NO_WRAP) } ?: ""

    private fun isValidNgRecord(adv: ByteArray?): Boolean {
        // Example: a 23-byte array whose first byte is 3 passes, while 22 bytes or a first byte of
        // 4 leave signature null.
        return adv != null && adv.size == 23 && adv[0].toInt() == 3
    }

    val isValid: Boolean
        get() = signature != null
}
