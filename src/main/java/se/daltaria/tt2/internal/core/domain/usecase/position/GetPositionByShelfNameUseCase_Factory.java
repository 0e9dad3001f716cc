/*
 * Builds GetPositionByShelfNameUseCase for Dagger out of a FloorRepository and a ShelfRepository,
 * each reached through a Provider kept in a final field.
 */
package se.daltaria.tt2.internal.core.domain.usecase.position;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.ShelfRepository;
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class GetPositionByShelfNameUseCase_Factory implements Factory<GetPositionByShelfNameUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  private final Provider<ShelfRepository> shelfRepositoryProvider;

  public GetPositionByShelfNameUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider,
      Provider<ShelfRepository> shelfRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
    this.shelfRepositoryProvider = shelfRepositoryProvider;
  }

  @Override
  public GetPositionByShelfNameUseCase get() {
    // Floor is fetched before shelf, matching the constructor's parameter order, and each call
    // yields a new use case instance.
    return newInstance(floorRepositoryProvider.get(), shelfRepositoryProvider.get());
  }

  /**
   * create and the public constructor do the same thing; create just offers a static entry point
   * that takes the providers.
   */
  public static GetPositionByShelfNameUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider,
      Provider<ShelfRepository> shelfRepositoryProvider) {
    return new GetPositionByShelfNameUseCase_Factory(floorRepositoryProvider, shelfRepositoryProvider);
  }

  public static GetPositionByShelfNameUseCase newInstance(FloorRepository floorRepository, ShelfRepository shelfRepository) {
    return new GetPositionByShelfNameUseCase(floorRepository, shelfRepository);
  }
}
