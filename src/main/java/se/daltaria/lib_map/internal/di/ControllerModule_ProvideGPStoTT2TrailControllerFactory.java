/*
 * Wraps ControllerModule.provideGPStoTT2TrailController as a Dagger Factory whose bound type is
 * MapInformationControllerImpl. get resolves a Context, app executors and a map repository in that
 * order and passes them, with the held module instance, to the static helper. The helper calls the
 * module method and uses checkNotNullFromProvides, so a null return fails at once instead of being
 * injected.
 */
package se.daltaria.lib_map.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.controller.debug.MapInformationControllerImpl;
import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.tt2_domain.AppExecutors;

public final class ControllerModule_ProvideGPStoTT2TrailControllerFactory implements Factory<MapInformationControllerImpl> {
  /**
   * Module instance whose provideGPStoTT2TrailController method builds each controller.
   */
  private final ControllerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  public ControllerModule_ProvideGPStoTT2TrailControllerFactory(ControllerModule module,
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public MapInformationControllerImpl get() {
    // This factory keeps no instance, so each get call invokes the module method again.
    return provideGPStoTT2TrailController(module, contextProvider.get(), appExecutorsProvider.get(), mapRepositoryProvider.get());
  }

  public static ControllerModule_ProvideGPStoTT2TrailControllerFactory create(
      ControllerModule module, Provider<Context> contextProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    return new ControllerModule_ProvideGPStoTT2TrailControllerFactory(module, contextProvider, appExecutorsProvider, mapRepositoryProvider);
  }

  public static MapInformationControllerImpl provideGPStoTT2TrailController(ControllerModule instance,
      Context context, AppExecutors appExecutors, MapRepository mapRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGPStoTT2TrailController(context, appExecutors, mapRepository));
  }
}
