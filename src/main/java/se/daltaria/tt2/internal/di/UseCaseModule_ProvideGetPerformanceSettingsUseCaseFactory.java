/*
 * Builds a GetPerformanceSettingsUseCase for the Dagger graph from the module alone, since the
 * module's provideGetPerformanceSettingsUseCase takes no arguments.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.internal.core.domain.usecase.performance.GetPerformanceSettingsUseCase;

public final class UseCaseModule_ProvideGetPerformanceSettingsUseCaseFactory implements Factory<GetPerformanceSettingsUseCase> {
  private final UseCaseModule module;

  public UseCaseModule_ProvideGetPerformanceSettingsUseCaseFactory(UseCaseModule module) {
    this.module = module;
  }

  /**
   * Each call goes to the module method, so whether the use case is shared depends on the module.
   */
  @Override
  public GetPerformanceSettingsUseCase get() {
    return provideGetPerformanceSettingsUseCase(module);
  }

  public static UseCaseModule_ProvideGetPerformanceSettingsUseCaseFactory create(UseCaseModule module) {
    return new UseCaseModule_ProvideGetPerformanceSettingsUseCaseFactory(module);
  }

  /**
   * A null from the module becomes a NullPointerException here.
   */
  public static GetPerformanceSettingsUseCase provideGetPerformanceSettingsUseCase(UseCaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetPerformanceSettingsUseCase());
  }
}
