/*
 * Supplies a MapStateMachine by passing a MapRepository from its provider to
 * ControllerModule.provideStateMachine. Unlike the controller factories beside it, it needs no
 * Context or AppExecutors. The repository is resolved again on every get().
 */
package se.daltaria.lib_map.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.lib_map.pub.state.MapStateMachine;

public final class ControllerModule_ProvideStateMachineFactory implements Factory<MapStateMachine> {
  private final ControllerModule module;

  private final Provider<MapRepository> mapRepositoryProvider;

  public ControllerModule_ProvideStateMachineFactory(ControllerModule module,
      Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public MapStateMachine get() {
    return provideStateMachine(module, mapRepositoryProvider.get());
  }

  public static ControllerModule_ProvideStateMachineFactory create(ControllerModule module,
      Provider<MapRepository> mapRepositoryProvider) {
    return new ControllerModule_ProvideStateMachineFactory(module, mapRepositoryProvider);
  }

  public static MapStateMachine provideStateMachine(ControllerModule instance,
      MapRepository mapRepository) {
    // The module's result goes through checkNotNullFromProvides, so a null state machine shows up
    // here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStateMachine(mapRepository));
  }
}
