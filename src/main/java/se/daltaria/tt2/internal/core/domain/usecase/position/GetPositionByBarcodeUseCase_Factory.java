/*
 * Produces GetPositionByBarcodeUseCase objects for Dagger from store, position and status
 * repositories. The constructor or create stores the three Providers, and nothing is fetched from
 * them until get runs. get then passes the fetched repositories through newInstance to the use
 * case constructor.
 */
package se.daltaria.tt2.internal.core.domain.usecase.position;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.data.repository.position.PositionRepository;
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetPositionByBarcodeUseCase_Factory implements Factory<GetPositionByBarcodeUseCase> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<PositionRepository> positionRepositoryProvider;

  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetPositionByBarcodeUseCase_Factory(Provider<StoreRepository> storeRepositoryProvider,
      Provider<PositionRepository> positionRepositoryProvider,
      Provider<StatusRepository> statusRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.positionRepositoryProvider = positionRepositoryProvider;
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetPositionByBarcodeUseCase get() {
    // Arguments go in store, position, status order, matching newInstance. If any provider throws,
    // no use case is built and the exception reaches the caller of get.
    return newInstance(storeRepositoryProvider.get(), positionRepositoryProvider.get(), statusRepositoryProvider.get());
  }

  public static GetPositionByBarcodeUseCase_Factory create(Provider<StoreRepository> storeRepositoryProvider,
      Provider<PositionRepository> positionRepositoryProvider,
      Provider<StatusRepository> statusRepositoryProvider) {
    return new GetPositionByBarcodeUseCase_Factory(storeRepositoryProvider, positionRepositoryProvider, statusRepositoryProvider);
  }

  /**
   * Because it is static, it can be called by code that already holds the repositories, with no
   * factory or providers needed.
   */
  public static GetPositionByBarcodeUseCase newInstance(StoreRepository storeRepository, PositionRepository positionRepository, StatusRepository statusRepository) {
    return new GetPositionByBarcodeUseCase(storeRepository, positionRepository, statusRepository);
  }
}
