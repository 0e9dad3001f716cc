/*
 * Produces an InternalShelfController through ControllerModule.provideShelfController, giving it a
 * Context, AppExecutors and MapRepository obtained from providers. The constructor stores
 * references only. get() is where the dependencies are fetched and the controller is built,
 * through the static provideShelfController.
 */
package se.daltaria.lib_map.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.controller.shelf.InternalShelfController;
import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.tt2_domain.AppExecutors;

public final class ControllerModule_ProvideShelfControllerFactory implements Factory<InternalShelfController> {
  /**
   * Held for the object's lifetime, so every get() calls provideShelfController on this same
   * module instance and shares any state that module keeps.
   */
  private final ControllerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  public ControllerModule_ProvideShelfControllerFactory(ControllerModule module,
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public InternalShelfController get() {
    return provideShelfController(module, contextProvider.get(), appExecutorsProvider.get(), mapRepositoryProvider.get());
  }

  public static ControllerModule_ProvideShelfControllerFactory create(ControllerModule module,
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    return new ControllerModule_ProvideShelfControllerFactory(module, contextProvider, appExecutorsProvider, mapRepositoryProvider);
  }

  public static InternalShelfController provideShelfController(ControllerModule instance,
      Context context, AppExecutors appExecutors, MapRepository mapRepository) {
    // A null from the module method fails at once with NullPointerException, so a null controller
    // never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideShelfController(context, appExecutors, mapRepository));
  }
}
