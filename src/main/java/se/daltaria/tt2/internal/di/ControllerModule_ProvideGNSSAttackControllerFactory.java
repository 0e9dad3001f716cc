/*
 * Supplies a GNSSAttackInfoController by resolving SetGNSSAttackInfoUseCase from its provider at
 * get() time and passing it to ControllerModule.provideGNSSAttackController, whose result must not
 * be null.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.domain.usecase.positionkit.SetGNSSAttackInfoUseCase;
import se.daltaria.tt2.pub.controllers.gnss.GNSSAttackInfoController;

public final class ControllerModule_ProvideGNSSAttackControllerFactory implements Factory<GNSSAttackInfoController> {
  private final ControllerModule module;

  private final Provider<SetGNSSAttackInfoUseCase> setGNSSAttackInfoUseCaseProvider;

  /**
   * Stores references only; the use case is not created until get() runs.
   */
  public ControllerModule_ProvideGNSSAttackControllerFactory(ControllerModule module,
      Provider<SetGNSSAttackInfoUseCase> setGNSSAttackInfoUseCaseProvider) {
    this.module = module;
    this.setGNSSAttackInfoUseCaseProvider = setGNSSAttackInfoUseCaseProvider;
  }

  @Override
  public GNSSAttackInfoController get() {
    // Each call asks the provider again and caches nothing, so repeated calls may yield distinct
    // controllers.
    return provideGNSSAttackController(module, setGNSSAttackInfoUseCaseProvider.get());
  }

  public static ControllerModule_ProvideGNSSAttackControllerFactory create(ControllerModule module,
      Provider<SetGNSSAttackInfoUseCase> setGNSSAttackInfoUseCaseProvider) {
    return new ControllerModule_ProvideGNSSAttackControllerFactory(module, setGNSSAttackInfoUseCaseProvider);
  }

  public static GNSSAttackInfoController provideGNSSAttackController(ControllerModule instance,
      SetGNSSAttackInfoUseCase setGNSSAttackInfoUseCase) {
    // A null from the module method raises a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideGNSSAttackController(setGNSSAttackInfoUseCase));
  }
}
