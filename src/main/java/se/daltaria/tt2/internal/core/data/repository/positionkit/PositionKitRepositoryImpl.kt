/*
 * Keeps positioning kit state in memory and mirrors most of it to LiveData. Assigning
 * positionKitParams is the main entry point: it derives the active location type and the GNSS
 * settings from the chosen engine. Private backing-field setters store each value and post it to
 * the matching LiveData, so the public setters and onDestroy only write those backing fields and
 * observers are notified through that single path.
 */
package se.daltaria.tt2.internal.core.data.repository.positionkit

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import se.daltaria.tt2.pub.model.gnss.GNSSAttack
import se.daltaria.tt2.pub.positionkit.PositionKitParams
import se.daltaria.tt2.pub.positionkit.PositionKitParams.TT2Engine
import se.daltaria.tt2.pub.positionkit.settings.GNSSSettings
import se.daltaria.tt2_domain.map.LocationType
import se.daltaria.tt2_domain.map.LocationType.GNSS
import se.daltaria.tt2_domain.map.LocationType.TT2_INS

class PositionKitRepositoryImpl : PositionKitRepository {
    private var _positionKitParams: PositionKitParams = PositionKitParams()
    override var positionKitParams: PositionKitParams
        get() = _positionKitParams
        set(value) {
            _positionKitParams = value

            // Only GNSS_FUSION selects GNSS with all GNSS settings enabled; OPEN_TERRAIN,
            // MULTI_GNSS and INDOOR all select TT2_INS with no GNSS settings. Example: params
            // using MULTI_GNSS posts TT2_INS and then GNSSSettings.getNone().
            when (value.tt2EngineSettings) {
                TT2Engine.GNSS_FUSION -> {
                    activeLocationType = GNSS
                    setGNSSSettings(GNSSSettings.getAll())
                }

                TT2Engine.OPEN_TERRAIN -> {
                    activeLocationType = TT2_INS
                    setGNSSSettings(GNSSSettings.getNone())
                }

                TT2Engine.MULTI_GNSS -> {
                    activeLocationType = TT2_INS
                    setGNSSSettings(GNSSSettings.getNone())
                }

                TT2Engine.INDOOR -> {
                    activeLocationType = TT2_INS
                    setGNSSSettings(GNSSSettings.getNone())
                }
            }
        }

    /**
     * Plain storage with no LiveData, so nothing is notified when it changes.
     */
    private var _notificationIntent: Intent? = null
    override var notificationIntent: Intent?
        get() = _notificationIntent
        set(value) {
            _notificationIntent = value
        }

    /**
     * The initializer writes the field without running this setter, so nothing is posted to
     * gnssSettingsLiveData, declared below, during construction; both start from
     * GNSSSettings.getDefault().
     */
    private var _gnssSettings: GNSSSettings = GNSSSettings.getDefault()
        set(value) {
            field = value
            // postValue delivers on the main thread later, so the property can already hold a
            // newer value than observers have seen, and quick successive posts may reach observers
            // only as the last one.
            gnssSettingsLiveData.postValue(value)
        }
    override val gnssSettings: GNSSSettings
        get() = _gnssSettings
    override val gnssSettingsLiveData = MutableLiveData(GNSSSettings.getDefault())

    private var _activeLocationType: LocationType = TT2_INS
        set(value) {
            field = value
            activeLocationTypeLiveData.postValue(value)
        }
    override var activeLocationType: LocationType
        get() = _activeLocationType
        set(value) {
            _activeLocationType = value
        }
    override val activeLocationTypeLiveData = MutableLiveData(TT2_INS)

    private var _gnssAttackInfo: List<GNSSAttack> = emptyList()
        set(value) {
            field = value
            gnssAttackInfoLiveData.postValue(value)
        }
    override val gnssAttackInfo: List<GNSSAttack>
        get() = _gnssAttackInfo
    override val gnssAttackInfoLiveData: MutableLiveData<List<GNSSAttack>> = MutableLiveData(emptyList())

    override fun setGNSSSettings(settings: GNSSSettings) {
        _gnssSettings = settings
    }

    override fun setCurrentGNSSAttackInfo(gnssAttackInfo: List<GNSSAttack>) {
        _gnssAttackInfo = gnssAttackInfo
    }

    override fun onDestroy() {
        _notificationIntent = null
        // Writing the backing field skips the engine mapping in positionKitParams, so gnssSettings
        // keeps its current value while the location type is reset below.
        _positionKitParams = PositionKitParams()
        _gnssAttackInfo = emptyList()
        _activeLocationType = TT2_INS
    }
}
