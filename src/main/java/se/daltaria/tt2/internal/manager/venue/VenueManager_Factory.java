/*
 * Builds VenueManager objects for Dagger from fifteen dependencies: an ApiService and fourteen use
 * cases. The constructor stores one provider per dependency, get() resolves all fifteen, and
 * newInstance passes them by position to the VenueManager constructor. No module or null check is
 * involved and nothing is cached, so each get() constructs a new VenueManager with freshly
 * requested dependencies. Because the fifteen parameter types are all distinct, a misordered
 * argument in newInstance fails to compile rather than silently swapping two use cases.
 */
package se.daltaria.tt2.internal.manager.venue;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.domain.usecase.analytics.InitAnalyticsControllerConnectionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.client.InitClientUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.PreLoadAllFloorsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.shelf.GetAllShelfGroupsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.shelf.GetCachedShelfGroupsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.shelf.PreloadAllItemPositionsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.ClearPositionRepositoryCacheUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.ClearStoreDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.FetchStoresUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.SetActiveStoreUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.swaplocation.InitSwapLocationsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.FetchTriggerEventsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.usercontroller.InitUserControllerConnectionUseCase;
import se.daltaria.tt2.internal.core.network.clients.ApiService;

/**
 * Holds one Provider per VenueManager constructor parameter and resolves them only inside get(),
 * so creating the factory triggers no use case construction.
 */
public final class VenueManager_Factory implements Factory<VenueManager> {
  /**
   * Supplies the ApiService, the first constructor argument; the same service type also reaches
   * PostDevicePositionUseCase and SessionManager through their own factories.
   */
  private final Provider<ApiService> apiServiceProvider;

  /**
   * This provider and the next two feed the store use cases, arguments two to four of the
   * VenueManager constructor, in the order fetch, set active, get active.
   */
  private final Provider<FetchStoresUseCase> fetchStoresUseCaseProvider;

  private final Provider<SetActiveStoreUseCase> setActiveStoreUseCaseProvider;

  private final Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider;

  /**
   * Together with the next field, this supplies the two shelf group use cases as arguments five
   * and six, cached before full.
   */
  private final Provider<GetCachedShelfGroupsUseCase> getCachedShelfGroupsUseCaseProvider;

  private final Provider<GetAllShelfGroupsUseCase> getAllShelfGroupsUseCaseProvider;

  /**
   * Argument seven; it is requested after both shelf group use cases have been built.
   */
  private final Provider<InitAnalyticsControllerConnectionUseCase> initAnalyticsControllerConnectionUseCaseProvider;

  /**
   * Argument eight, of the type UseCaseModule_ProvideInitUserControllerConnectionUseCaseFactory
   * produces; if bound through that factory, resolving it also pulls a ClientRepository and an
   * InternalUserSettingsController.
   */
  private final Provider<InitUserControllerConnectionUseCase> initUserControllerConnectionUseCaseProvider;

  /**
   * This provider and the next two supply arguments nine to eleven: client setup, trigger events
   * and swap locations.
   */
  private final Provider<InitClientUseCase> initClientUseCaseProvider;

  private final Provider<FetchTriggerEventsUseCase> fetchTriggerEventsUseCaseProvider;

  private final Provider<InitSwapLocationsUseCase> initSwapLocationsUseCaseProvider;

  /**
   * Argument twelve; the item position preload provider is not next to it but comes two places
   * later, as argument fourteen.
   */
  private final Provider<PreLoadAllFloorsUseCase> preLoadAllFloorsUseCaseProvider;

  /**
   * Argument thirteen, placed between the two preload use cases in the constructor order.
   */
  private final Provider<ClearStoreDataUseCase> clearStoreDataUseCaseProvider;

  private final Provider<PreloadAllItemPositionsUseCase> preloadAllItemPositionsUseCaseProvider;

  /**
   * Argument fifteen, the last one resolved by get().
   */
  private final Provider<ClearPositionRepositoryCacheUseCase> clearPositionRepositoryCacheUseCaseProvider;

