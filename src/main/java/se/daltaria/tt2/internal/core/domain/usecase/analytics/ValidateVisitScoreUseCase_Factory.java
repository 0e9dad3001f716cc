/*
 * Supplies ValidateVisitScoreUseCase objects, each built around the StoreRepository that the
 * single stored provider returns at the time of the get call.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;

public final class ValidateVisitScoreUseCase_Factory implements Factory<ValidateVisitScoreUseCase> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  public ValidateVisitScoreUseCase_Factory(Provider<StoreRepository> storeRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  @Override
  public ValidateVisitScoreUseCase get() {
    // Nothing is cached, so two get calls run the constructor twice, though the two results may
    // share one repository if its provider does.
    return newInstance(storeRepositoryProvider.get());
  }

  public static ValidateVisitScoreUseCase_Factory create(Provider<StoreRepository> storeRepositoryProvider) {
    return new ValidateVisitScoreUseCase_Factory(storeRepositoryProvider);
  }

  public static ValidateVisitScoreUseCase newInstance(StoreRepository storeRepository) {
    return new ValidateVisitScoreUseCase(storeRepository);
  }
}
