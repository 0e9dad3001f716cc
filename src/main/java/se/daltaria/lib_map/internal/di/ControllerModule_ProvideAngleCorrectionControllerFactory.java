/*
 * Adapts ControllerModule's provideAngleCorrectionController method into a Dagger Factory that
 * yields AngleCorrectionControllerImpl. The factory holds the module instance and providers for a
 * Context, app executors and a map repository. get resolves them in that order and passes them to
 * the static helper, which calls the module method and rejects a null result through
 * Preconditions.checkNotNullFromProvides. The controller is built by the module method, not by a
 * direct constructor call.
 */
package se.daltaria.lib_map.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.controller.anglecorrection.AngleCorrectionControllerImpl;
import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.tt2_domain.AppExecutors;

public final class ControllerModule_ProvideAngleCorrectionControllerFactory implements Factory<AngleCorrectionControllerImpl> {
  /**
   * The module is held directly rather than through a provider, because the provides method is an
   * instance method on it.
   */
  private final ControllerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  public ControllerModule_ProvideAngleCorrectionControllerFactory(ControllerModule module,
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public AngleCorrectionControllerImpl get() {
    return provideAngleCorrectionController(module, contextProvider.get(), appExecutorsProvider.get(), mapRepositoryProvider.get());
  }

  public static ControllerModule_ProvideAngleCorrectionControllerFactory create(
      ControllerModule module, Provider<Context> contextProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    return new ControllerModule_ProvideAngleCorrectionControllerFactory(module, contextProvider, appExecutorsProvider, mapRepositoryProvider);
  }

  public static AngleCorrectionControllerImpl provideAngleCorrectionController(
      ControllerModule instance, Context context, AppExecutors appExecutors,
      MapRepository mapRepository) {
    // A null return from the module method makes this throw instead of handing null to dependants.
    return Preconditions.checkNotNullFromProvides(instance.provideAngleCorrectionController(context, appExecutors, mapRepository));
  }
}
