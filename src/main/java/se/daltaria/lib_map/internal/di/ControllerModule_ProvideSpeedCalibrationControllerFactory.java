/*
 * Builds a SpeedCalibrationControllerImpl by resolving a Context, AppExecutors and MapRepository
 * and passing them to ControllerModule.provideSpeedCalibrationController. The factory holds the
 * module and three providers and leaves every lookup until get(). It then routes through the
 * static provideSpeedCalibrationController, so the same null check applies whether the factory or
 * a direct caller builds the controller.
 */
package se.daltaria.lib_map.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.controller.speedcorrection.SpeedCalibrationControllerImpl;
import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.tt2_domain.AppExecutors;

public final class ControllerModule_ProvideSpeedCalibrationControllerFactory implements Factory<SpeedCalibrationControllerImpl> {
  private final ControllerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  public ControllerModule_ProvideSpeedCalibrationControllerFactory(ControllerModule module,
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public SpeedCalibrationControllerImpl get() {
    // If any provider throws, the providers after it and the module method are not reached,
    // because Java evaluates the arguments in order before making the call.
    return provideSpeedCalibrationController(module, contextProvider.get(), appExecutorsProvider.get(), mapRepositoryProvider.get());
  }

  public static ControllerModule_ProvideSpeedCalibrationControllerFactory create(
      ControllerModule module, Provider<Context> contextProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<MapRepository> mapRepositoryProvider) {
    // Returns a new factory on each call, so no factory instance is shared between callers.
    return new ControllerModule_ProvideSpeedCalibrationControllerFactory(module, contextProvider, appExecutorsProvider, mapRepositoryProvider);
  }

  public static SpeedCalibrationControllerImpl provideSpeedCalibrationController(
      ControllerModule instance, Context context, AppExecutors appExecutors,
      MapRepository mapRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSpeedCalibrationController(context, appExecutors, mapRepository));
  }
}
