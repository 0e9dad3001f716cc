/*
 * Adapts ControllerModule.provideLocationController into a Dagger Factory of
 * InternalLocationController, the type that consumers depend on. get resolves a Context and then a
 * map repository. The static helper passes them to the module method and fails through
 * checkNotNullFromProvides if the module returns null. Unlike the other ControllerModule factories
 * here, this binding involves no app executors.
 */
package se.daltaria.lib_map.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.controller.location.InternalLocationController;
import se.daltaria.lib_map.internal.data.repository.MapRepository;

public final class ControllerModule_ProvideLocationControllerFactory implements Factory<InternalLocationController> {
  private final ControllerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  public ControllerModule_ProvideLocationControllerFactory(ControllerModule module,
      Provider<Context> contextProvider, Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public InternalLocationController get() {
    return provideLocationController(module, contextProvider.get(), mapRepositoryProvider.get());
  }

  public static ControllerModule_ProvideLocationControllerFactory create(ControllerModule module,
      Provider<Context> contextProvider, Provider<MapRepository> mapRepositoryProvider) {
    return new ControllerModule_ProvideLocationControllerFactory(module, contextProvider, mapRepositoryProvider);
  }

  public static InternalLocationController provideLocationController(ControllerModule instance,
      Context context, MapRepository mapRepository) {
    // The module method receives only a Context and the repository, and a null return throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationController(context, mapRepository));
  }
}
