/*
 * Builds IndoorCameraControllerImpl objects for Dagger by passing a map repository and app
 * executors into its constructor. get resolves both providers on each call and delegates to
 * newInstance, which can also be called directly when the two dependencies are already at hand.
 * create only wraps the providers and builds nothing until get is called.
 */
package se.daltaria.lib_map.internal.controller.camera;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.tt2_domain.AppExecutors;

public final class IndoorCameraControllerImpl_Factory implements Factory<IndoorCameraControllerImpl> {
  private final Provider<MapRepository> mapRepositoryProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public IndoorCameraControllerImpl_Factory(Provider<MapRepository> mapRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.mapRepositoryProvider = mapRepositoryProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public IndoorCameraControllerImpl get() {
    // The repository is resolved before the executors, and this argument order must match the
    // constructor.
    return newInstance(mapRepositoryProvider.get(), appExecutorsProvider.get());
  }

  public static IndoorCameraControllerImpl_Factory create(
      Provider<MapRepository> mapRepositoryProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new IndoorCameraControllerImpl_Factory(mapRepositoryProvider, appExecutorsProvider);
  }

  public static IndoorCameraControllerImpl newInstance(MapRepository mapRepository,
      AppExecutors appExecutors) {
    return new IndoorCameraControllerImpl(mapRepository, appExecutors);
  }
}
