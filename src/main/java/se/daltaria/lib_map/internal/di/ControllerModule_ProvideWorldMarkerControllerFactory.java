/*
 * Creates WorldMarkerControllerImpl objects by resolving a Context, AppExecutors and MapRepository
 * from providers and passing them to ControllerModule.provideWorldMarkerController. The
 * constructor stores the module and the providers. get() fetches the three values and calls the
 * static provideWorldMarkerController, which makes the module call and the non-null check. Nothing
 * is cached, so each get() runs the module method once more.
 */
package se.daltaria.lib_map.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.controller.marker.WorldMarkerControllerImpl;
import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.tt2_domain.AppExecutors;

public final class ControllerModule_ProvideWorldMarkerControllerFactory implements Factory<WorldMarkerControllerImpl> {
  private final ControllerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  public ControllerModule_ProvideWorldMarkerControllerFactory(ControllerModule module,
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public WorldMarkerControllerImpl get() {
    // Values are pulled in the order context, executors, repository, and a provider that fails
    // stops the build before the module is reached.
    return provideWorldMarkerController(module, contextProvider.get(), appExecutorsProvider.get(), mapRepositoryProvider.get());
  }

  public static ControllerModule_ProvideWorldMarkerControllerFactory create(ControllerModule module,
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    return new ControllerModule_ProvideWorldMarkerControllerFactory(module, contextProvider, appExecutorsProvider, mapRepositoryProvider);
  }

  public static WorldMarkerControllerImpl provideWorldMarkerController(ControllerModule instance,
      Context context, AppExecutors appExecutors, MapRepository mapRepository) {
    // Returns the module's object unchanged once it is known to be non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideWorldMarkerController(context, appExecutors, mapRepository));
  }
}
