/*
 * Builds an InternalAutoStartController by passing the Android Context, taken from a Provider, to
 * ControllerModule.provideAutoStartController. Each get() fetches the Context again and rechecks
 * that the module's result is non-null.
 */
package se.daltaria.tt2.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.autostart.InternalAutoStartController;

public final class ControllerModule_ProvideAutoStartControllerFactory implements Factory<InternalAutoStartController> {
  private final ControllerModule module;

  /**
   * The controller's only input; it is resolved on every get() call.
   */
  private final Provider<Context> contextProvider;

  public ControllerModule_ProvideAutoStartControllerFactory(ControllerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InternalAutoStartController get() {
    return provideAutoStartController(module, contextProvider.get());
  }

  public static ControllerModule_ProvideAutoStartControllerFactory create(ControllerModule module,
      Provider<Context> contextProvider) {
    return new ControllerModule_ProvideAutoStartControllerFactory(module, contextProvider);
  }

  public static InternalAutoStartController provideAutoStartController(ControllerModule instance, Context context) {
    // Throws NullPointerException if the module returns null, so callers never receive a null
    // controller.
    return Preconditions.checkNotNullFromProvides(instance.provideAutoStartController(context));
  }
}
