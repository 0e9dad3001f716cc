/*
 * Fills the two dependency fields of a MapControllerHandler that already exists, taking the values
 * from Dagger providers. A caller builds the injector once with create and then calls
 * injectMembers on each handler. Each static inject method writes one field and can also be used
 * on its own with a ready value.
 */
package se.daltaria.tt2.internal.controllers.map;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetActiveLocationTypeUseCase;
import se.daltaria.tt2.internal.manager.floor.FloorManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MapControllerHandler_MembersInjector implements MembersInjector<MapControllerHandler> {
  private final Provider<FloorManager> floorManagerProvider;

  private final Provider<GetActiveLocationTypeUseCase> getActiveLocationTypeUseCaseProvider;

  public MapControllerHandler_MembersInjector(Provider<FloorManager> floorManagerProvider,
      Provider<GetActiveLocationTypeUseCase> getActiveLocationTypeUseCaseProvider) {
    this.floorManagerProvider = floorManagerProvider;
    this.getActiveLocationTypeUseCaseProvider = getActiveLocationTypeUseCaseProvider;
  }

  public static MembersInjector<MapControllerHandler> create(
      Provider<FloorManager> floorManagerProvider,
      Provider<GetActiveLocationTypeUseCase> getActiveLocationTypeUseCaseProvider) {
    return new MapControllerHandler_MembersInjector(floorManagerProvider, getActiveLocationTypeUseCaseProvider);
  }

  @Override
  public void injectMembers(MapControllerHandler instance) {
    // The providers are asked again on every call, so whether handlers share one FloorManager
    // depends on how each provider was bound. The floor manager is written first, so if the second
    // provider throws, the handler is left with only floorManager set.
    injectFloorManager(instance, floorManagerProvider.get());
    injectGetActiveLocationTypeUseCase(instance, getActiveLocationTypeUseCaseProvider.get());
  }

  // Assigns the field directly with no check, so a null is stored as given, and the field must
  // stay visible to this package.
  public static void injectFloorManager(MapControllerHandler instance, FloorManager floorManager) {
    instance.floorManager = floorManager;
  }

  public static void injectGetActiveLocationTypeUseCase(MapControllerHandler instance,
      GetActiveLocationTypeUseCase getActiveLocationTypeUseCase) {
    instance.getActiveLocationTypeUseCase = getActiveLocationTypeUseCase;
  }
}
