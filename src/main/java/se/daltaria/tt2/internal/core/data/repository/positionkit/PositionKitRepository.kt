/*
 * Declares the state kept for the positioning kit: engine parameters, the active location type,
 * GNSS settings and GNSS attack reports, most readable both directly and as LiveData, plus a
 * notification intent and a reset hook for teardown.
 */
package se.daltaria.tt2.internal.core.data.repository.positionkit

import android.content.Intent
import androidx.lifecycle.LiveData
import se.daltaria.tt2.pub.model.gnss.GNSSAttack
import se.daltaria.tt2.pub.positionkit.PositionKitParams
import se.daltaria.tt2.pub.positionkit.settings.GNSSSettings
import se.daltaria.tt2_domain.map.LocationType

interface PositionKitRepository {
    var positionKitParams: PositionKitParams
    var activeLocationType: LocationType
    val activeLocationTypeLiveData: LiveData<LocationType>
    var notificationIntent: Intent?
    val gnssSettings: GNSSSettings
    val gnssSettingsLiveData: LiveData<GNSSSettings>
    val gnssAttackInfo: List<GNSSAttack>
    val gnssAttackInfoLiveData: LiveData<List<GNSSAttack>>

    fun setGNSSSettings(settings: GNSSSettings)

    fun setCurrentGNSSAttackInfo(gnssAttackInfo: List<GNSSAttack>)

    fun onDestroy()
}
