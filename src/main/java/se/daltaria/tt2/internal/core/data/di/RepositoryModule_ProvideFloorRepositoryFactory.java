/*
 * Creates a FloorRepository from an ApiService and four DAOs: map fence, nav graph, zones and
 * access point. get() resolves the five providers and forwards the values, with the stored module,
 * to provideFloorRepository. That method delegates to the module method of the same name and turns
 * a null result into a NullPointerException.
 */
package se.daltaria.tt2.internal.core.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;
import se.daltaria.tt2.internal.core.database.dao.AccessPointDao;
import se.daltaria.tt2.internal.core.database.dao.MapFenceDao;
import se.daltaria.tt2.internal.core.database.dao.NavGraphDao;
import se.daltaria.tt2.internal.core.database.dao.ZonesDao;
import se.daltaria.tt2.internal.core.network.clients.ApiService;

public final class RepositoryModule_ProvideFloorRepositoryFactory implements Factory<FloorRepository> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<MapFenceDao> mapFenceDaoProvider;

  private final Provider<NavGraphDao> navGraphDaoProvider;

  private final Provider<ZonesDao> zonesDaoProvider;

  private final Provider<AccessPointDao> accessPointDaoProvider;

  /**
   * Each provider parameter has a distinct type argument, so two dependencies cannot be swapped by
   * mistake without a compile error.
   */
  public RepositoryModule_ProvideFloorRepositoryFactory(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<MapFenceDao> mapFenceDaoProvider,
      Provider<NavGraphDao> navGraphDaoProvider,
      Provider<ZonesDao> zonesDaoProvider,
      Provider<AccessPointDao> accessPointDaoProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.mapFenceDaoProvider = mapFenceDaoProvider;
    this.navGraphDaoProvider = navGraphDaoProvider;
    this.zonesDaoProvider = zonesDaoProvider;
    this.accessPointDaoProvider = accessPointDaoProvider;
  }

  @Override
  public FloorRepository get() {
    // Providers are resolved left to right, ApiService first and AccessPointDao last, all before
    // the module method runs. For example, if the NavGraphDao provider throws, the first two
    // values have already been fetched and the zones and access point providers are never called.
    return provideFloorRepository(module, apiServiceProvider.get(), mapFenceDaoProvider.get(), navGraphDaoProvider.get(), zonesDaoProvider.get(), accessPointDaoProvider.get());
  }

  public static RepositoryModule_ProvideFloorRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<MapFenceDao> mapFenceDaoProvider,
      Provider<NavGraphDao> navGraphDaoProvider,
      Provider<ZonesDao> zonesDaoProvider,
      Provider<AccessPointDao> accessPointDaoProvider) {
    return new RepositoryModule_ProvideFloorRepositoryFactory(module, apiServiceProvider, mapFenceDaoProvider, navGraphDaoProvider, zonesDaoProvider, accessPointDaoProvider);
  }

  /**
   * Forwards the five arguments to the module in the same order they arrive, so the call works
   * without a factory object; the null check applies either way.
   */
  public static FloorRepository provideFloorRepository(RepositoryModule instance, ApiService apiService, MapFenceDao mapFenceDao, NavGraphDao navGraphDao, ZonesDao zonesDao, AccessPointDao accessPointDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideFloorRepository(apiService, mapFenceDao, navGraphDao, zonesDao, accessPointDao));
  }
}
