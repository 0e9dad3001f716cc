/*
 * Provides MLPositionLineControllerImpl through ControllerModule.provideMLPositionLineController,
 * wrapped as a Dagger Factory. The factory captures the module instance and providers for a
 * Context, app executors and a map repository. get resolves them in that order and calls the
 * static helper. The helper invokes the module method and passes the result through
 * checkNotNullFromProvides, which throws when the module returns null. The static helper can also
 * be called directly with dependencies that are already resolved.
 */
package se.daltaria.lib_map.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.controller.debug.MLPositionLineControllerImpl;
import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.tt2_domain.AppExecutors;

public final class ControllerModule_ProvideMLPositionLineControllerFactory implements Factory<MLPositionLineControllerImpl> {
  /**
   * Instance on which the provides method is called; it is not resolved through a provider.
   */
  private final ControllerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  public ControllerModule_ProvideMLPositionLineControllerFactory(ControllerModule module,
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public MLPositionLineControllerImpl get() {
    return provideMLPositionLineController(module, contextProvider.get(), appExecutorsProvider.get(), mapRepositoryProvider.get());
  }

  public static ControllerModule_ProvideMLPositionLineControllerFactory create(
      ControllerModule module, Provider<Context> contextProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    return new ControllerModule_ProvideMLPositionLineControllerFactory(module, contextProvider, appExecutorsProvider, mapRepositoryProvider);
  }

  public static MLPositionLineControllerImpl provideMLPositionLineController(
      ControllerModule instance, Context context, AppExecutors appExecutors,
      MapRepository mapRepository) {
    // The argument order here must match the module method: context, executors, repository.
    return Preconditions.checkNotNullFromProvides(instance.provideMLPositionLineController(context, appExecutors, mapRepository));
  }
}
