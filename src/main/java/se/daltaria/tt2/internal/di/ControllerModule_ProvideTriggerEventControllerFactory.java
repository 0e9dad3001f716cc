/*
 * Builds an InternalTriggerEventController on demand by collecting a Context, an AppExecutors and
 * eight use cases from their providers and passing them to the module's
 * provideTriggerEventController. The constructor and create store the module and ten providers
 * without calling any of them. Nothing is resolved until get runs. get pulls one value from each
 * provider and hands them to the static provideTriggerEventController, which rejects a null result
 * from the module before returning it.
 */
package se.daltaria.tt2.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.triggerevents.InternalTriggerEventController;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveFloorUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveZonesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetCoordinateConverterUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.performance.GetPerformanceSettingsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.DecideWhichTriggerEventToDisplayUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.DecideWhichTriggerEventsToDisplayUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.FetchTriggerEventsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.GetTriggerEventsUseCase;
import se.daltaria.tt2_domain.AppExecutors;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControllerModule_ProvideTriggerEventControllerFactory implements Factory<InternalTriggerEventController> {
  // The module whose provideTriggerEventController builds the controller. Every call to get ends
  // up in that method on this same instance.
  private final ControllerModule module;

  // Providers are held instead of ready values, so each dependency is looked up when get runs
  // rather than when the factory is built. The factory can therefore exist before its dependencies
  // can be created.
  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<GetTriggerEventsUseCase> getTriggerEventsUseCaseProvider;

  private final Provider<FetchTriggerEventsUseCase> fetchTriggerEventsUseCaseProvider;

  private final Provider<GetCoordinateConverterUseCase> getCoordinateConverterUseCaseProvider;

  private final Provider<GetActiveZonesUseCase> getActiveZonesUseCaseProvider;

  private final Provider<GetActiveFloorUseCase> getActiveFloorUseCaseProvider;

  private final Provider<DecideWhichTriggerEventsToDisplayUseCase> decideWhichTriggerEventsToDisplayUseCaseProvider;

  // This provider and the previous one have distinct types, so passing them in swapped order fails
  // to compile instead of misbehaving at run time.
  private final Provider<DecideWhichTriggerEventToDisplayUseCase> decideWhichTriggerEventToDisplayUseCaseProvider;

  private final Provider<GetPerformanceSettingsUseCase> getPerformanceSettingsUseCaseProvider;

  // Only stores references. No provider is called and no argument is null-checked here, so a null
  // or failing provider shows up only later, as an exception inside get.
  public ControllerModule_ProvideTriggerEventControllerFactory(ControllerModule module,
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<GetTriggerEventsUseCase> getTriggerEventsUseCaseProvider,
      Provider<FetchTriggerEventsUseCase> fetchTriggerEventsUseCaseProvider,
      Provider<GetCoordinateConverterUseCase> getCoordinateConverterUseCaseProvider,
      Provider<GetActiveZonesUseCase> getActiveZonesUseCaseProvider,
      Provider<GetActiveFloorUseCase> getActiveFloorUseCaseProvider,
      Provider<DecideWhichTriggerEventsToDisplayUseCase> decideWhichTriggerEventsToDisplayUseCaseProvider,
      Provider<DecideWhichTriggerEventToDisplayUseCase> decideWhichTriggerEventToDisplayUseCaseProvider,
      Provider<GetPerformanceSettingsUseCase> getPerformanceSettingsUseCaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.getTriggerEventsUseCaseProvider = getTriggerEventsUseCaseProvider;
    this.fetchTriggerEventsUseCaseProvider = fetchTriggerEventsUseCaseProvider;
    this.getCoordinateConverterUseCaseProvider = getCoordinateConverterUseCaseProvider;
    this.getActiveZonesUseCaseProvider = getActiveZonesUseCaseProvider;
    this.getActiveFloorUseCaseProvider = getActiveFloorUseCaseProvider;
    this.decideWhichTriggerEventsToDisplayUseCaseProvider = decideWhichTriggerEventsToDisplayUseCaseProvider;
    this.decideWhichTriggerEventToDisplayUseCaseProvider = decideWhichTriggerEventToDisplayUseCaseProvider;
    this.getPerformanceSettingsUseCaseProvider = getPerformanceSettingsUseCaseProvider;
  }

  @Override
  public InternalTriggerEventController get() {
    // Java evaluates these arguments left to right, so the providers are asked in order from
    // context to performance settings. If one of them throws, the rest are not asked. The factory
    // keeps no result, so each call to get asks all ten providers again and calls the module
    // again.
    return provideTriggerEventController(module, contextProvider.get(), appExecutorsProvider.get(), getTriggerEventsUseCaseProvider.get(), fetchTriggerEventsUseCaseProvider.get(), getCoordinateConverterUseCaseProvider.get(), getActiveZonesUseCaseProvider.get(), getActiveFloorUseCaseProvider.get(), decideWhichTriggerEventsToDisplayUseCaseProvider.get(), decideWhichTriggerEventToDisplayUseCaseProvider.get(), getPerformanceSettingsUseCaseProvider.get());
  }

  // Static equivalent of the constructor. It takes the same eleven arguments in the same order and
  // adds no checks of its own.
  public static ControllerModule_ProvideTriggerEventControllerFactory create(
      ControllerModule module, Provider<Context> contextProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<GetTriggerEventsUseCase> getTriggerEventsUseCaseProvider,
      Provider<FetchTriggerEventsUseCase> fetchTriggerEventsUseCaseProvider,
      Provider<GetCoordinateConverterUseCase> getCoordinateConverterUseCaseProvider,
      Provider<GetActiveZonesUseCase> getActiveZonesUseCaseProvider,
      Provider<GetActiveFloorUseCase> getActiveFloorUseCaseProvider,
      Provider<DecideWhichTriggerEventsToDisplayUseCase> decideWhichTriggerEventsToDisplayUseCaseProvider,
      Provider<DecideWhichTriggerEventToDisplayUseCase> decideWhichTriggerEventToDisplayUseCaseProvider,
      Provider<GetPerformanceSettingsUseCase> getPerformanceSettingsUseCaseProvider) {
    return new ControllerModule_ProvideTriggerEventControllerFactory(module, contextProvider, appExecutorsProvider, getTriggerEventsUseCaseProvider, fetchTriggerEventsUseCaseProvider, getCoordinateConverterUseCaseProvider, getActiveZonesUseCaseProvider, getActiveFloorUseCaseProvider, decideWhichTriggerEventsToDisplayUseCaseProvider, decideWhichTriggerEventToDisplayUseCaseProvider, getPerformanceSettingsUseCaseProvider);
  }

  // Static, so a caller that already holds resolved values can build the controller directly, with
  // neither a factory instance nor providers.
  public static InternalTriggerEventController provideTriggerEventController(ControllerModule instance,
      Context context, AppExecutors appExecutors, GetTriggerEventsUseCase getTriggerEventsUseCase,
      FetchTriggerEventsUseCase fetchTriggerEventsUseCase,
      GetCoordinateConverterUseCase getCoordinateConverterUseCase,
      GetActiveZonesUseCase getActiveZonesUseCase, GetActiveFloorUseCase getActiveFloorUseCase,
      DecideWhichTriggerEventsToDisplayUseCase decideWhichTriggerEventsToDisplayUseCase,
      DecideWhichTriggerEventToDisplayUseCase decideWhichTriggerEventToDisplayUseCase,
      GetPerformanceSettingsUseCase getPerformanceSettingsUseCase) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if the module method returns
    // null, so get never hands a null controller to its caller.
    return Preconditions.checkNotNullFromProvides(instance.provideTriggerEventController(context, appExecutors, getTriggerEventsUseCase, fetchTriggerEventsUseCase, getCoordinateConverterUseCase, getActiveZonesUseCase, getActiveFloorUseCase, decideWhichTriggerEventsToDisplayUseCase, decideWhichTriggerEventToDisplayUseCase, getPerformanceSettingsUseCase));
  }
}
