/*
 * Checks that assigning positionKitParams also updates activeLocationType and gnssSettings.
 * GNSS_FUSION gives GNSS with GNSSSettings.getAll(). Each of the other three engines tried gives
 * TT2_INS with GNSSSettings.getNone(), each on a repository that has already held other params.
 */
package se.daltaria.tt2.internal.core.data.repository.positionkit

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.daltaria.tt2.pub.positionkit.PositionKitParams
import se.daltaria.tt2.pub.positionkit.PositionKitParams.TT2Engine
import se.daltaria.tt2.pub.positionkit.settings.GNSSSettings
import se.daltaria.tt2_domain.map.LocationType

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PositionKitRepositoryImplTest {

    @Test
    fun engineChoiceSetsLocationTypeAndConstellations() {
        val repository = PositionKitRepositoryImpl()

        repository.positionKitParams = PositionKitParams(tt2EngineSettings = TT2Engine.GNSS_FUSION)
        assertEquals(LocationType.GNSS, repository.activeLocationType)
        assertEquals(GNSSSettings.getAll(), repository.gnssSettings)

        for (engine in listOf(TT2Engine.OPEN_TERRAIN, TT2Engine.MULTI_GNSS, TT2Engine.INDOOR)) {
            repository.positionKitParams = PositionKitParams(tt2EngineSettings = engine)
            // engine.name is used as the assertion message, so a failure names the engine that
            // broke.
            assertEquals(engine.name, LocationType.TT2_INS, repository.activeLocationType)
            assertEquals(engine.name, GNSSSettings.getNone(), repository.gnssSettings)
        }
    }
}
