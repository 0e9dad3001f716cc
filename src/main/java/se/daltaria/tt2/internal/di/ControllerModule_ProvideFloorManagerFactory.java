/*
 * Builds a FloorManager by pulling fifteen use cases from their providers and handing them to
 * ControllerModule.provideFloorManager. The constructor and create only store the module and the
 * providers, and nothing is resolved until get() is called. get() asks each provider for an
 * instance in field order, then passes the results through the static provideFloorManager. That
 * method calls the module and rejects a null result. Code that already holds the use case
 * instances can call the static method directly and skip the providers.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.domain.usecase.analytics.UpdateFloorInAnalyticsControllerUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveFloorUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActivePublicZonesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveZonesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetAllPublicZonesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetHasActiveFloorUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.SetActiveFloorUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.mapdata.GetMapDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.pathfinder.GetPathfinderUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.shelf.GetCachedShelfGroupsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.GetTriggerEventsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.UpdateFloorInFloorChangeControllerUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.UpdateFloorInTriggerEventControllerUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.zonescontroller.UpdateFloorInZonesControllerUseCase;
import se.daltaria.tt2.internal.manager.floor.FloorManager;

public final class ControllerModule_ProvideFloorManagerFactory implements Factory<FloorManager> {
  /**
   * Module instance whose provideFloorManager method does the actual construction; the same object
   * is used on every get() call.
   */
  private final ControllerModule module;

  /**
   * Providers are held unresolved so the use cases can be built after this factory is wired; each
   * get() asks them again rather than reusing an earlier result.
   */
  private final Provider<GetCachedShelfGroupsUseCase> getCachedShelfGroupsUseCaseProvider;

  private final Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider;

  private final Provider<GetActiveFloorUseCase> getActiveFloorUseCaseProvider;

  private final Provider<SetActiveFloorUseCase> setActiveFloorUseCaseProvider;

  private final Provider<GetPathfinderUseCase> getPathfinderUseCaseProvider;

  private final Provider<GetMapDataUseCase> getMapDataUseCaseProvider;

  private final Provider<GetActiveZonesUseCase> getActiveZonesUseCaseProvider;

  private final Provider<GetTriggerEventsUseCase> getTriggerEventsUseCaseProvider;

  private final Provider<UpdateFloorInAnalyticsControllerUseCase> updateFloorInAnalyticsControllerUseCaseProvider;

  private final Provider<GetActivePublicZonesUseCase> getActivePublicZonesUseCaseProvider;

  private final Provider<GetAllPublicZonesUseCase> getAllPublicZonesUseCaseProvider;

  private final Provider<GetHasActiveFloorUseCase> getHasActiveFloorUseCaseProvider;

  private final Provider<UpdateFloorInZonesControllerUseCase> updateFloorInZonesControllerUseCaseProvider;

  private final Provider<UpdateFloorInTriggerEventControllerUseCase> updateFloorInTriggerEventControllerUseCaseProvider;

  /**
   * Last of the fifteen providers, matching the last parameter of provideFloorManager. Every use
   * case type here is distinct, so an argument in the wrong position fails to compile rather than
   * silently swapping dependencies.
   */
  private final Provider<UpdateFloorInFloorChangeControllerUseCase> updateFloorInFloorChangeControllerUseCaseProvider;

  /**
   * Stores references only and checks none of them for null, so a null provider surfaces later as
   * a NullPointerException when get() dereferences it.
   */
  public ControllerModule_ProvideFloorManagerFactory(ControllerModule module,
      Provider<GetCachedShelfGroupsUseCase> getCachedShelfGroupsUseCaseProvider,
      Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider,
      Provider<GetActiveFloorUseCase> getActiveFloorUseCaseProvider,
      Provider<SetActiveFloorUseCase> setActiveFloorUseCaseProvider,
      Provider<GetPathfinderUseCase> getPathfinderUseCaseProvider,
      Provider<GetMapDataUseCase> getMapDataUseCaseProvider,
      Provider<GetActiveZonesUseCase> getActiveZonesUseCaseProvider,
      Provider<GetTriggerEventsUseCase> getTriggerEventsUseCaseProvider,
      Provider<UpdateFloorInAnalyticsControllerUseCase> updateFloorInAnalyticsControllerUseCaseProvider,
      Provider<GetActivePublicZonesUseCase> getActivePublicZonesUseCaseProvider,
      Provider<GetAllPublicZonesUseCase> getAllPublicZonesUseCaseProvider,
      Provider<GetHasActiveFloorUseCase> getHasActiveFloorUseCaseProvider,
      Provider<UpdateFloorInZonesControllerUseCase> updateFloorInZonesControllerUseCaseProvider,
      Provider<UpdateFloorInTriggerEventControllerUseCase> updateFloorInTriggerEventControllerUseCaseProvider,
      Provider<UpdateFloorInFloorChangeControllerUseCase> updateFloorInFloorChangeControllerUseCaseProvider) {
    // The fields are final, so the set of providers cannot change after construction.
    this.module = module;
    this.getCachedShelfGroupsUseCaseProvider = getCachedShelfGroupsUseCaseProvider;
    this.getActiveStoreUseCaseProvider = getActiveStoreUseCaseProvider;
    this.getActiveFloorUseCaseProvider = getActiveFloorUseCaseProvider;
    this.setActiveFloorUseCaseProvider = setActiveFloorUseCaseProvider;
    this.getPathfinderUseCaseProvider = getPathfinderUseCaseProvider;
    this.getMapDataUseCaseProvider = getMapDataUseCaseProvider;
    this.getActiveZonesUseCaseProvider = getActiveZonesUseCaseProvider;
    this.getTriggerEventsUseCaseProvider = getTriggerEventsUseCaseProvider;
    this.updateFloorInAnalyticsControllerUseCaseProvider = updateFloorInAnalyticsControllerUseCaseProvider;
    this.getActivePublicZonesUseCaseProvider = getActivePublicZonesUseCaseProvider;
    this.getAllPublicZonesUseCaseProvider = getAllPublicZonesUseCaseProvider;
    this.getHasActiveFloorUseCaseProvider = getHasActiveFloorUseCaseProvider;
    this.updateFloorInZonesControllerUseCaseProvider = updateFloorInZonesControllerUseCaseProvider;
    this.updateFloorInTriggerEventControllerUseCaseProvider = updateFloorInTriggerEventControllerUseCaseProvider;
    this.updateFloorInFloorChangeControllerUseCaseProvider = updateFloorInFloorChangeControllerUseCaseProvider;
  }

  /**
   * Each call resolves all fifteen providers afresh, left to right as Java evaluates arguments,
   * and builds a new FloorManager unless the module or providers hand back shared objects; this
   * factory caches nothing. If any provider throws, the providers after it are not asked and no
   * FloorManager is built.
   */
  @Override
  public FloorManager get() {
    // Argument order must follow provideFloorManager's parameter list exactly: the module first,
    // then the fifteen use cases in the same order as the fields.
    return provideFloorManager(module, getCachedShelfGroupsUseCaseProvider.get(), getActiveStoreUseCaseProvider.get(), getActiveFloorUseCaseProvider.get(), setActiveFloorUseCaseProvider.get(), getPathfinderUseCaseProvider.get(), getMapDataUseCaseProvider.get(), getActiveZonesUseCaseProvider.get(), getTriggerEventsUseCaseProvider.get(), updateFloorInAnalyticsControllerUseCaseProvider.get(), getActivePublicZonesUseCaseProvider.get(), getAllPublicZonesUseCaseProvider.get(), getHasActiveFloorUseCaseProvider.get(), updateFloorInZonesControllerUseCaseProvider.get(), updateFloorInTriggerEventControllerUseCaseProvider.get(), updateFloorInFloorChangeControllerUseCaseProvider.get());
  }

  /**
   * Static entry point taking the same arguments as the constructor, in the same order, used by
   * wiring code to obtain this factory; it adds no checks of its own.
   */
  public static ControllerModule_ProvideFloorManagerFactory create(ControllerModule module,
      Provider<GetCachedShelfGroupsUseCase> getCachedShelfGroupsUseCaseProvider,
      Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider,
      Provider<GetActiveFloorUseCase> getActiveFloorUseCaseProvider,
      Provider<SetActiveFloorUseCase> setActiveFloorUseCaseProvider,
      Provider<GetPathfinderUseCase> getPathfinderUseCaseProvider,
      Provider<GetMapDataUseCase> getMapDataUseCaseProvider,
      Provider<GetActiveZonesUseCase> getActiveZonesUseCaseProvider,
      Provider<GetTriggerEventsUseCase> getTriggerEventsUseCaseProvider,
      Provider<UpdateFloorInAnalyticsControllerUseCase> updateFloorInAnalyticsControllerUseCaseProvider,
      Provider<GetActivePublicZonesUseCase> getActivePublicZonesUseCaseProvider,
      Provider<GetAllPublicZonesUseCase> getAllPublicZonesUseCaseProvider,
      Provider<GetHasActiveFloorUseCase> getHasActiveFloorUseCaseProvider,
      Provider<UpdateFloorInZonesControllerUseCase> updateFloorInZonesControllerUseCaseProvider,
      Provider<UpdateFloorInTriggerEventControllerUseCase> updateFloorInTriggerEventControllerUseCaseProvider,
      Provider<UpdateFloorInFloorChangeControllerUseCase> updateFloorInFloorChangeControllerUseCaseProvider) {
    return new ControllerModule_ProvideFloorManagerFactory(module, getCachedShelfGroupsUseCaseProvider, getActiveStoreUseCaseProvider, getActiveFloorUseCaseProvider, setActiveFloorUseCaseProvider, getPathfinderUseCaseProvider, getMapDataUseCaseProvider, getActiveZonesUseCaseProvider, getTriggerEventsUseCaseProvider, updateFloorInAnalyticsControllerUseCaseProvider, getActivePublicZonesUseCaseProvider, getAllPublicZonesUseCaseProvider, getHasActiveFloorUseCaseProvider, updateFloorInZonesControllerUseCaseProvider, updateFloorInTriggerEventControllerUseCaseProvider, updateFloorInFloorChangeControllerUseCaseProvider);
  }

  /**
   * Direct construction path that takes ready-made use cases instead of providers, so callers that
   * already hold the instances avoid a second resolution. get() funnels through here too, keeping
   * one code path for building the manager.
   */
  public static FloorManager provideFloorManager(ControllerModule instance,
      GetCachedShelfGroupsUseCase getCachedShelfGroupsUseCase,
      GetActiveStoreUseCase getActiveStoreUseCase,
      GetActiveFloorUseCase getActiveFloorUseCase,
      SetActiveFloorUseCase setActiveFloorUseCase,
      GetPathfinderUseCase getPathfinderUseCase,
      GetMapDataUseCase getMapDataUseCase,
      GetActiveZonesUseCase getActiveZonesUseCase,
      GetTriggerEventsUseCase getTriggerEventsUseCase,
      UpdateFloorInAnalyticsControllerUseCase updateFloorInAnalyticsControllerUseCase,
      GetActivePublicZonesUseCase getActivePublicZonesUseCase,
      GetAllPublicZonesUseCase getAllPublicZonesUseCase,
      GetHasActiveFloorUseCase getHasActiveFloorUseCase,
      UpdateFloorInZonesControllerUseCase updateFloorInZonesControllerUseCase,
      UpdateFloorInTriggerEventControllerUseCase updateFloorInTriggerEventControllerUseCase,
      UpdateFloorInFloorChangeControllerUseCase updateFloorInFloorChangeControllerUseCase) {
    // checkNotNullFromProvides throws a NullPointerException if the module's provideFloorManager
    // returns null, so consumers of this binding never receive a null FloorManager; otherwise the
    // module's result is returned unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideFloorManager(getCachedShelfGroupsUseCase, getActiveStoreUseCase, getActiveFloorUseCase, setActiveFloorUseCase, getPathfinderUseCase, getMapDataUseCase, getActiveZonesUseCase, getTriggerEventsUseCase, updateFloorInAnalyticsControllerUseCase, getActivePublicZonesUseCase, getAllPublicZonesUseCase, getHasActiveFloorUseCase, updateFloorInZonesControllerUseCase, updateFloorInTriggerEventControllerUseCase, updateFloorInFloorChangeControllerUseCase));
  }
}
