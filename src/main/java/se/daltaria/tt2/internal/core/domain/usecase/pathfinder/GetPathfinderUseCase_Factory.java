/*
 * Lets Dagger build GetPathfinderUseCase, whose only dependency is a FloorRepository supplied
 * through a Provider.
 */
package se.daltaria.tt2.internal.core.domain.usecase.pathfinder;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class GetPathfinderUseCase_Factory implements Factory<GetPathfinderUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  public GetPathfinderUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  @Override
  public GetPathfinderUseCase get() {
    // The provider is resolved inside get rather than in the constructor, so creating the factory
    // does not yet create a FloorRepository.
    return newInstance(floorRepositoryProvider.get());
  }

  public static GetPathfinderUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider) {
    return new GetPathfinderUseCase_Factory(floorRepositoryProvider);
  }

  public static GetPathfinderUseCase newInstance(FloorRepository floorRepository) {
    return new GetPathfinderUseCase(floorRepository);
  }
}
