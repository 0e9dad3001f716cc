package se.tt2.vps.pub

import app.geo.convert.addConverterConnection
import app.engine.MagnetometerMappingEngine
import se.tt2.vps.pub.models.flow.FlowConnection

/**
 * Each call builds a new engine and also stores it in vps.mappingEngine, replacing any earlier
 * one. The repository is read at build time.
 */
class VPSPositionEngineFlowFactory(
    private val vps: VPS
): () -> FlowConnection<*> {

    override fun invoke(): FlowConnection<*> {
        return MagnetometerMappingEngine.Builder().apply {
            this.positionEngineRepository = vps.positionEngineRepository
        }.addConverterConnection(VPSPositionEngineUserInfoProvider(vps)).build().also {
            vps.mappingEngine = it
        }
    }
}
