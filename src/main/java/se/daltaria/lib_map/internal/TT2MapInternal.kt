/*
 * Exposes the map library to the domain layer as a MapManager, and each setter hands its value
 * straight to the injected MapRepository. The constructor builds the injector component and fills
 * both lateinit fields, so neither field can be read before init runs. Teardown runs in a set
 * order: state machine, then repository, then injector.
 */
package se.daltaria.lib_map.internal

import android.content.Context
import javax.inject.Inject
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.di.MapInjector
import se.daltaria.lib_map.pub.state.MapStateMachine
import se.daltaria.tt2_domain.map.MapManager
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.map.LocationBundle

internal class TT2MapInternal(applicationContext: Context) : MapManager {

    @Inject lateinit var mapRepository: MapRepository
    @Inject lateinit var mapStateMachine: MapStateMachine

    /**
     * Field injection happens here, so any later call on an instance finds both fields already
     * set.
     */
    init { MapInjector.buildComponent(applicationContext).inject(this) }

    override fun setPositionStatus(isPositionActive: Boolean) {
        mapRepository.setIsPositionActive(isPositionActive)
    }

    override fun setIsReferenceAngleCertain(isReferenceAngleCertain: Boolean) {
        mapRepository.setIsReferenceAngleCertain(isReferenceAngleCertain)
    }

    override fun setCurrentLocation(locationBundle: LocationBundle?) {
        mapRepository.setCurrentLocation(locationBundle)
    }

    override fun setLastKnownGpsLocation(lngLat: LngLat?) {
        mapRepository.lastKnownGNSSLocation = lngLat
    }

    /**
     * The injector is torn down last, after both injected objects have been told to release.
     */
    fun onDestroy() {
        mapStateMachine.onDestroy()
        mapRepository.onDestroy()
        MapInjector.onDestroy()
    }
}
