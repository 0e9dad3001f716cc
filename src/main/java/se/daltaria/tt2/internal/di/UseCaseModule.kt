/*
 * Builds the domain use cases by wiring repositories, controllers, managers and the API client
 * into their constructors. No provider method here carries a scope, so Dagger runs the method at
 * every injection point and each consumer gets its own use-case object. The repositories and
 * controllers passed in keep whatever scope their own bindings declare. Only TT2Component lists
 * this module, so every parameter must be bound in that component's other modules or by an
 * injectable constructor.
 */
package se.daltaria.tt2.internal.di

import dagger.Module
import dagger.Provides

import se.daltaria.tt2.internal.controllers.floorchange.FloorChangeController
import se.daltaria.tt2.internal.controllers.triggerevents.InternalTriggerEventController
import se.daltaria.tt2.internal.controllers.usersettings.InternalUserSettingsController
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.client.ClientRepository
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2.internal.core.data.repository.wifiaid.WifiAidRepository
import se.daltaria.tt2.internal.core.domain.usecase.floor.InitCoordinateConverterUseCase
import se.daltaria.tt2.internal.core.domain.usecase.pathfinder.InitPathfinderUseCase
import se.daltaria.tt2.internal.core.domain.usecase.performance.GetPerformanceSettingsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.position.PostDevicePositionUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.ClearStoreDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.GetPositionServiceSettingsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.RefreshTriggerEventsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.UpdateFloorInFloorChangeControllerUseCase
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.UpdateFloorInTriggerEventControllerUseCase
import se.daltaria.tt2.internal.core.domain.usecase.usercontroller.InitUserControllerConnectionUseCase
import se.daltaria.tt2.internal.core.domain.usecase.wifi.GetAccessPointMatchingBssidUseCase
import se.daltaria.tt2.internal.core.domain.usecase.wifi.GetStoreAccessPointsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.wifi.UpdateCurrentAccessPointUseCase
import se.daltaria.tt2.internal.core.domain.usecase.zonescontroller.UpdateFloorInZonesControllerUseCase
import se.daltaria.tt2.internal.core.network.clients.ApiService
import se.daltaria.tt2.internal.manager.floor.FloorManager
import se.daltaria.tt2.internal.manager.venue.VenueManager
import se.daltaria.tt2.pub.controllers.zones.ZonesController

/**
 * Use cases are provided by demand and are not preserved as is a Reusable.
 */
@Module
internal class UseCaseModule {

    @Provides
    fun provideInitCoordinateConverterUseCase(): InitCoordinateConverterUseCase {
        return InitCoordinateConverterUseCase()
    }

    @Provides
    fun provideInitPathfinderUseCase(): InitPathfinderUseCase {
        return InitPathfinderUseCase()
    }

    /**
     * Ties the client repository to the user settings controller; both arrive from other bindings
     * in TT2Component.
     */
    @Provides
    fun provideInitUserControllerConnectionUseCase(
        clientRepository: ClientRepository,
        userSettingsController: InternalUserSettingsController
    ): InitUserControllerConnectionUseCase {
        return InitUserControllerConnectionUseCase(clientRepository, userSettingsController)
    }

    /**
     * Only the central client is passed on, read from the injected ApiService when the use case is
     * built, so the use case never holds the ApiService itself.
     */
    @Provides
    fun providePostDevicePositionUseCase(
        statusRepository: StatusRepository,
        floorManager: FloorManager,
        venueManager: VenueManager,
        apiService: ApiService
    ): PostDevicePositionUseCase {
        return PostDevicePositionUseCase(
            statusRepository,
            floorManager,
            venueManager,
            apiService.tt2CentralClient
        )
    }

    /**
     * The three floor-update use cases below share one pattern: each pairs FloorRepository with a
     * single controller (zones, trigger events, floor change), so each controller gets its own
     * floor-update use case.
     */
    @Provides
    fun provideUpdateFloorInZonesControllerUseCase(
        floorRepository: FloorRepository,
        zonesController: ZonesController
    ): UpdateFloorInZonesControllerUseCase {
        return UpdateFloorInZonesControllerUseCase(
            floorRepository,
            zonesController
        )
    }

    @Provides
    fun provideUpdateFloorInTriggerEventControllerUseCase(
        floorRepository: FloorRepository,
        triggerEventController: InternalTriggerEventController
    ): UpdateFloorInTriggerEventControllerUseCase {
        return UpdateFloorInTriggerEventControllerUseCase(
            floorRepository,
            triggerEventController
        )
    }

    @Provides
    fun provideUpdateFloorInFloorChangeControllerUseCase(
        floorRepository: FloorRepository,
        floorChangeController: FloorChangeController
    ): UpdateFloorInFloorChangeControllerUseCase {
        return UpdateFloorInFloorChangeControllerUseCase(
            floorRepository,
            floorChangeController
        )
    }

    @Provides
    fun provideClearStoreDataUseCase(
        storeRepository: StoreRepository,
        floorRepository: FloorRepository
    ): ClearStoreDataUseCase {
        return ClearStoreDataUseCase(storeRepository, floorRepository)
    }

    /**
     * This and the next use case both read from FloorRepository, whereas updating the current
     * access point goes through WifiAidRepository instead.
     */
    @Provides
    fun provideGetStoreAccessPointsUseCase(floorRepository: FloorRepository): GetStoreAccessPointsUseCase {
        return GetStoreAccessPointsUseCase(floorRepository)
    }

    @Provides
    fun provideGetAccessPointMatchingBssidUseCase(floorRepository: FloorRepository): GetAccessPointMatchingBssidUseCase {
        return GetAccessPointMatchingBssidUseCase(floorRepository)
    }

    @Provides
    fun provideUpdateCurrentAccessPointUseCase(wifiAidRepository: WifiAidRepository): UpdateCurrentAccessPointUseCase {
        return UpdateCurrentAccessPointUseCase(wifiAidRepository)
    }

    /**
     * The parameters list the position-kit repository first, but the constructor takes
     * StoreRepository first. Dagger fills parameters by type, so only the order in the constructor
     * call matters.
     */
    @Provides
    fun provideGetPositionServiceSettingsUseCase(
        positionKitRepository: PositionKitRepository,
        storeRepository: StoreRepository,
        getPerformanceSettingsUseCase: GetPerformanceSettingsUseCase
    ): GetPositionServiceSettingsUseCase {
        return GetPositionServiceSettingsUseCase(
            storeRepository,
            positionKitRepository,
            getPerformanceSettingsUseCase
        )
    }

    /**
     * Depends only on the trigger event controller, not on FloorRepository as the floor-update use
     * case for the same controller does.
     */
    @Provides
    fun provideRefreshTriggerEventsUseCase(
        triggerEventController: InternalTriggerEventController
    ): RefreshTriggerEventsUseCase {
        return RefreshTriggerEventsUseCase(triggerEventController)
    }

    /**
     * Unscoped, so the instance injected into GetPositionServiceSettingsUseCase above is built
     * fresh for that call rather than shared.
     */
    @Provides
    fun provideGetPerformanceSettingsUseCase(): GetPerformanceSettingsUseCase {
        return GetPerformanceSettingsUseCase()
    }
}
