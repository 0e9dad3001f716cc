/*
 * Supplies UpdateFloorInAnalyticsControllerUseCase instances for Dagger by resolving a floor
 * repository, an analytics controller and an analytics repository from providers and passing them
 * to the use case constructor. create and the public constructor store the providers, get resolves
 * them on demand, and both paths end in the plain constructor call in newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.analytics.AnalyticsController;
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository;
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class UpdateFloorInAnalyticsControllerUseCase_Factory implements Factory<UpdateFloorInAnalyticsControllerUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  private final Provider<AnalyticsController> analyticsControllerProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  /**
   * Providers are stored without checks, so a null one fails with a NullPointerException only when
   * get dereferences it.
   */
  public UpdateFloorInAnalyticsControllerUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider,
      Provider<AnalyticsController> analyticsControllerProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public UpdateFloorInAnalyticsControllerUseCase get() {
    return newInstance(floorRepositoryProvider.get(), analyticsControllerProvider.get(), analyticsRepositoryProvider.get());
  }

  public static UpdateFloorInAnalyticsControllerUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider,
      Provider<AnalyticsController> analyticsControllerProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new UpdateFloorInAnalyticsControllerUseCase_Factory(floorRepositoryProvider, analyticsControllerProvider, analyticsRepositoryProvider);
  }

  /**
   * Parameter order mirrors the use case constructor: floor repository, controller, then analytics
   * repository. The three types differ, so a reordering fails to compile.
   */
  public static UpdateFloorInAnalyticsControllerUseCase newInstance(FloorRepository floorRepository, AnalyticsController analyticsController, AnalyticsRepository analyticsRepository) {
    return new UpdateFloorInAnalyticsControllerUseCase(floorRepository, analyticsController, analyticsRepository);
  }
}
