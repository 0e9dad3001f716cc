/*
 * Supplies PostDevicePositionUseCase objects to Dagger from four dependencies: a StatusRepository,
 * a FloorManager, a VenueManager and an ApiService. get() resolves each provider and passes the
 * values, with the held UseCaseModule, to the static provide method. That method calls the module
 * and turns a null result into a NullPointerException. The VenueManager it takes is the type
 * VenueManager_Factory builds.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;
import se.daltaria.tt2.internal.core.domain.usecase.position.PostDevicePositionUseCase;
import se.daltaria.tt2.internal.core.network.clients.ApiService;
import se.daltaria.tt2.internal.manager.floor.FloorManager;
import se.daltaria.tt2.internal.manager.venue.VenueManager;

public final class UseCaseModule_ProvidePostDevicePositionUseCaseFactory implements Factory<PostDevicePositionUseCase> {
  private final UseCaseModule module;

  private final Provider<StatusRepository> statusRepositoryProvider;

  private final Provider<FloorManager> floorManagerProvider;

  /**
   * Whether this provider returns the same VenueManager on each call or a new one depends on how
   * it is bound; this factory only forwards the result.
   */
  private final Provider<VenueManager> venueManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  public UseCaseModule_ProvidePostDevicePositionUseCaseFactory(UseCaseModule module,
      Provider<StatusRepository> statusRepositoryProvider,
      Provider<FloorManager> floorManagerProvider,
      Provider<VenueManager> venueManagerProvider,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.statusRepositoryProvider = statusRepositoryProvider;
    this.floorManagerProvider = floorManagerProvider;
    this.venueManagerProvider = venueManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PostDevicePositionUseCase get() {
    // The four providers are queried in argument order on every call, status repository first and
    // API service last, with no caching in this factory.
    return providePostDevicePositionUseCase(module, statusRepositoryProvider.get(), floorManagerProvider.get(), venueManagerProvider.get(), apiServiceProvider.get());
  }

  public static UseCaseModule_ProvidePostDevicePositionUseCaseFactory create(UseCaseModule module,
      Provider<StatusRepository> statusRepositoryProvider,
      Provider<FloorManager> floorManagerProvider,
      Provider<VenueManager> venueManagerProvider,
      Provider<ApiService> apiServiceProvider) {
    return new UseCaseModule_ProvidePostDevicePositionUseCaseFactory(module, statusRepositoryProvider, floorManagerProvider, venueManagerProvider, apiServiceProvider);
  }

  public static PostDevicePositionUseCase providePostDevicePositionUseCase(UseCaseModule instance, StatusRepository statusRepository, FloorManager floorManager, VenueManager venueManager, ApiService apiService) {
    return Preconditions.checkNotNullFromProvides(instance.providePostDevicePositionUseCase(statusRepository, floorManager, venueManager, apiService));
  }
}
