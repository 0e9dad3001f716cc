/*
 * Turns ControllerModule.provideCameraController into a Dagger Factory for the
 * IndoorCameraController type. get resolves the app executors and then the map repository. The
 * static helper passes them to the module method and fails through checkNotNullFromProvides if the
 * module returns null. The module method takes the executors first, the reverse of the argument
 * order of the IndoorCameraControllerImpl constructor.
 */
package se.daltaria.lib_map.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.controller.camera.IndoorCameraController;
import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.tt2_domain.AppExecutors;

public final class ControllerModule_ProvideCameraControllerFactory implements Factory<IndoorCameraController> {
  /**
   * Module instance on which provideCameraController is invoked each time get is called.
   */
  private final ControllerModule module;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  public ControllerModule_ProvideCameraControllerFactory(ControllerModule module,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.appExecutorsProvider = appExecutorsProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public IndoorCameraController get() {
    return provideCameraController(module, appExecutorsProvider.get(), mapRepositoryProvider.get());
  }

  public static ControllerModule_ProvideCameraControllerFactory create(ControllerModule module,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    return new ControllerModule_ProvideCameraControllerFactory(module, appExecutorsProvider, mapRepositoryProvider);
  }

  public static IndoorCameraController provideCameraController(ControllerModule instance,
      AppExecutors appExecutors, MapRepository mapRepository) {
    // Throws if the module returns null, so consumers of IndoorCameraController never receive null
    // from this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideCameraController(appExecutors, mapRepository));
  }
}
