/*
 * Supplies UpdateFloorInFloorChangeControllerUseCase objects to Dagger by combining a
 * FloorRepository with a FloorChangeController through the held UseCaseModule. get() resolves both
 * providers, then the static provide method calls the module and fails with a NullPointerException
 * if it returns null. It shares the FloorRepository dependency type with the trigger event and
 * zones factories in this package.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.floorchange.FloorChangeController;
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.UpdateFloorInFloorChangeControllerUseCase;

public final class UseCaseModule_ProvideUpdateFloorInFloorChangeControllerUseCaseFactory implements Factory<UpdateFloorInFloorChangeControllerUseCase> {
  private final UseCaseModule module;

  private final Provider<FloorRepository> floorRepositoryProvider;

  private final Provider<FloorChangeController> floorChangeControllerProvider;

  public UseCaseModule_ProvideUpdateFloorInFloorChangeControllerUseCaseFactory(UseCaseModule module,
      Provider<FloorRepository> floorRepositoryProvider,
      Provider<FloorChangeController> floorChangeControllerProvider) {
    this.module = module;
    this.floorRepositoryProvider = floorRepositoryProvider;
    this.floorChangeControllerProvider = floorChangeControllerProvider;
  }

  @Override
  public UpdateFloorInFloorChangeControllerUseCase get() {
    // The floor repository is resolved before the controller because Java evaluates arguments left
    // to right; if the first provider throws, the second is not requested.
    return provideUpdateFloorInFloorChangeControllerUseCase(module, floorRepositoryProvider.get(), floorChangeControllerProvider.get());
  }

  public static UseCaseModule_ProvideUpdateFloorInFloorChangeControllerUseCaseFactory create(UseCaseModule module,
      Provider<FloorRepository> floorRepositoryProvider,
      Provider<FloorChangeController> floorChangeControllerProvider) {
    // Does the same as the constructor; being static, it lets callers build the factory from the
    // module and providers alone.
    return new UseCaseModule_ProvideUpdateFloorInFloorChangeControllerUseCaseFactory(module, floorRepositoryProvider, floorChangeControllerProvider);
  }

  public static UpdateFloorInFloorChangeControllerUseCase provideUpdateFloorInFloorChangeControllerUseCase(UseCaseModule instance, FloorRepository floorRepository, FloorChangeController floorChangeController) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateFloorInFloorChangeControllerUseCase(floorRepository, floorChangeController));
  }
}
