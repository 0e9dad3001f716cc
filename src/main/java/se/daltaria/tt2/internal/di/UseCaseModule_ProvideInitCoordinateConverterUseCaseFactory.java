/*
 * Builds an InitCoordinateConverterUseCase for Dagger by calling
 * provideInitCoordinateConverterUseCase on the held UseCaseModule. That module method takes no
 * dependencies, so get() needs no providers.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.internal.core.domain.usecase.floor.InitCoordinateConverterUseCase;

public final class UseCaseModule_ProvideInitCoordinateConverterUseCaseFactory implements Factory<InitCoordinateConverterUseCase> {
  private final UseCaseModule module;

  public UseCaseModule_ProvideInitCoordinateConverterUseCaseFactory(UseCaseModule module) {
    this.module = module;
  }

  @Override
  public InitCoordinateConverterUseCase get() {
    return provideInitCoordinateConverterUseCase(module);
  }

  public static UseCaseModule_ProvideInitCoordinateConverterUseCaseFactory create(UseCaseModule module) {
    return new UseCaseModule_ProvideInitCoordinateConverterUseCaseFactory(module);
  }

  public static InitCoordinateConverterUseCase provideInitCoordinateConverterUseCase(UseCaseModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() either yields a use case or fails at once.
    return Preconditions.checkNotNullFromProvides(instance.provideInitCoordinateConverterUseCase());
  }
}
