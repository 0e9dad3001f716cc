/*
 * Builds an InternalZoneController by giving ControllerModule.provideZoneController a Context,
 * AppExecutors and MapRepository, each taken from its provider. create() or the constructor must
 * run first to bind the module and providers. get() then resolves the dependencies and goes
 * through the static provideZoneController, which rejects a null result.
 */
package se.daltaria.lib_map.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.controller.zone.InternalZoneController;
import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.tt2_domain.AppExecutors;

public final class ControllerModule_ProvideZoneControllerFactory implements Factory<InternalZoneController> {
  /**
   * All four references are final and set once, so a factory stays tied to one module and one set
   * of providers for its whole life.
   */
  private final ControllerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  public ControllerModule_ProvideZoneControllerFactory(ControllerModule module,
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public InternalZoneController get() {
    return provideZoneController(module, contextProvider.get(), appExecutorsProvider.get(), mapRepositoryProvider.get());
  }

  public static ControllerModule_ProvideZoneControllerFactory create(ControllerModule module,
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    return new ControllerModule_ProvideZoneControllerFactory(module, contextProvider, appExecutorsProvider, mapRepositoryProvider);
  }

  public static InternalZoneController provideZoneController(ControllerModule instance,
      Context context, AppExecutors appExecutors, MapRepository mapRepository) {
    // Callers that already hold the dependencies can call this method directly and get the same
    // null check as get().
    return Preconditions.checkNotNullFromProvides(instance.provideZoneController(context, appExecutors, mapRepository));
  }
}
