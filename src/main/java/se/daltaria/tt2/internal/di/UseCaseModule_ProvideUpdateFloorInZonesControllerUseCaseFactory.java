/*
 * Supplies UpdateFloorInZonesControllerUseCase objects to Dagger by handing a FloorRepository and
 * a ZonesController to the held UseCaseModule. The ZonesController type comes from the
 * pub.controllers package, where the other floor-update factories here take controllers from
 * internal.controllers. get() resolves both providers each time. The static provide method turns a
 * null module result into a NullPointerException.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;
import se.daltaria.tt2.internal.core.domain.usecase.zonescontroller.UpdateFloorInZonesControllerUseCase;
import se.daltaria.tt2.pub.controllers.zones.ZonesController;

public final class UseCaseModule_ProvideUpdateFloorInZonesControllerUseCaseFactory implements Factory<UpdateFloorInZonesControllerUseCase> {
  private final UseCaseModule module;

  private final Provider<FloorRepository> floorRepositoryProvider;

  private final Provider<ZonesController> zonesControllerProvider;

  public UseCaseModule_ProvideUpdateFloorInZonesControllerUseCaseFactory(UseCaseModule module,
      Provider<FloorRepository> floorRepositoryProvider,
      Provider<ZonesController> zonesControllerProvider) {
    this.module = module;
    this.floorRepositoryProvider = floorRepositoryProvider;
    this.zonesControllerProvider = zonesControllerProvider;
  }

  @Override
  public UpdateFloorInZonesControllerUseCase get() {
    // Resolves the repository first and the controller second on every call; if either provider
    // throws, no use case is built.
    return provideUpdateFloorInZonesControllerUseCase(module, floorRepositoryProvider.get(), zonesControllerProvider.get());
  }

  public static UseCaseModule_ProvideUpdateFloorInZonesControllerUseCaseFactory create(UseCaseModule module,
      Provider<FloorRepository> floorRepositoryProvider,
      Provider<ZonesController> zonesControllerProvider) {
    return new UseCaseModule_ProvideUpdateFloorInZonesControllerUseCaseFactory(module, floorRepositoryProvider, zonesControllerProvider);
  }

  public static UpdateFloorInZonesControllerUseCase provideUpdateFloorInZonesControllerUseCase(UseCaseModule instance, FloorRepository floorRepository, ZonesController zonesController) {
    // The non-null check happens here, so a null from the module fails at injection time rather
    // than later in a caller.
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateFloorInZonesControllerUseCase(floorRepository, zonesController));
  }
}
