/*
 * Coordinates selecting an active store and loading that store's data by delegating each step to
 * injected use cases. selectActiveStore clears the previous store's data and position cache, sets
 * the new store, creates a fresh shelf tool for it, then runs the optional loads concurrently
 * under an ordering in which floors wait for swap locations and item positions wait for shelf
 * groups. The shelf tool and the two map handlers are state held on this singleton, and onDestroy
 * releases them. The remaining public methods pass calls straight through to their use cases.
 */
package se.daltaria.tt2.internal.manager.venue

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import se.daltaria.tt2.internal.controllers.map.MapControllerHandler
import se.daltaria.tt2.internal.controllers.map.MapManagerHandler
import se.daltaria.tt2.internal.controllers.shelftool.ShelfToolController
import se.daltaria.tt2.internal.controllers.shelftool.ShelfToolControllerImpl
import se.daltaria.tt2.internal.core.domain.usecase.analytics.InitAnalyticsControllerConnectionUseCase
import se.daltaria.tt2.internal.core.domain.usecase.client.InitClientUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.PreLoadAllFloorsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.shelf.GetAllShelfGroupsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.shelf.GetCachedShelfGroupsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.shelf.PreloadAllItemPositionsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.ClearPositionRepositoryCacheUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.ClearStoreDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.FetchStoresUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.SetActiveStoreUseCase
import se.daltaria.tt2.internal.core.domain.usecase.swaplocation.InitSwapLocationsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.FetchTriggerEventsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.usercontroller.InitUserControllerConnectionUseCase
import se.daltaria.tt2.internal.core.network.clients.ApiService
import se.daltaria.tt2.pub.model.settings.StoreInitSettings
import se.daltaria.tt2_domain.model.central.location.Store
import se.daltaria.tt2_domain.model.central.shelves.ShelfGroup
import se.daltaria.tt2_domain.model.central.swaplocation.SwapLocation

/**
 * Marked singleton, so the shelf tool and map handlers below are shared by every caller that
 * injects this manager.
 */
