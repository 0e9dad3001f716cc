/*
 * Downloads a map style pack and a tile region for offline use, and lists or deletes what is
 * already cached. Construction sets the access token, then creates the OfflineManager and
 * TileStore that every later call uses. downloadTileRegion starts two independent asynchronous
 * loads; both completion callbacks write to shared flags, and whichever finishes second calls the
 * completion handler with the combined result. Each started load's Cancelable is kept so
 * cancelDownloads can stop it, and Region supplies the ids, metadata and polygon for the download.
 */
package se.daltaria.lib_map.pub.controller

import android.content.Context
import com.mapbox.bindgen.Value
import com.mapbox.common.Cancelable
import com.mapbox.common.MapboxOptions
import com.mapbox.common.NetworkRestriction
import com.mapbox.common.TileRegionLoadOptions
import com.mapbox.common.TileStore
import com.mapbox.geojson.Polygon
import com.mapbox.maps.GlyphsRasterizationMode
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.OfflineManager
import com.mapbox.maps.StylePackLoadOptions
import com.mapbox.maps.TilesetDescriptorOptions
import se.daltaria.lib_map.internal.extensions.toPoint
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.lib_map.pub.model.WorldMapStyle
import se.daltaria.tt2_domain.model.generic.CoordinateD
import timber.log.Timber

/**
 * Offline initialization manager to download mapbox style pack and tile region maps for offline use
 *
 * Use [downloadTileRegion] to initialize the downloads. Once completed the map style is cached offline.
 *
 * @param isDebugMode will show debug information of the download progress
 */
