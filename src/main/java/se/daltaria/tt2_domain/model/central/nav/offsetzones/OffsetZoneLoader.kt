/*
 * Loads offset zones from either the bundled asset or a JSON string; both paths end in
 * OffsetZoneDeserializer.
 */
package se.daltaria.tt2_domain.model.central.nav.offsetzones

import android.content.Context

object OffsetZoneLoader {
    private const val OFFSET_ZONE_FILE_NAME = "offset_map.json"

    fun loadZones(context: Context): OffsetMap {
        // use closes the reader even if reading throws.
        return loadZones(
            context.assets.open("offset_map.json").bufferedReader().use { it.readText() }
        )
    }

    fun loadZones(json: String): OffsetMap {
        return OffsetZoneDeserializer(json).deserialize()
    }
}
