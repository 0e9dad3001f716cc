/*
 * Supplies an InternalPositionKitEngineController from an UpdateIsPositionKitEngineStatusUseCase
 * and a GetPositionKitParamsUseCase. Both providers are stored at construction and resolved on
 * each get(). The results pass through the static providePositionKitEngineController to the
 * module, whose result must be non-null.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.positionkitengine.InternalPositionKitEngineController;
import se.daltaria.tt2.internal.core.domain.usecase.settings.GetPositionKitParamsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateIsPositionKitEngineStatusUseCase;

public final class ControllerModule_ProvidePositionKitEngineControllerFactory implements Factory<InternalPositionKitEngineController> {
  private final ControllerModule module;

  private final Provider<UpdateIsPositionKitEngineStatusUseCase> updateIsPositionKitEngineStatusUseCaseProvider;

  /**
   * Named getGetPositionKitParamsUseCaseProvider here, while the static method's parameter is
   * getPositionKitParamsUseCase; both hold the same GetPositionKitParamsUseCase dependency, which
   * is always passed second.
   */
  private final Provider<GetPositionKitParamsUseCase> getGetPositionKitParamsUseCaseProvider;

  public ControllerModule_ProvidePositionKitEngineControllerFactory(ControllerModule module,
      Provider<UpdateIsPositionKitEngineStatusUseCase> updateIsPositionKitEngineStatusUseCaseProvider,
      Provider<GetPositionKitParamsUseCase> getGetPositionKitParamsUseCaseProvider) {
    this.module = module;
    this.updateIsPositionKitEngineStatusUseCaseProvider = updateIsPositionKitEngineStatusUseCaseProvider;
    this.getGetPositionKitParamsUseCaseProvider = getGetPositionKitParamsUseCaseProvider;
  }

  @Override
  public InternalPositionKitEngineController get() {
    // The status use case is resolved first, then the params use case; nothing is cached, so each
    // call may build a new controller.
    return providePositionKitEngineController(module, updateIsPositionKitEngineStatusUseCaseProvider.get(), getGetPositionKitParamsUseCaseProvider.get());
  }

  public static ControllerModule_ProvidePositionKitEngineControllerFactory create(
      ControllerModule module,
      Provider<UpdateIsPositionKitEngineStatusUseCase> updateIsPositionKitEngineStatusUseCaseProvider,
      Provider<GetPositionKitParamsUseCase> getGetPositionKitParamsUseCaseProvider) {
    // Same arguments, in the same order, as the constructor; no extra checks are made.
    return new ControllerModule_ProvidePositionKitEngineControllerFactory(module, updateIsPositionKitEngineStatusUseCaseProvider, getGetPositionKitParamsUseCaseProvider);
  }

  public static InternalPositionKitEngineController providePositionKitEngineController(
      ControllerModule instance,
      UpdateIsPositionKitEngineStatusUseCase updateIsPositionKitEngineStatusUseCase,
      GetPositionKitParamsUseCase getPositionKitParamsUseCase) {
    // Raises a NullPointerException if the module returns null; otherwise the module's object is
    // returned as is.
    return Preconditions.checkNotNullFromProvides(instance.providePositionKitEngineController(updateIsPositionKitEngineStatusUseCase, getPositionKitParamsUseCase));
  }
}
