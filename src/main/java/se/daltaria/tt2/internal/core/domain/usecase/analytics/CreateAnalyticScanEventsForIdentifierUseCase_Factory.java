/*
 * Builds a CreateAnalyticScanEventsForIdentifierUseCase from four dependencies: a status
 * repository, a floor repository, and the position lookups by barcode and by shelf name. Each
 * get() fetches one value from every provider and passes them to newInstance, which calls the
 * constructor directly. create() and the public constructor both produce a factory that holds the
 * same four providers.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByBarcodeUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByShelfNameUseCase;

public final class CreateAnalyticScanEventsForIdentifierUseCase_Factory implements Factory<CreateAnalyticScanEventsForIdentifierUseCase> {
  /**
   * Providers are stored rather than values, so nothing is resolved when the factory is built.
   * Each get() resolves all four at that moment.
   */
  private final Provider<StatusRepository> statusRepositoryProvider;

  private final Provider<FloorRepository> floorRepositoryProvider;

  private final Provider<GetPositionByBarcodeUseCase> getPositionByBarcodeUseCaseProvider;

  private final Provider<GetPositionByShelfNameUseCase> getPositionByShelfNameUseCaseProvider;

  public CreateAnalyticScanEventsForIdentifierUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider,
      Provider<FloorRepository> floorRepositoryProvider,
      Provider<GetPositionByBarcodeUseCase> getPositionByBarcodeUseCaseProvider,
      Provider<GetPositionByShelfNameUseCase> getPositionByShelfNameUseCaseProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
    this.floorRepositoryProvider = floorRepositoryProvider;
    this.getPositionByBarcodeUseCaseProvider = getPositionByBarcodeUseCaseProvider;
    this.getPositionByShelfNameUseCaseProvider = getPositionByShelfNameUseCaseProvider;
  }

  @Override
  public CreateAnalyticScanEventsForIdentifierUseCase get() {
    // The four values are fetched left to right and passed in the order newInstance declares.
    // Because all four parameter types differ, swapping two arguments fails to compile instead of
    // wiring the wrong dependency.
    return newInstance(statusRepositoryProvider.get(), floorRepositoryProvider.get(), getPositionByBarcodeUseCaseProvider.get(), getPositionByShelfNameUseCaseProvider.get());
  }

  public static CreateAnalyticScanEventsForIdentifierUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider,
      Provider<FloorRepository> floorRepositoryProvider,
      Provider<GetPositionByBarcodeUseCase> getPositionByBarcodeUseCaseProvider,
      Provider<GetPositionByShelfNameUseCase> getPositionByShelfNameUseCaseProvider) {
    return new CreateAnalyticScanEventsForIdentifierUseCase_Factory(statusRepositoryProvider, floorRepositoryProvider, getPositionByBarcodeUseCaseProvider, getPositionByShelfNameUseCaseProvider);
  }

  /**
   * Static, so code that already holds the four dependencies can build the use case without any
   * provider.
   */
  public static CreateAnalyticScanEventsForIdentifierUseCase newInstance(StatusRepository statusRepository, FloorRepository floorRepository, GetPositionByBarcodeUseCase getPositionByBarcodeUseCase, GetPositionByShelfNameUseCase getPositionByShelfNameUseCase) {
    return new CreateAnalyticScanEventsForIdentifierUseCase(statusRepository, floorRepository, getPositionByBarcodeUseCase, getPositionByShelfNameUseCase);
  }
}
