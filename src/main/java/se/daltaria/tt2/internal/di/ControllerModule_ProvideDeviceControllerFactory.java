/*
 * Builds an InternalDeviceController from the ApiService and six use cases that expose API key and
 * JWT managers, the active store, position posting, the report interval and the current position.
 * The factory keeps each as a Provider and resolves all seven in get(). It then passes them to
 * ControllerModule.provideDeviceController, whose result must be non-null. The static create() and
 * provideDeviceController() offer the same construction without calling the constructor or without
 * providers.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.device.InternalDeviceController;
import se.daltaria.tt2.internal.core.domain.usecase.authentication.GetApiKeyManagerUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.authentication.GetJwtTokenManagerUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.position.GetReportPositionIntervalUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.position.PostDevicePositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentPositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase;
import se.daltaria.tt2.internal.core.network.clients.ApiService;

public final class ControllerModule_ProvideDeviceControllerFactory implements Factory<InternalDeviceController> {
  /**
   * The module instance that builds the controller; this factory only gathers its arguments.
   */
  private final ControllerModule module;

  /**
   * Resolved first in get(), ahead of every use case.
   */
  private final Provider<ApiService> apiServiceProvider;

  /**
   * The API key and JWT manager use cases sit next to each other in every list here. Their
   * distinct types mean a swapped order would not compile.
   */
  private final Provider<GetApiKeyManagerUseCase> getApiKeyManagerUseCaseProvider;

  private final Provider<GetJwtTokenManagerUseCase> getJwtTokenManagerUseCaseProvider;

  private final Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider;

  /**
   * The three position-related use cases come last, in the order post, report interval, current
   * position.
   */
  private final Provider<PostDevicePositionUseCase> postDevicePositionUseCaseProvider;

  private final Provider<GetReportPositionIntervalUseCase> getReportPositionIntervalUseCaseProvider;

  private final Provider<GetCurrentPositionUseCase> getCurrentPositionUseCaseProvider;

  /**
   * Assigns the seven providers and calls none of them. No network or store lookup happens at
   * construction time.
   */
  public ControllerModule_ProvideDeviceControllerFactory(ControllerModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<GetApiKeyManagerUseCase> getApiKeyManagerUseCaseProvider,
      Provider<GetJwtTokenManagerUseCase> getJwtTokenManagerUseCaseProvider,
      Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider,
      Provider<PostDevicePositionUseCase> postDevicePositionUseCaseProvider,
      Provider<GetReportPositionIntervalUseCase> getReportPositionIntervalUseCaseProvider,
      Provider<GetCurrentPositionUseCase> getCurrentPositionUseCaseProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.getApiKeyManagerUseCaseProvider = getApiKeyManagerUseCaseProvider;
    this.getJwtTokenManagerUseCaseProvider = getJwtTokenManagerUseCaseProvider;
    this.getActiveStoreUseCaseProvider = getActiveStoreUseCaseProvider;
    this.postDevicePositionUseCaseProvider = postDevicePositionUseCaseProvider;
    this.getReportPositionIntervalUseCaseProvider = getReportPositionIntervalUseCaseProvider;
    this.getCurrentPositionUseCaseProvider = getCurrentPositionUseCaseProvider;
  }

  @Override
  public InternalDeviceController get() {
    // Java evaluates these calls left to right. The ApiService is obtained first and the
    // current-position use case last. If any provider throws, the rest are skipped and the module
    // is not called. Each invocation repeats all seven lookups and asks the module for a new
    // controller. Whether the result is a new object depends on the module.
    return provideDeviceController(module, apiServiceProvider.get(), getApiKeyManagerUseCaseProvider.get(), getJwtTokenManagerUseCaseProvider.get(), getActiveStoreUseCaseProvider.get(), postDevicePositionUseCaseProvider.get(), getReportPositionIntervalUseCaseProvider.get(), getCurrentPositionUseCaseProvider.get());
  }

  /**
   * Static form of the constructor, with the providers in the same order.
   */
  public static ControllerModule_ProvideDeviceControllerFactory create(ControllerModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<GetApiKeyManagerUseCase> getApiKeyManagerUseCaseProvider,
      Provider<GetJwtTokenManagerUseCase> getJwtTokenManagerUseCaseProvider,
      Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider,
      Provider<PostDevicePositionUseCase> postDevicePositionUseCaseProvider,
      Provider<GetReportPositionIntervalUseCase> getReportPositionIntervalUseCaseProvider,
      Provider<GetCurrentPositionUseCase> getCurrentPositionUseCaseProvider) {
    return new ControllerModule_ProvideDeviceControllerFactory(module, apiServiceProvider, getApiKeyManagerUseCaseProvider, getJwtTokenManagerUseCaseProvider, getActiveStoreUseCaseProvider, postDevicePositionUseCaseProvider, getReportPositionIntervalUseCaseProvider, getCurrentPositionUseCaseProvider);
  }

  /**
   * Accepts resolved dependencies instead of providers, so the controller can be built by code
   * that already has them. It forwards them in the module's parameter order.
   */
  public static InternalDeviceController provideDeviceController(ControllerModule instance, ApiService apiService, GetApiKeyManagerUseCase getApiKeyManagerUseCase, GetJwtTokenManagerUseCase getJwtTokenManagerUseCase, GetActiveStoreUseCase getActiveStoreUseCase, PostDevicePositionUseCase postDevicePositionUseCase, GetReportPositionIntervalUseCase getReportPositionIntervalUseCase, GetCurrentPositionUseCase getCurrentPositionUseCase) {
    // Converts a null result from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceController(apiService, getApiKeyManagerUseCase, getJwtTokenManagerUseCase, getActiveStoreUseCase, postDevicePositionUseCase, getReportPositionIntervalUseCase, getCurrentPositionUseCase));
  }
}
