/*
 * Supplies SecondaryLocationController instances by resolving a Context, AppExecutors and
 * MapRepository from injected providers and handing them to
 * ControllerModule.provideSecondaryLocationController. create() and the constructor only store the
 * module and the providers, and nothing is resolved until get(). The static provide method can
 * also be called with ready-made arguments, which skips the providers.
 */
package se.daltaria.lib_map.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.controller.location.SecondaryLocationController;
import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.tt2_domain.AppExecutors;

public final class ControllerModule_ProvideSecondaryLocationControllerFactory implements Factory<SecondaryLocationController> {
  private final ControllerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  public ControllerModule_ProvideSecondaryLocationControllerFactory(ControllerModule module,
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public SecondaryLocationController get() {
    // Each call asks all three providers again, so whether the same repository or executors come
    // back depends on how those providers behave.
    return provideSecondaryLocationController(module, contextProvider.get(), appExecutorsProvider.get(), mapRepositoryProvider.get());
  }

  public static ControllerModule_ProvideSecondaryLocationControllerFactory create(
      ControllerModule module, Provider<Context> contextProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<MapRepository> mapRepositoryProvider) {
    return new ControllerModule_ProvideSecondaryLocationControllerFactory(module, contextProvider, appExecutorsProvider, mapRepositoryProvider);
  }

  public static SecondaryLocationController provideSecondaryLocationController(
      ControllerModule instance, Context context, AppExecutors appExecutors,
      MapRepository mapRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a caller
    // of get() never receives null here.
    return Preconditions.checkNotNullFromProvides(instance.provideSecondaryLocationController(context, appExecutors, mapRepository));
  }
}
