/*
 * Builds PreloadAllItemPositionsUseCase objects for Dagger from two providers, one for
 * PositionRepository and one for ShelfRepository. Each get call pulls a repository from both
 * providers and hands them to newInstance, which constructs a new use case. The static create and
 * newInstance methods are alternate entry points: the first wraps providers, the second skips them
 * when the repositories are already at hand.
 */
package se.daltaria.tt2.internal.core.domain.usecase.shelf;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.ShelfRepository;
import se.daltaria.tt2.internal.core.data.repository.position.PositionRepository;

public final class PreloadAllItemPositionsUseCase_Factory implements Factory<PreloadAllItemPositionsUseCase> {
  private final Provider<PositionRepository> positionRepositoryProvider;

  private final Provider<ShelfRepository> shelfRepositoryProvider;

  public PreloadAllItemPositionsUseCase_Factory(Provider<PositionRepository> positionRepositoryProvider,
      Provider<ShelfRepository> shelfRepositoryProvider) {
    this.positionRepositoryProvider = positionRepositoryProvider;
    this.shelfRepositoryProvider = shelfRepositoryProvider;
  }

  @Override
  public PreloadAllItemPositionsUseCase get() {
    // Java evaluates arguments left to right, so the position repository is resolved before the
    // shelf repository; the argument order has to match the use case constructor's parameter
    // order.
    return newInstance(positionRepositoryProvider.get(), shelfRepositoryProvider.get());
  }

  public static PreloadAllItemPositionsUseCase_Factory create(Provider<PositionRepository> positionRepositoryProvider,
      Provider<ShelfRepository> shelfRepositoryProvider) {
    return new PreloadAllItemPositionsUseCase_Factory(positionRepositoryProvider, shelfRepositoryProvider);
  }

  public static PreloadAllItemPositionsUseCase newInstance(PositionRepository positionRepository, ShelfRepository shelfRepository) {
    return new PreloadAllItemPositionsUseCase(positionRepository, shelfRepository);
  }
}
