/*
 * Creates GetAllShelfGroupsUseCase for Dagger from a store repository and a shelf repository, each
 * held behind its own Provider. get resolves both and passes them through newInstance to the
 * constructor.
 */
package se.daltaria.tt2.internal.core.domain.usecase.shelf;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.ShelfRepository;
import se.daltaria.tt2.internal.core.data.repository.StoreRepository;

public final class GetAllShelfGroupsUseCase_Factory implements Factory<GetAllShelfGroupsUseCase> {
  private final Provider<StoreRepository> storesRepositoryProvider;

  private final Provider<ShelfRepository> shelfRepositoryProvider;

  public GetAllShelfGroupsUseCase_Factory(Provider<StoreRepository> storesRepositoryProvider,
      Provider<ShelfRepository> shelfRepositoryProvider) {
    this.storesRepositoryProvider = storesRepositoryProvider;
    this.shelfRepositoryProvider = shelfRepositoryProvider;
  }

  @Override
  public GetAllShelfGroupsUseCase get() {
    // Store comes before shelf here, as in the constructor, and the two providers are resolved in
    // that order on every call.
    return newInstance(storesRepositoryProvider.get(), shelfRepositoryProvider.get());
  }

  public static GetAllShelfGroupsUseCase_Factory create(Provider<StoreRepository> storesRepositoryProvider,
      Provider<ShelfRepository> shelfRepositoryProvider) {
    return new GetAllShelfGroupsUseCase_Factory(storesRepositoryProvider, shelfRepositoryProvider);
  }

  /**
   * Because the parameter types differ, a swapped argument order is a compile error rather than a
   * silent mix-up.
   */
  public static GetAllShelfGroupsUseCase newInstance(StoreRepository storesRepository, ShelfRepository shelfRepository) {
    return new GetAllShelfGroupsUseCase(storesRepository, shelfRepository);
  }
}
