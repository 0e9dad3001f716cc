/*
 * Supplies SecondaryLocationController objects to Dagger, each built from an Android Context, app
 * executors and a map repository. create stores the three providers, and they are only resolved
 * inside get, in the order context, executors, repository. newInstance then passes them straight
 * to the constructor, and it can also be called directly when all three dependencies are already
 * resolved.
 */
package se.daltaria.lib_map.internal.controller.location;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.tt2_domain.AppExecutors;

public final class SecondaryLocationController_Factory implements Factory<SecondaryLocationController> {
  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  public SecondaryLocationController_Factory(Provider<Context> contextProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public SecondaryLocationController get() {
    // Unlike the camera factories, the executors come before the repository here, matching this
    // controller's constructor signature.
    return newInstance(contextProvider.get(), appExecutorsProvider.get(), mapRepositoryProvider.get());
  }

  public static SecondaryLocationController_Factory create(Provider<Context> contextProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    return new SecondaryLocationController_Factory(contextProvider, appExecutorsProvider, mapRepositoryProvider);
  }

  public static SecondaryLocationController newInstance(Context context, AppExecutors appExecutors,
      MapRepository mapRepository) {
    return new SecondaryLocationController(context, appExecutors, mapRepository);
  }
}
