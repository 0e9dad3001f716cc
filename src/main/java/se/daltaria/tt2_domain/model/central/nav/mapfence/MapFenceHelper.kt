/*
 * Turns a fence JSON string into a MapFence by delegating to MapFenceDeserializer, keeping no
 * state.
 */
package se.daltaria.tt2_domain.model.central.nav.mapfence

object MapFenceHelper {

    fun initMapFence(
        json: String,
    ): MapFence {
        return loadMapFence(json)
    }

    private fun loadMapFence(
        json: String,
    ): MapFence {
        return MapFenceDeserializer(json).deserialize()
    }
}