  /**
   * Only stores the providers and runs none of their get() methods, so a dependency that fails to
   * build is noticed on the first get() of this factory, not here.
   */
  public VenueManager_Factory(Provider<ApiService> apiServiceProvider,
      Provider<FetchStoresUseCase> fetchStoresUseCaseProvider,
      Provider<SetActiveStoreUseCase> setActiveStoreUseCaseProvider,
      Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider,
      Provider<GetCachedShelfGroupsUseCase> getCachedShelfGroupsUseCaseProvider,
      Provider<GetAllShelfGroupsUseCase> getAllShelfGroupsUseCaseProvider,
      Provider<InitAnalyticsControllerConnectionUseCase> initAnalyticsControllerConnectionUseCaseProvider,
      Provider<InitUserControllerConnectionUseCase> initUserControllerConnectionUseCaseProvider,
      Provider<InitClientUseCase> initClientUseCaseProvider,
      Provider<FetchTriggerEventsUseCase> fetchTriggerEventsUseCaseProvider,
      Provider<InitSwapLocationsUseCase> initSwapLocationsUseCaseProvider,
      Provider<PreLoadAllFloorsUseCase> preLoadAllFloorsUseCaseProvider,
      Provider<ClearStoreDataUseCase> clearStoreDataUseCaseProvider,
      Provider<PreloadAllItemPositionsUseCase> preloadAllItemPositionsUseCaseProvider,
      Provider<ClearPositionRepositoryCacheUseCase> clearPositionRepositoryCacheUseCaseProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.fetchStoresUseCaseProvider = fetchStoresUseCaseProvider;
    this.setActiveStoreUseCaseProvider = setActiveStoreUseCaseProvider;
    this.getActiveStoreUseCaseProvider = getActiveStoreUseCaseProvider;
    this.getCachedShelfGroupsUseCaseProvider = getCachedShelfGroupsUseCaseProvider;
    this.getAllShelfGroupsUseCaseProvider = getAllShelfGroupsUseCaseProvider;
    this.initAnalyticsControllerConnectionUseCaseProvider = initAnalyticsControllerConnectionUseCaseProvider;
    this.initUserControllerConnectionUseCaseProvider = initUserControllerConnectionUseCaseProvider;
    this.initClientUseCaseProvider = initClientUseCaseProvider;
    this.fetchTriggerEventsUseCaseProvider = fetchTriggerEventsUseCaseProvider;
    this.initSwapLocationsUseCaseProvider = initSwapLocationsUseCaseProvider;
    this.preLoadAllFloorsUseCaseProvider = preLoadAllFloorsUseCaseProvider;
    this.clearStoreDataUseCaseProvider = clearStoreDataUseCaseProvider;
    this.preloadAllItemPositionsUseCaseProvider = preloadAllItemPositionsUseCaseProvider;
    this.clearPositionRepositoryCacheUseCaseProvider = clearPositionRepositoryCacheUseCaseProvider;
  }

  @Override
  public VenueManager get() {
    // Resolves the fifteen providers left to right, from apiServiceProvider to
    // clearPositionRepositoryCacheUseCaseProvider. If the eighth (the user controller connection)
    // throws, the first seven objects have already been built and the remaining seven are not
    // requested.
    return newInstance(apiServiceProvider.get(), fetchStoresUseCaseProvider.get(), setActiveStoreUseCaseProvider.get(), getActiveStoreUseCaseProvider.get(), getCachedShelfGroupsUseCaseProvider.get(), getAllShelfGroupsUseCaseProvider.get(), initAnalyticsControllerConnectionUseCaseProvider.get(), initUserControllerConnectionUseCaseProvider.get(), initClientUseCaseProvider.get(), fetchTriggerEventsUseCaseProvider.get(), initSwapLocationsUseCaseProvider.get(), preLoadAllFloorsUseCaseProvider.get(), clearStoreDataUseCaseProvider.get(), preloadAllItemPositionsUseCaseProvider.get(), clearPositionRepositoryCacheUseCaseProvider.get());
  }