@Singleton
internal class VenueManager @Inject constructor(
    private val apiService: ApiService,
    private val fetchStoresUseCase: FetchStoresUseCase,
    private val setActiveStoreUseCase: SetActiveStoreUseCase,
    private val getActiveStoreUseCase: GetActiveStoreUseCase,
    private val getCachedShelfGroupsUseCase: GetCachedShelfGroupsUseCase,
    private val getAllShelfGroupsUseCase: GetAllShelfGroupsUseCase,
    private val initAnalyticsControllerConnectionUseCase: InitAnalyticsControllerConnectionUseCase,
    private val initUserControllerConnectionUseCase: InitUserControllerConnectionUseCase,
    private val initClientUseCase: InitClientUseCase,
    private val fetchTriggerEventsUseCase: FetchTriggerEventsUseCase,
    private val initSwapLocationsUseCase: InitSwapLocationsUseCase,
    private val preLoadAllFloorsUseCase: PreLoadAllFloorsUseCase,
    private val clearStoreDataUseCase: ClearStoreDataUseCase,
    private val preloadAllItemPositionsUseCase: PreloadAllItemPositionsUseCase,
    private val clearPositionRepositoryCacheUseCase: ClearPositionRepositoryCacheUseCase,
) {

    /**
     * Shelf tool
     */
    var shelfTool: ShelfToolController? = null

    /**
     * Map handlers
     */
    val mapControllerHandler = MapControllerHandler()
    /**
     * Both handlers are created once with the manager and are never replaced, so after onDestroy
     * the same instances stay in use.
     */
    val mapManagerHandler = MapManagerHandler()

    /**
     * Get active store
     */
    fun getActiveStore() : Store? {
        return getActiveStoreUseCase()
    }

    /**
     * Initialize client
     */
    suspend fun initClient(clientId: Long) {
        initClientUseCase(clientId)
    }

    /**
     * Initialize user controller
     */
    suspend fun initializeUserController() {
        initUserControllerConnectionUseCase()
    }

    /**
     * Fetch Stores
     */
    suspend fun fetchStores(): List<Store> {
        return fetchStoresUseCase()
    }

    /**
     * Makes the same call as fetchStores but discards the returned list, for callers that need
     * only the fetch's side effects.
     */
    suspend fun updateStores() {
        fetchStoresUseCase()
    }

    /**
     * Suspends until every enabled load has finished and returns whatever setActiveStoreUseCase
     * returned, which may be null; the loads still run when it is null.
     */
    suspend fun selectActiveStore(
        storeId: Long,
        storeInitSettings: StoreInitSettings
    ): Store? {
        /**
         * Clear data from previous active store
         */
        clearStoreDataUseCase()
        // Both clears run before the new store is set, so the loads below start without data left
        // over from the previous store.
        clearPositionRepositoryCacheUseCase()
        val store: Store? = setActiveStoreUseCase(storeId)
        coroutineScope {
            // The join, together with coroutineScope, keeps this method from returning early, and
            // a failure in any async block fails the scope and reaches the caller.
            launch {
                initAnalyticsControllerConnection()
                // Replaces any existing shelfTool with one bound to storeId before the concurrent
                // loads begin.
                initShelfTool(storeId)
                // Each flag in storeInitSettings gates one step: when a flag is false, its async
                // block returns null at once and that step is skipped.
                val swapLocations: Deferred<List<SwapLocation>?> = async {
                    when (storeInitSettings.loadSwapLocations) {
                        true -> initSwapLocations()
                        false -> null
                    }
                }
                val shelfGroups = async {
                    when (storeInitSettings.loadShelfGroups) {
                        true -> getAllShelfGroups()
                        false -> null
                    }
                }
                val triggerEvents = async {
                    when (storeInitSettings.loadTriggerEvents) {
                        true -> fetchTriggerEvents()
                        false -> null
                    }
                }
                // Awaiting here sets the order. With all flags true, swap locations, shelf groups
                // and trigger events start together, floors start only after swap locations, and
                // item positions start only after shelf groups.
                swapLocations.await()
                val floors = async { preloadFloors() }
                shelfGroups.await()
                val items = async {
                    when (storeInitSettings.preloadAllItemPositions) {
                        true -> preloadAllItemPositions()
                        false -> null
                    }
                }
                // The awaited results are discarded; the awaits exist so that all three remaining
                // jobs finish before store is returned.
                items.await()
                floors.await()
                triggerEvents.await()
            }.join()
        }
        return store
    }
    suspend fun getAllShelfGroups(): Map<Long, List<ShelfGroup>?> {
        return getAllShelfGroupsUseCase()
    }
    suspend fun preloadAllItemPositions(): Boolean {
        return preloadAllItemPositionsUseCase()
    }
    /**
     * Not suspending, so it returns cached shelf groups for rtlsOptionsId without a network call
     * and may return null.
     */
    fun getCachedShelfGroups(rtlsOptionsId: Long): List<ShelfGroup>? {
        return getCachedShelfGroupsUseCase(rtlsOptionsId)
    }

    /**
     * Init shelf tool
     */
    private fun initShelfTool(
        storeId: Long,
    ) {
        // The controller is built on the API service's tt2CentralClient and keeps the storeId of
        // the store that was just selected.
        shelfTool = ShelfToolControllerImpl(
            api = apiService.tt2CentralClient,
            storeId = storeId
        )
    }

    /**
     * Preload floors
     */
    private suspend fun preloadFloors() {
        preLoadAllFloorsUseCase()
    }

    /**
     * Fetch trigger events
     */
    private suspend fun fetchTriggerEvents() {
        // collect with no action runs the flow to completion and ignores each value, so this step
        // exists only for its side effects.
        fetchTriggerEventsUseCase().collect()
    }

    /**
     * Analytics
     */
    private fun initAnalyticsControllerConnection() {
        initAnalyticsControllerConnectionUseCase()
    }

    /**
     * Swap locations
     */
    suspend fun initSwapLocations(): List<SwapLocation>? {
        return initSwapLocationsUseCase()
    }


    /**
     * Destroy
     */
    fun onDestroy() {
        // shelfTool is cleared after the handlers are destroyed, and a later selectActiveStore
        // creates it again.
        mapControllerHandler.onDestroy()
        mapManagerHandler.onDestroy()
        shelfTool = null
    }

}
