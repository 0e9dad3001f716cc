/*
 * Fills the two injectable fields of an existing TT2MapInternal instance, a map repository and a
 * map state machine, from Dagger providers kept since construction. injectMembers pulls one value
 * from each provider at call time, the repository first and then the state machine, and writes
 * each straight into the instance's field. The static inject methods set a single field without
 * going through a provider.
 */
package se.daltaria.lib_map.internal;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.lib_map.pub.state.MapStateMachine;

public final class TT2MapInternal_MembersInjector implements MembersInjector<TT2MapInternal> {
  private final Provider<MapRepository> mapRepositoryProvider;

  private final Provider<MapStateMachine> mapStateMachineProvider;

  public TT2MapInternal_MembersInjector(Provider<MapRepository> mapRepositoryProvider,
      Provider<MapStateMachine> mapStateMachineProvider) {
    this.mapRepositoryProvider = mapRepositoryProvider;
    this.mapStateMachineProvider = mapStateMachineProvider;
  }

  public static MembersInjector<TT2MapInternal> create(
      Provider<MapRepository> mapRepositoryProvider,
      Provider<MapStateMachine> mapStateMachineProvider) {
    return new TT2MapInternal_MembersInjector(mapRepositoryProvider, mapStateMachineProvider);
  }

  @Override
  public void injectMembers(TT2MapInternal instance) {
    // Each call asks the provider afresh, so whether two injected instances share a repository
    // depends on how that provider is bound.
    injectMapRepository(instance, mapRepositoryProvider.get());
    injectMapStateMachine(instance, mapStateMachineProvider.get());
  }

  public static void injectMapRepository(TT2MapInternal instance, MapRepository mapRepository) {
    instance.mapRepository = mapRepository;
  }

  public static void injectMapStateMachine(TT2MapInternal instance, MapStateMachine mapStateMachine) {
    instance.mapStateMachine = mapStateMachine;
  }
}
