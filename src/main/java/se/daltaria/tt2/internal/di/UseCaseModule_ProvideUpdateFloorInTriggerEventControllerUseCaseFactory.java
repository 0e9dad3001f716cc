/*
 * Supplies UpdateFloorInTriggerEventControllerUseCase objects to Dagger from a FloorRepository and
 * an InternalTriggerEventController. get() asks both providers for their values on every call. The
 * static provide method passes those values to UseCaseModule and rejects a null result with a
 * NullPointerException. The factory stores only the module and the two providers and builds
 * nothing in advance.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.triggerevents.InternalTriggerEventController;
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.UpdateFloorInTriggerEventControllerUseCase;

public final class UseCaseModule_ProvideUpdateFloorInTriggerEventControllerUseCaseFactory implements Factory<UpdateFloorInTriggerEventControllerUseCase> {
  private final UseCaseModule module;

  private final Provider<FloorRepository> floorRepositoryProvider;

  /**
   * Held unresolved, so the controller is obtained only when a use case is requested through
   * get().
   */
  private final Provider<InternalTriggerEventController> triggerEventControllerProvider;

  public UseCaseModule_ProvideUpdateFloorInTriggerEventControllerUseCaseFactory(UseCaseModule module,
      Provider<FloorRepository> floorRepositoryProvider,
      Provider<InternalTriggerEventController> triggerEventControllerProvider) {
    this.module = module;
    this.floorRepositoryProvider = floorRepositoryProvider;
    this.triggerEventControllerProvider = triggerEventControllerProvider;
  }

  @Override
  public UpdateFloorInTriggerEventControllerUseCase get() {
    return provideUpdateFloorInTriggerEventControllerUseCase(module, floorRepositoryProvider.get(), triggerEventControllerProvider.get());
  }

  public static UseCaseModule_ProvideUpdateFloorInTriggerEventControllerUseCaseFactory create(UseCaseModule module,
      Provider<FloorRepository> floorRepositoryProvider,
      Provider<InternalTriggerEventController> triggerEventControllerProvider) {
    return new UseCaseModule_ProvideUpdateFloorInTriggerEventControllerUseCaseFactory(module, floorRepositoryProvider, triggerEventControllerProvider);
  }

  /**
   * Callable without a factory instance when both dependencies are already at hand; the module's
   * return value is passed through unchanged unless it is null.
   */
  public static UpdateFloorInTriggerEventControllerUseCase provideUpdateFloorInTriggerEventControllerUseCase(UseCaseModule instance, FloorRepository floorRepository, InternalTriggerEventController triggerEventController) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateFloorInTriggerEventControllerUseCase(floorRepository, triggerEventController));
  }
}
