/*
 * Supplies MLLocationControllerImpl to Dagger by delegating to
 * ControllerModule.provideMLLocationController. The factory stores the module plus providers for a
 * Context, app executors and a map repository. Each get resolves all three in that order and
 * forwards them through the static helper. The helper wraps the module call in
 * checkNotNullFromProvides, so a module that returns null raises an exception instead of producing
 * a null binding. create builds the factory without resolving any dependency.
 */
package se.daltaria.lib_map.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.controller.debug.MLLocationControllerImpl;
import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.tt2_domain.AppExecutors;

public final class ControllerModule_ProvideMLLocationControllerFactory implements Factory<MLLocationControllerImpl> {
  private final ControllerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  public ControllerModule_ProvideMLLocationControllerFactory(ControllerModule module,
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public MLLocationControllerImpl get() {
    // Providers are resolved only here, so a failure in any of them surfaces only when a
    // controller is requested.
    return provideMLLocationController(module, contextProvider.get(), appExecutorsProvider.get(), mapRepositoryProvider.get());
  }

  public static ControllerModule_ProvideMLLocationControllerFactory create(
      ControllerModule module, Provider<Context> contextProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    return new ControllerModule_ProvideMLLocationControllerFactory(module, contextProvider, appExecutorsProvider, mapRepositoryProvider);
  }

  public static MLLocationControllerImpl provideMLLocationController(ControllerModule instance,
      Context context, AppExecutors appExecutors, MapRepository mapRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideMLLocationController(context, appExecutors, mapRepository));
  }
}
