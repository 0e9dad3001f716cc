/*
 * Builds an InternalPathfindingController by taking a Context, AppExecutors and MapRepository from
 * their providers and passing them to ControllerModule.providePathfindingController. get()
 * resolves the three dependencies and hands them to the static providePathfindingController. That
 * static method makes the module call and applies the non-null check. The factory keeps no result,
 * so each get() runs the module method again.
 */
package se.daltaria.lib_map.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.controller.pathfinding.InternalPathfindingController;
import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.tt2_domain.AppExecutors;

public final class ControllerModule_ProvidePathfindingControllerFactory implements Factory<InternalPathfindingController> {
  /**
   * Set once in the constructor, so every get() calls providePathfindingController on this same
   * module instance.
   */
  private final ControllerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  public ControllerModule_ProvidePathfindingControllerFactory(ControllerModule module,
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public InternalPathfindingController get() {
    // Java evaluates the arguments left to right, so each call queries the context, executors and
    // repository providers once, in that order, before the module method runs.
    return providePathfindingController(module, contextProvider.get(), appExecutorsProvider.get(), mapRepositoryProvider.get());
  }

  public static ControllerModule_ProvidePathfindingControllerFactory create(ControllerModule module,
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    return new ControllerModule_ProvidePathfindingControllerFactory(module, contextProvider, appExecutorsProvider, mapRepositoryProvider);
  }

  public static InternalPathfindingController providePathfindingController(ControllerModule instance,
      Context context, AppExecutors appExecutors, MapRepository mapRepository) {
    return Preconditions.checkNotNullFromProvides(instance.providePathfindingController(context, appExecutors, mapRepository));
  }
}
