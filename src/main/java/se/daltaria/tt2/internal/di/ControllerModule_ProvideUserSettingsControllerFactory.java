/*
 * Builds an InternalUserSettingsController on demand from a Context and eight profile use cases,
 * each supplied by its own provider, through the module's provideUserSettingsController.
 * Construction via the constructor or create only records the module and nine providers. get later
 * resolves every provider once per call and passes the values, in a fixed order, to the static
 * provideUserSettingsController. That method forwards them to the module and rejects a null
 * result.
 */
package se.daltaria.tt2.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.usersettings.InternalUserSettingsController;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.CreateTT2ProfileUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.DeleteTT2ProfileUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetCurrentTT2ProfileLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetCurrentTT2ProfileUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetTT2ProfileByIdUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetTT2ProfilesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.SetTT2ProfileUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.UpdateTT2ProfileUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControllerModule_ProvideUserSettingsControllerFactory implements Factory<InternalUserSettingsController> {
  // The module instance that actually constructs the controller. It is fixed at construction and
  // used on every get.
  private final ControllerModule module;

  // Context goes through a provider like the use cases, so it is obtained fresh at each get rather
  // than captured when the factory is made.
  private final Provider<Context> contextProvider;

  // Each profile use case has its own provider. The two current-profile use cases are separate
  // types, and both are passed through, so the controller receives nine dependencies in all.
  private final Provider<GetTT2ProfilesUseCase> getTT2ProfilesUseCaseProvider;

  private final Provider<GetTT2ProfileByIdUseCase> getTT2ProfileByIdUseCaseProvider;

  private final Provider<CreateTT2ProfileUseCase> createTT2ProfileUseCaseProvider;

  private final Provider<UpdateTT2ProfileUseCase> updateTT2ProfileUseCaseProvider;

  private final Provider<DeleteTT2ProfileUseCase> deleteTT2ProfileUseCaseProvider;

  private final Provider<SetTT2ProfileUseCase> setTT2ProfileUseCaseProvider;

  private final Provider<GetCurrentTT2ProfileUseCase> getCurrentTT2ProfileUseCaseProvider;

  private final Provider<GetCurrentTT2ProfileLiveDataUseCase> getCurrentTT2ProfileLiveDataUseCaseProvider;

  // Records references only. Nothing is resolved or null-checked here, so problems with any
  // provider appear first when get is called.
  public ControllerModule_ProvideUserSettingsControllerFactory(ControllerModule module,
      Provider<Context> contextProvider,
      Provider<GetTT2ProfilesUseCase> getTT2ProfilesUseCaseProvider,
      Provider<GetTT2ProfileByIdUseCase> getTT2ProfileByIdUseCaseProvider,
      Provider<CreateTT2ProfileUseCase> createTT2ProfileUseCaseProvider,
      Provider<UpdateTT2ProfileUseCase> updateTT2ProfileUseCaseProvider,
      Provider<DeleteTT2ProfileUseCase> deleteTT2ProfileUseCaseProvider,
      Provider<SetTT2ProfileUseCase> setTT2ProfileUseCaseProvider,
      Provider<GetCurrentTT2ProfileUseCase> getCurrentTT2ProfileUseCaseProvider,
      Provider<GetCurrentTT2ProfileLiveDataUseCase> getCurrentTT2ProfileLiveDataUseCaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.getTT2ProfilesUseCaseProvider = getTT2ProfilesUseCaseProvider;
    this.getTT2ProfileByIdUseCaseProvider = getTT2ProfileByIdUseCaseProvider;
    this.createTT2ProfileUseCaseProvider = createTT2ProfileUseCaseProvider;
    this.updateTT2ProfileUseCaseProvider = updateTT2ProfileUseCaseProvider;
    this.deleteTT2ProfileUseCaseProvider = deleteTT2ProfileUseCaseProvider;
    this.setTT2ProfileUseCaseProvider = setTT2ProfileUseCaseProvider;
    this.getCurrentTT2ProfileUseCaseProvider = getCurrentTT2ProfileUseCaseProvider;
    this.getCurrentTT2ProfileLiveDataUseCaseProvider = getCurrentTT2ProfileLiveDataUseCaseProvider;
  }

  @Override
  public InternalUserSettingsController get() {
    // The providers are called left to right in argument order, starting with context. A throwing
    // provider stops the remaining ones from running. No value is kept between calls, so each get
    // resolves all nine providers and calls the module again.
    return provideUserSettingsController(module, contextProvider.get(), getTT2ProfilesUseCaseProvider.get(), getTT2ProfileByIdUseCaseProvider.get(), createTT2ProfileUseCaseProvider.get(), updateTT2ProfileUseCaseProvider.get(), deleteTT2ProfileUseCaseProvider.get(), setTT2ProfileUseCaseProvider.get(), getCurrentTT2ProfileUseCaseProvider.get(), getCurrentTT2ProfileLiveDataUseCaseProvider.get());
  }

  // Static entry point equal to calling the constructor with the same ten arguments in the same
  // order.
  public static ControllerModule_ProvideUserSettingsControllerFactory create(
      ControllerModule module, Provider<Context> contextProvider,
      Provider<GetTT2ProfilesUseCase> getTT2ProfilesUseCaseProvider,
      Provider<GetTT2ProfileByIdUseCase> getTT2ProfileByIdUseCaseProvider,
      Provider<CreateTT2ProfileUseCase> createTT2ProfileUseCaseProvider,
      Provider<UpdateTT2ProfileUseCase> updateTT2ProfileUseCaseProvider,
      Provider<DeleteTT2ProfileUseCase> deleteTT2ProfileUseCaseProvider,
      Provider<SetTT2ProfileUseCase> setTT2ProfileUseCaseProvider,
      Provider<GetCurrentTT2ProfileUseCase> getCurrentTT2ProfileUseCaseProvider,
      Provider<GetCurrentTT2ProfileLiveDataUseCase> getCurrentTT2ProfileLiveDataUseCaseProvider) {
    return new ControllerModule_ProvideUserSettingsControllerFactory(module, contextProvider, getTT2ProfilesUseCaseProvider, getTT2ProfileByIdUseCaseProvider, createTT2ProfileUseCaseProvider, updateTT2ProfileUseCaseProvider, deleteTT2ProfileUseCaseProvider, setTT2ProfileUseCaseProvider, getCurrentTT2ProfileUseCaseProvider, getCurrentTT2ProfileLiveDataUseCaseProvider);
  }

  // Public and static, so code that already has the concrete dependencies can obtain the
  // controller without going through providers.
  public static InternalUserSettingsController provideUserSettingsController(
      ControllerModule instance, Context context,
      GetTT2ProfilesUseCase getTT2ProfilesUseCase,
      GetTT2ProfileByIdUseCase getTT2ProfileByIdUseCase,
      CreateTT2ProfileUseCase createTT2ProfileUseCase,
      UpdateTT2ProfileUseCase updateTT2ProfileUseCase,
      DeleteTT2ProfileUseCase deleteTT2ProfileUseCase,
      SetTT2ProfileUseCase setTT2ProfileUseCase,
      GetCurrentTT2ProfileUseCase getCurrentTT2ProfileUseCase,
      GetCurrentTT2ProfileLiveDataUseCase getCurrentTT2ProfileLiveDataUseCase) {
    // Fails with a NullPointerException if the module's method returns null, so get never returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserSettingsController(context, getTT2ProfilesUseCase, getTT2ProfileByIdUseCase, createTT2ProfileUseCase, updateTT2ProfileUseCase, deleteTT2ProfileUseCase, setTT2ProfileUseCase, getCurrentTT2ProfileUseCase, getCurrentTT2ProfileLiveDataUseCase));
  }
}
