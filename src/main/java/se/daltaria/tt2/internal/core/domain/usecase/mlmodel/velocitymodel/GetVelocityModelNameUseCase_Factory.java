/*
 * Creates GetVelocityModelNameUseCase for Dagger, passing it an MLModelLoader obtained from the
 * provider given at construction.
 */
package se.daltaria.tt2.internal.core.domain.usecase.mlmodel.velocitymodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.mlmodel.velocitymodel.MLModelLoader;

public final class GetVelocityModelNameUseCase_Factory implements Factory<GetVelocityModelNameUseCase> {
  private final Provider<MLModelLoader> loaderProvider;

  public GetVelocityModelNameUseCase_Factory(Provider<MLModelLoader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public GetVelocityModelNameUseCase get() {
    // A new use case is built on each call, but whether it shares a loader with earlier ones
    // depends on what the provider returns.
    return newInstance(loaderProvider.get());
  }

  public static GetVelocityModelNameUseCase_Factory create(Provider<MLModelLoader> loaderProvider) {
    return new GetVelocityModelNameUseCase_Factory(loaderProvider);
  }

  public static GetVelocityModelNameUseCase newInstance(MLModelLoader loader) {
    return new GetVelocityModelNameUseCase(loader);
  }
}
