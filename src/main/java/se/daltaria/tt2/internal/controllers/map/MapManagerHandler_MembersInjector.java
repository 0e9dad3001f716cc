/*
 * Fills the status controller field of a MapManagerHandler that already exists from one Dagger
 * provider, which is resolved again on every injectMembers call.
 */
package se.daltaria.tt2.internal.controllers.map;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.status.InternalStatusController;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MapManagerHandler_MembersInjector implements MembersInjector<MapManagerHandler> {
  private final Provider<InternalStatusController> statusControllerProvider;

  public MapManagerHandler_MembersInjector(
      Provider<InternalStatusController> statusControllerProvider) {
    this.statusControllerProvider = statusControllerProvider;
  }

  public static MembersInjector<MapManagerHandler> create(
      Provider<InternalStatusController> statusControllerProvider) {
    return new MapManagerHandler_MembersInjector(statusControllerProvider);
  }

  @Override
  public void injectMembers(MapManagerHandler instance) {
    injectStatusController(instance, statusControllerProvider.get());
  }

  // Writes the field directly with no check, so a null controller is stored as given, and the
  // field must stay visible from this package.
  public static void injectStatusController(MapManagerHandler instance,
      InternalStatusController statusController) {
    instance.statusController = statusController;
  }
}
