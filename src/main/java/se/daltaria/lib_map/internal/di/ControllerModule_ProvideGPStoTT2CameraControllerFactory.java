/*
 * Exposes ControllerModule.provideGPStoTT2CameraController to Dagger as a Factory of
 * WorldCameraController. Each get resolves the app executors, then the map repository, and calls
 * the module method through the static helper. checkNotNullFromProvides rejects a null result.
 * create only stores the module and the providers.
 */
package se.daltaria.lib_map.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.controller.camera.WorldCameraController;
import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.tt2_domain.AppExecutors;

public final class ControllerModule_ProvideGPStoTT2CameraControllerFactory implements Factory<WorldCameraController> {
  private final ControllerModule module;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  public ControllerModule_ProvideGPStoTT2CameraControllerFactory(ControllerModule module,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.appExecutorsProvider = appExecutorsProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public WorldCameraController get() {
    // The module method chooses which WorldCameraController to return, and this factory only
    // forwards the resolved dependencies to it.
    return provideGPStoTT2CameraController(module, appExecutorsProvider.get(), mapRepositoryProvider.get());
  }

  public static ControllerModule_ProvideGPStoTT2CameraControllerFactory create(
      ControllerModule module, Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    return new ControllerModule_ProvideGPStoTT2CameraControllerFactory(module, appExecutorsProvider, mapRepositoryProvider);
  }

  public static WorldCameraController provideGPStoTT2CameraController(ControllerModule instance,
      AppExecutors appExecutors, MapRepository mapRepository) {
    // A null from the module surfaces here as an exception rather than as a null binding.
    return Preconditions.checkNotNullFromProvides(instance.provideGPStoTT2CameraController(appExecutors, mapRepository));
  }
}