class MapboxOfflineManager(
    private val context: Context,
    private val mapBoxToken: String,
    private val isDebugMode: Boolean = false,
) {
    /**
     * Handles style packs in downloadTileRegion, logResources and deleteAllStylePacks, and builds
     * the tileset descriptor used by the tile region load.
     */
    val offlineManager: OfflineManager
    /**
     * Holds the downloaded tile regions; it is used for loading, listing and removing them and for
     * clearing the ambient cache.
     */
    val tileStore: TileStore
    /**
     * Gets the Cancelable from every load started by downloadTileRegion and is emptied only by
     * cancelDownloads, so repeated downloads keep adding to it.
     */
    private val cancelables = mutableListOf<Cancelable>()

    init {
        // The token is set before OfflineManager and TileStore are created so the objects built on
        // the next lines are created with the token already in place.
        MapboxOptions.setAccessToken(mapBoxToken)
        offlineManager = OfflineManager()
        tileStore = TileStore.create()
    }

    /**
     * [Region] download to limit the needed download area.
     */
    data class Region(
        val regionId: String,
        val tileRegionTag: String,
        val tileRegionValue: String,
        val stylePackTag: String,
        val stylePackValue: String,
        val coordinates: List<List<CoordinateD>>,
        ) {

        /**
         * Predefined download areas, each a single ring of five points whose last point repeats
         * the first to close a rectangle.
         */
        companion object {
            /**
             * regionId is the key passed to loadTileRegion; the two value strings are attached as
             * metadata to the tile region and style pack.
             */
            val sthlm : Region =
                Region(
                    regionId = "Sthlm-region",
                    tileRegionTag = "tileRegionSthlm",
                    tileRegionValue = "sthlm-tile-region",
                    stylePackTag = "stylePackSthlm",
                    stylePackValue = "sthlm-style-pack",
                    coordinates = listOf(listOf(
                        CoordinateD(x = 17.793, y = 59.272),
                        CoordinateD(x = 17.793, y = 59.471),
                        CoordinateD(x = 18.334, y = 59.471),
                        CoordinateD(x = 18.334, y = 59.272),
                        CoordinateD(x = 17.793, y = 59.272)
                    ))
                )

            /**
             * Named arguments are used here, so listing y before x builds the same coordinates as
             * the x-first order in the other regions.
             */
            val alvdalen : Region =
                Region(
                    regionId = "Alvdalen-region",
                    tileRegionTag = "tileRegionAlvdalen",
                    tileRegionValue = "alvdalen-tile-region",
                    stylePackTag = "stylePackAlvdalen",
                    stylePackValue = "alvdalen-style-pack",
                    coordinates = listOf(listOf(
                            CoordinateD(y = 61.154, x = 12.920),
                            CoordinateD(y = 62.021, x = 12.920),
                            CoordinateD(y = 62.021, x = 14.405),
                            CoordinateD(y = 61.154, x = 14.405),
                            CoordinateD(y = 61.154, x = 12.920)
                        ))
                )

            /**
             * Andenes uses a capitalised first letter in its tile region and style pack metadata
             * values, unlike the other regions.
             */
            val andenes : Region =
                Region(
                    regionId = "Andenes-region",
                    tileRegionTag = "tileRegionAndenes",
                    tileRegionValue = "Andenes-tile-region",
                    stylePackTag = "stylePackAndenes",
                    stylePackValue = "Andenes-style-pack",
                    coordinates = listOf(listOf(
                        CoordinateD(y = 69.12, x = 15.63), // Southwest point
                        CoordinateD(y = 69.34, x = 15.63), // Northwest point
                        CoordinateD(y = 69.34, x = 16.24), // Northeast point
                        CoordinateD(y = 69.12, x = 16.24), // Southeast point
                        CoordinateD(y = 69.12, x = 15.63)  // Closing the polygon
                    ))
                )

            /**
             * Same layout as the other regions: points go clockwise from the south-west corner and
             * then back to it.
             */
            val karlsborg : Region =
                Region(
                    regionId = "Karlsborg-region",
                    tileRegionTag = "tileRegionKarlsborg",
                    tileRegionValue = "karlsborg-tile-region",
                    stylePackTag = "stylePackKarlsborg",
                    stylePackValue = "karlsborg-style-pack",
                    coordinates = listOf(listOf(
                        CoordinateD(y = 57.74, x = 13.65), // Southwest point
                        CoordinateD(y = 58.89, x = 13.65), // Northwest point
                        CoordinateD(y = 58.89, x = 15.00), // Northeast point
                        CoordinateD(y = 57.74, x = 15.00), // Southeast point
                        CoordinateD(y = 57.74, x = 13.65)  // Closing the polygon
                    ))
                )
        }
    }

    /**
     * Starts true and is only set false by an error callback, so one failed load makes the
     * combined result false.
     */
    private var isDownloadSuccess = true
    /**
     * Each finished flag is set by its completion callback on success or error. Both must be true
     * before the completion handler runs.
     */
    private var isStylePackFinished = false
    private var isTileRegionFinished = false


    /**
     * Function to initialize the offline map download.
     *
     * Layers specified in the [WorldMapStyle] styleURI will be downloaded to the offline manager storage.
     *
     * Map region is specified as a geographic map polygon, only one region can be specified per download.
     *
     * @param style map style
     */
    fun downloadTileRegion(
        style: WorldMapStyle = WorldMapStyle.SATELLITE,
        region: Region,
        minZoom: Byte = 1,
        maxZoom: Byte = 23,
        styleProgressHandler: (Float) -> Unit = {},
        tileProgressHandler: (Float) -> Unit = {},
        completionHandler: (Boolean) -> Unit = {}
    ) {
        // Resetting all three flags here means the completion rule applies to this call's two
        // loads, starting from a successful state.
        this.isStylePackFinished = false
        this.isTileRegionFinished = false
        this.isDownloadSuccess = true

        // Load StylePack
        this.cancelables.add(
            offlineManager.loadStylePack(
                style.value,
                // Build Style pack load options
                StylePackLoadOptions.Builder()
                    .glyphsRasterizationMode(GlyphsRasterizationMode.IDEOGRAPHS_RASTERIZED_LOCALLY)
                    .metadata(Value(region.stylePackValue))
                    .build(),

                { progress ->
                    log("$TAG StylePack progress: ${progress.completedResourceCount} / ${progress.requiredResourceCount}")
                    // Gives the completed fraction from 0 to 1; for example, 30 of 120 resources
                    // gives 0.25. A required count of 0 gives NaN through float division instead
                    // of throwing.
                    val progressValue = progress.completedResourceCount.toFloat() / progress.requiredResourceCount
                    styleProgressHandler(progressValue)
                },

                { expected ->
                    expected.value?.let { stylePack ->
                        log("$TAG StylePack downloaded")
                        // Set before the check below, so if the tile region has already finished,
                        // this callback is the one that calls the completion handler.
                        this.isStylePackFinished = true
                        // Example: if the tile region finished first, this check is true and
                        // completionHandler(true) runs here. Otherwise the tile region callback
                        // calls it later.
                        if (this.allResourcesDownloadLoaded) {
                            completionHandler(this.isDownloadSuccess)
                        } else {
                            log("$TAG Waiting for tile region download to be finished.")
                        }
                    }
                    // An error also counts as finished, so a failed style pack does not stop the
                    // completion handler. It runs with false once the tile region ends too.
                    expected.error?.let { error ->
                        log("$TAG StylePackError: $error")
                        this.isStylePackFinished = true
                        // A later successful tile region cannot set this back to true within the
                        // same call.
                        this.isDownloadSuccess = false
                        if (this.allResourcesDownloadLoaded) {
                            completionHandler(this.isDownloadSuccess)
                        } else {
                            log("$TAG Waiting for tile region download to be finished.")
                        }
                    }
                }
            )
        )

        // Tiles are requested at the screen density's pixel ratio across the minZoom to maxZoom
        // range. With the defaults that is zoom 1 to 23, so lowering maxZoom reduces the download
        // size.
        val tilesetDescriptor = listOf(
            offlineManager.createTilesetDescriptor(
                TilesetDescriptorOptions.Builder().styleURI(style.value)
                    .pixelRatio(context.resources.displayMetrics.density)
                    .minZoom(minZoom)
                    .maxZoom(maxZoom).build()
            )
        )

        // Load Tile Region
        this.cancelables.add(tileStore.loadTileRegion(
            region.regionId,
            TileRegionLoadOptions.Builder()
                .geometry(Polygon.fromLngLats(region.coordinates.map { list -> list.map { coordinate -> coordinate.toPoint() } }))
                .descriptors(tilesetDescriptor)
                .metadata(Value(region.tileRegionValue))
                .acceptExpired(true)
                .networkRestriction(NetworkRestriction.NONE)
                .build(),

            { progress ->
                log("$TAG TileRegion progress: ${progress.completedResourceCount} / ${progress.requiredResourceCount}")
                // Uses the same fraction rule as the style pack progress, and is reported
                // separately through tileProgressHandler.
                val progressValue = (progress.completedResourceCount.toFloat() / progress.requiredResourceCount)
                tileProgressHandler(progressValue)
            },

            { expected ->
                expected.value?.let { tileRegion ->
                    log("$TAG TileRegion downloaded")
                    // Mirrors the style pack callback: whichever of the two completion callbacks
                    // runs second reports the combined result.
                    this.isTileRegionFinished = true
                    if (this.allResourcesDownloadLoaded) {
                        completionHandler(this.isDownloadSuccess)
                    } else {
                        log("$TAG Waiting for style pack download to be finished.")
                    }
                }
                // Example: style pack succeeded earlier and the tile region fails here; the
                // success flag becomes false, both flags are finished, and
                // completionHandler(false) is called.
                expected.error?.let { error ->
                    log("$TAG TileRegionError: $error")
                    // Marked finished even on error so the style pack callback can still end the
                    // wait.
                    this.isTileRegionFinished = true
                    // One failed load is enough to make the reported result false.
                    this.isDownloadSuccess = false
                    // The handler is called at most once per callback, and only when both loads
                    // have finished.
                    if (this.allResourcesDownloadLoaded) {
                        completionHandler(this.isDownloadSuccess)
                    } else {
                        log("$TAG Waiting for style pack download to be finished.")
                    }
                }
            }
        ))
    }

    /**
     * Return true once both the style pack and the tile region download have finished.
     */
    private val allResourcesDownloadLoaded
        get() = this.isStylePackFinished && this.isTileRegionFinished

    /**
     * Will call [offlineManager.getAllStylePacks] and [tileStore.getAllTileRegions] to log all the
     * cached style packs and tile regions.
     */
    fun logResources(callback: (String) -> Unit) {
        // The two queries below run asynchronously and independently, so the callback is usually
        // called at least twice, once per source, in no fixed order.
        log("$TAG.logResources")

        // On an error the callback gets an error message. On success it gets the list's toString,
        // which is "[]" when nothing is cached.
        offlineManager.getAllStylePacks { it ->
            log("$TAG.logResources.getAllStylePacks, ${it.error}, ${it.value}")
            it.error?.let { error ->
                TT2Log.w("$TAG.logResources: Error ${error.message}")
                callback("Error: ${error.message}")
            }

            // Per-item debug logging is separate from the single summary string passed to the
            // callback.
            it.value?.forEach { stylePack ->
                TT2Log.d("$TAG.logResources.stylePack: ${stylePack.styleURI} size ${stylePack.completedResourceSize}")
            }

            it.value?.map {
                "stylePack: ${it.styleURI} size ${it.completedResourceSize}"
            }?.let { listOfStyles ->
                callback(listOfStyles.toString())
            }

        }

        // Tile region errors are logged but, unlike style pack errors, not passed to the callback.
        tileStore.getAllTileRegions { it ->
            log("$TAG.logResources.getAllTileRegions, ${it.error}, ${it.value}")
            it.error?.let { error ->
                TT2Log.w("$TAG logResources: Error ${error.message}")
            }

            // The tag text says stylePack, but these entries are tile regions.
            it.value?.forEach { tileRegion ->
                TT2Log.d("$TAG.logResources.stylePack: ${tileRegion.id} size ${tileRegion.completedResourceSize}")
            }

            // Each entry is formatted as the tile region id and its completed size, then the whole
            // list is passed as one string.
            it.value?.map {
                "tileRegion: ${it.id} size ${it.completedResourceSize}"
            }?.let { listOfTileRegions ->
                callback(listOfTileRegions.toString())
            }
        }
    }

    /**
     * Reports one message for each style pack it asks to remove, or one error message if listing
     * the packs fails.
     */
    fun deleteAllStylePacks( callback: (String) -> Unit) {
        offlineManager.getAllStylePacks { it ->
            it.error?.let { error ->
                TT2Log.w("$TAG deleteAllStylePacks: Error ${error.message}")
                callback("deleteAllStylePacks: Error ${error.message}")
            }

            // The message is sent right after the remove call, and no result from removeStylePack
            // is checked.
            it.value?.forEach { stylePack ->
                offlineManager.removeStylePack(stylePack.styleURI)
                callback("deletedStylePack: ${stylePack.styleURI}")
            }

        }
    }

    /**
     * Removes every tile region, then clears MapboxMap data and the tile store's ambient cache.
     */
    fun deleteAllTileRegions(callback: (String) -> Unit) {
        // If listing the regions fails, only the error is reported, and neither cache clear below
        // runs.
        tileStore.getAllTileRegions { it ->
            it.error?.let { error ->
                TT2Log.w("$TAG deleteAllTileRegions: Error ${error.message}")
                callback("deleteAllTileRegions: Error ${error.message}")
            }

            // This block runs even for an empty list, so both cache clears still happen when there
            // are no regions.
            it.value?.let { tileRegions ->
                tileRegions.forEach { tileRegion ->
                    tileStore.removeTileRegion(tileRegion.id)
                    // As with style packs, this message follows the remove call and does not
                    // confirm the removal.
                    callback("deletedTileRegion: ${tileRegion.id}")
                }

                // clearData and clearAmbientCache are started one after the other without waiting,
                // so their done or error messages can arrive in any order.
                MapboxMap.clearData { it ->
                    it.error?.let { error ->
                        callback("deleteAllTileRegions: MapboxMap.clearData Error $error")
                    } ?: callback("deleteAllTileRegions: MapboxMap.clearData done")
                }

                // Reports either the error message or "done", so the callback is called exactly
                // once for this step.
                tileStore.clearAmbientCache { it ->
                    it.error?.let { error ->
                        callback("deleteAllTileRegions: clearAmbientCache Error ${error.message}")
                    } ?: callback("deleteAllTileRegions: clearAmbientCache done")
                }
            }
        }
    }

    /**
     * Cancel all ongoing downloads and clear the download queue.
     */
    fun cancelDownloads() {
        // Cancels every stored load, including ones that have already completed. The list is then
        // emptied so later calls do not cancel them again.
        this.cancelables.forEach { it.cancel() }
        this.cancelables.clear()
    }

    fun log(message: String, throwable: Throwable? = null) {
        // Messages are logged only in debug mode and get a "TT2." prefix before the tag and
        // message.
        if (this.isDebugMode) Timber.d(throwable,"TT2.$TAG.$message")
    }

    /**
     * Builds a new list on each call, always with the same four predefined regions in the same
     * order.
     */
    fun getAvailableRegions() = listOf(Region.sthlm, Region.alvdalen, Region.andenes, Region.karlsborg)

    companion object {
        // Used as the prefix in every log message in this class.
        private const val TAG = "MapboxOfflineManager"
    }
}
