/*
 * Supplies a FloorChangeController by calling the module's provideFloorChangeController, which
 * takes no dependencies, so the factory holds only the module.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.internal.controllers.floorchange.FloorChangeController;

public final class ControllerModule_ProvideFloorChangeControllerFactory implements Factory<FloorChangeController> {
  private final ControllerModule module;

  public ControllerModule_ProvideFloorChangeControllerFactory(ControllerModule module) {
    this.module = module;
  }

  /**
   * Each call goes back to the module method; whether that gives a fresh controller or a shared
   * one depends on the module.
   */
  @Override
  public FloorChangeController get() {
    return provideFloorChangeController(module);
  }

  public static ControllerModule_ProvideFloorChangeControllerFactory create(ControllerModule module) {
    return new ControllerModule_ProvideFloorChangeControllerFactory(module);
  }

  public static FloorChangeController provideFloorChangeController(ControllerModule instance) {
    // If the module method returns null, this fails with NullPointerException, so a null never
    // enters the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideFloorChangeController());
  }
}