  /**
   * Takes the same fifteen parameters in the same order as the constructor. Adding a VenueManager
   * dependency therefore means extending the fields, constructor, create, get and newInstance
   * together.
   */
  public static VenueManager_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<FetchStoresUseCase> fetchStoresUseCaseProvider,
      Provider<SetActiveStoreUseCase> setActiveStoreUseCaseProvider,
      Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider,
      Provider<GetCachedShelfGroupsUseCase> getCachedShelfGroupsUseCaseProvider,
      Provider<GetAllShelfGroupsUseCase> getAllShelfGroupsUseCaseProvider,
      Provider<InitAnalyticsControllerConnectionUseCase> initAnalyticsControllerConnectionUseCaseProvider,
      Provider<InitUserControllerConnectionUseCase> initUserControllerConnectionUseCaseProvider,
      Provider<InitClientUseCase> initClientUseCaseProvider,
      Provider<FetchTriggerEventsUseCase> fetchTriggerEventsUseCaseProvider,
      Provider<InitSwapLocationsUseCase> initSwapLocationsUseCaseProvider,
      Provider<PreLoadAllFloorsUseCase> preLoadAllFloorsUseCaseProvider,
      Provider<ClearStoreDataUseCase> clearStoreDataUseCaseProvider,
      Provider<PreloadAllItemPositionsUseCase> preloadAllItemPositionsUseCaseProvider,
      Provider<ClearPositionRepositoryCacheUseCase> clearPositionRepositoryCacheUseCaseProvider) {
    return new VenueManager_Factory(apiServiceProvider, fetchStoresUseCaseProvider, setActiveStoreUseCaseProvider, getActiveStoreUseCaseProvider, getCachedShelfGroupsUseCaseProvider, getAllShelfGroupsUseCaseProvider, initAnalyticsControllerConnectionUseCaseProvider, initUserControllerConnectionUseCaseProvider, initClientUseCaseProvider, fetchTriggerEventsUseCaseProvider, initSwapLocationsUseCaseProvider, preLoadAllFloorsUseCaseProvider, clearStoreDataUseCaseProvider, preloadAllItemPositionsUseCaseProvider, clearPositionRepositoryCacheUseCaseProvider);
  }

  /**
   * Builds a VenueManager from values that are already resolved, for callers that bypass
   * providers. Arguments reach the constructor in exactly the order received, and a null argument
   * is passed through without a check.
   */
  public static VenueManager newInstance(ApiService apiService, FetchStoresUseCase fetchStoresUseCase, SetActiveStoreUseCase setActiveStoreUseCase, GetActiveStoreUseCase getActiveStoreUseCase, GetCachedShelfGroupsUseCase getCachedShelfGroupsUseCase, GetAllShelfGroupsUseCase getAllShelfGroupsUseCase, InitAnalyticsControllerConnectionUseCase initAnalyticsControllerConnectionUseCase, InitUserControllerConnectionUseCase initUserControllerConnectionUseCase, InitClientUseCase initClientUseCase, FetchTriggerEventsUseCase fetchTriggerEventsUseCase, InitSwapLocationsUseCase initSwapLocationsUseCase, PreLoadAllFloorsUseCase preLoadAllFloorsUseCase, ClearStoreDataUseCase clearStoreDataUseCase, PreloadAllItemPositionsUseCase preloadAllItemPositionsUseCase, ClearPositionRepositoryCacheUseCase clearPositionRepositoryCacheUseCase) {
    return new VenueManager(apiService, fetchStoresUseCase, setActiveStoreUseCase, getActiveStoreUseCase, getCachedShelfGroupsUseCase, getAllShelfGroupsUseCase, initAnalyticsControllerConnectionUseCase, initUserControllerConnectionUseCase, initClientUseCase, fetchTriggerEventsUseCase, initSwapLocationsUseCase, preLoadAllFloorsUseCase, clearStoreDataUseCase, preloadAllItemPositionsUseCase, clearPositionRepositoryCacheUseCase);
  }
}
