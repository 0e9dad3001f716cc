/*
 * Supplies the SessionFileManager from CoreModule.provideSessionFileManager, either through get()
 * on a factory bound to one module or through the static method given a module.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.pub.controllers.sessionfilemanager.SessionFileManager;

public final class CoreModule_ProvideSessionFileManagerFactory implements Factory<SessionFileManager> {
  private final CoreModule module;

  public CoreModule_ProvideSessionFileManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public SessionFileManager get() {
    return provideSessionFileManager(module);
  }

  public static CoreModule_ProvideSessionFileManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideSessionFileManagerFactory(module);
  }

  public static SessionFileManager provideSessionFileManager(CoreModule instance) {
    // Rejects a null from the module with a NullPointerException, so callers can rely on a
    // non-null manager.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionFileManager());
  }
}
