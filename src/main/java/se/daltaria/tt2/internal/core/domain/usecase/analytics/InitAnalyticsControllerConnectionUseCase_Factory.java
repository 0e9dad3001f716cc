/*
 * Builds an InitAnalyticsControllerConnectionUseCase from a StoreRepository plus the
 * AnalyticsController and AnalyticsUploadController. Each get() pulls one value from each of the
 * three providers and hands them to newInstance in constructor order. The factory itself holds
 * only those providers and is set up either through the public constructor or through create().
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.analytics.AnalyticsController;
import se.daltaria.tt2.internal.controllers.analytics.AnalyticsUploadController;
import se.daltaria.tt2.internal.core.data.repository.StoreRepository;

public final class InitAnalyticsControllerConnectionUseCase_Factory implements Factory<InitAnalyticsControllerConnectionUseCase> {
  /**
   * As in the upload-worker factory, the name says storesRepository while the type is
   * StoreRepository.
   */
  private final Provider<StoreRepository> storesRepositoryProvider;

  private final Provider<AnalyticsController> analyticsControllerProvider;

  private final Provider<AnalyticsUploadController> analyticsUploadControllerProvider;

  public InitAnalyticsControllerConnectionUseCase_Factory(Provider<StoreRepository> storesRepositoryProvider,
      Provider<AnalyticsController> analyticsControllerProvider,
      Provider<AnalyticsUploadController> analyticsUploadControllerProvider) {
    this.storesRepositoryProvider = storesRepositoryProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.analyticsUploadControllerProvider = analyticsUploadControllerProvider;
  }

  @Override
  public InitAnalyticsControllerConnectionUseCase get() {
    // Values are fetched from the providers in field order: repository, analytics controller,
    // upload controller. The resulting objects are passed straight to the constructor.
    return newInstance(storesRepositoryProvider.get(), analyticsControllerProvider.get(), analyticsUploadControllerProvider.get());
  }

  public static InitAnalyticsControllerConnectionUseCase_Factory create(Provider<StoreRepository> storesRepositoryProvider,
      Provider<AnalyticsController> analyticsControllerProvider,
      Provider<AnalyticsUploadController> analyticsUploadControllerProvider) {
    return new InitAnalyticsControllerConnectionUseCase_Factory(storesRepositoryProvider, analyticsControllerProvider, analyticsUploadControllerProvider);
  }

  /**
   * Static entry point for building the use case from ready objects. Its parameter order must
   * match the constructor's, or the call will not compile, because the three types differ.
   */
  public static InitAnalyticsControllerConnectionUseCase newInstance(StoreRepository storesRepository, AnalyticsController analyticsController, AnalyticsUploadController analyticsUploadController) {
    return new InitAnalyticsControllerConnectionUseCase(storesRepository, analyticsController, analyticsUploadController);
  }
}
