/*
 * Supplies an InternalLeaseController built by ControllerModule.provideLeaseController from an
 * AnalyticsRepository and an InternalStatusController. Both providers are stored at construction
 * and resolved only when get() runs. The resolved instances then pass through the static
 * provideLeaseController, which rejects a null result.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.lease.InternalLeaseController;
import se.daltaria.tt2.internal.controllers.status.InternalStatusController;
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository;

public final class ControllerModule_ProvideLeaseControllerFactory implements Factory<InternalLeaseController> {
  private final ControllerModule module;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  /**
   * Held as a provider, so the status controller is looked up on each get() rather than fixed when
   * this factory is created.
   */
  private final Provider<InternalStatusController> statusControllerProvider;

  public ControllerModule_ProvideLeaseControllerFactory(ControllerModule module,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<InternalStatusController> statusControllerProvider) {
    this.module = module;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.statusControllerProvider = statusControllerProvider;
  }

  @Override
  public InternalLeaseController get() {
    // The repository is resolved before the status controller because Java evaluates arguments
    // left to right; if the first lookup throws, the second is never made.
    return provideLeaseController(module, analyticsRepositoryProvider.get(), statusControllerProvider.get());
  }

  public static ControllerModule_ProvideLeaseControllerFactory create(ControllerModule module,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<InternalStatusController> statusControllerProvider) {
    return new ControllerModule_ProvideLeaseControllerFactory(module, analyticsRepositoryProvider, statusControllerProvider);
  }

  public static InternalLeaseController provideLeaseController(ControllerModule instance,
      AnalyticsRepository analyticsRepository, InternalStatusController statusController) {
    // Throws a NullPointerException if the module returns null; otherwise returns the module's
    // controller as is.
    return Preconditions.checkNotNullFromProvides(instance.provideLeaseController(analyticsRepository, statusController));
  }
}
