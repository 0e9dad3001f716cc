/*
 * Builds GetCachedShelfGroupsUseCase objects for Dagger. Each get call asks the stored provider
 * for a ShelfRepository and passes it to newInstance, which calls the use case constructor, so
 * every call yields a new use case object.
 */
package se.daltaria.tt2.internal.core.domain.usecase.shelf;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.ShelfRepository;

public final class GetCachedShelfGroupsUseCase_Factory implements Factory<GetCachedShelfGroupsUseCase> {
  /**
   * Kept for the factory's whole life and read only inside get, so no repository is looked up
   * until a use case is actually requested.
   */
  private final Provider<ShelfRepository> shelfRepositoryProvider;

  public GetCachedShelfGroupsUseCase_Factory(Provider<ShelfRepository> shelfRepositoryProvider) {
    this.shelfRepositoryProvider = shelfRepositoryProvider;
  }

  @Override
  public GetCachedShelfGroupsUseCase get() {
    return newInstance(shelfRepositoryProvider.get());
  }

  public static GetCachedShelfGroupsUseCase_Factory create(Provider<ShelfRepository> shelfRepositoryProvider) {
    return new GetCachedShelfGroupsUseCase_Factory(shelfRepositoryProvider);
  }

  public static GetCachedShelfGroupsUseCase newInstance(ShelfRepository shelfRepository) {
    return new GetCachedShelfGroupsUseCase(shelfRepository);
  }
}
